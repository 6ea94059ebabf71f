/*
 * Builds the pro player task screen in code and runs it from a task store and the host. When
 * exactly one task row is stored, that chosen task is shown with a claim button; otherwise the
 * host loads tasks and the offered entries are listed, each with a choose button. Choosing saves
 * only that entry, and a successful claim empties the store and asks the host to reload. Host
 * callbacks that arrive while isActive() is false are ignored.
 */
package com.solvenix.smoqgames27.renraNex;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

import app.game.BaseFragment;
import app.renranex.RenraNexPart;
import app.renranex.RenraNexPrefs;

/**
 * Pro player tasks. Four random tasks are offered; the one the player picks becomes the single
 * stored row that RenraNexTaskRegistry advances from game events. A finished task is claimed on
 * the server, which returns the updated pro player.
 */
public class RenraNexTasksFragment extends BaseFragment {

    private RenraNexTasksHost host;
    private TextView statusText;
    private LinearLayout taskList;

    public static Fragment newInstance(RenraNexTasksHost host) {
        RenraNexTasksFragment fragment = new RenraNexTasksFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels; at density 2.0 this gives 32 px on each side.
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    protected void setUpContent() {
        // A fragment the system recreates has no host; it stays empty.
        if (host == null) {
            return;
        }
        TextView title = new TextView(activity);
        title.setText(activity.getString(R.string.tasks));
        title.setTextSize(22);
        rootView.addView(title);

        statusText = new TextView(activity);
        rootView.addView(statusText);

        taskList = new LinearLayout(activity);
        taskList.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(taskList);

        final RenraNexTaskStore store = new RenraNexTaskStore(activity);
        final List<RenraNexTaskEntry> stored = store.loadAll();
        // A chosen task is the only stored row and stays until it is claimed.
        if (stored.size() == 1) {
            showActive(store, stored.get(0));
            return;
        }

        // Shown until the host's load callback replaces it with an error, a limit notice or the
        // choice prompt.
        statusText.setText("…");
        host.loadTasks((status, count) -> {
            // The load answers later; results that arrive once the fragment is no longer active
            // are dropped without touching its views.
            if (!isActive()) return;
            if (status == RenraNexTasksPresenter.TasksStatus.NO_NETWORK) {
                statusText.setText(activity.getString(R.string.network_error));
            } else if (status == RenraNexTasksPresenter.TasksStatus.NO_REFRESH) {
                statusText.setText(activity.getString(R.string.pro_tasks_limit));
            } else {
                // An offer already stored is shown again rather than drawn anew.
                List tasks = stored.isEmpty() ? host.getTasks() : stored;
                showChoices(store, tasks);
            }
        });
    }

    private void showChoices(final RenraNexTaskStore store, List tasks) {
        statusText.setText(activity.getString(R.string.pro_task_choose_one));
        taskList.removeAllViews();
        for (Object o : tasks) {
            // The list is untyped; each element is expected to be a RenraNexTaskEntry, and any
            // other type fails this cast.
            final RenraNexTaskEntry entry = (RenraNexTaskEntry) o;
            Button choose = addRow(entry, activity.getString(R.string.pro_task_choose));
            choose.setOnClickListener(v -> {
                List<RenraNexTaskEntry> chosen = new ArrayList<>();
                chosen.add(entry);
                // Replacing the whole store with one row is what sends the next setUpContent down
                // the single-row path, showing it as the active task.
                store.replaceAll(chosen);
                showActive(store, entry);
            });
        }
    }

    private void showActive(final RenraNexTaskStore store, final RenraNexTaskEntry entry) {
        statusText.setText("");
        taskList.removeAllViews();
        final Button claim = addRow(entry, activity.getString(R.string.claim));
        // Claimable only once progress has reached the target: 5/5 enables it and 4/5 does not.
        claim.setEnabled(entry.count >= entry.total);
        claim.setOnClickListener(v -> {
            // Disabled at once so repeated taps cannot send a second claim while the first is
            // still pending.
            claim.setEnabled(false);
            // Passes false for the XP-claim flag, then the entry's guid, points, xp, player type
            // index and part index, in the host's parameter order.
            host.claimTask(false, entry.guid, entry.points, entry.xp, entry.playerTypeIndex, entry.partIndex,
                    (result, renraNexResult) -> {
                        if (!isActive()) return;
                        // A null result counts as a failed request: the button is enabled again
                        // and the stored task is kept for another try.
                        if (result == null) {
                            claim.setEnabled(true);
                            showMessage(activity.getString(R.string.network_error));
                            return;
                        }
                        // Emptying the store means the next load offers new tasks instead of this
                        // finished one.
                        store.deleteAll();
                        if (renraNexResult != null) {
                            host.showClaimReward(rootView, renraNexResult);
                        }
                        host.reload();
                    });
        });
    }

    private Button addRow(RenraNexTaskEntry entry, String buttonText) {
        // The task definition is looked up by the entry's objective code and supplies the title
        // and icon.
        RenraNexTask task = RenraNexTaskRegistry.instance.getTask(entry.objCode);

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(0, pad, 0, pad);

        TextView name = new TextView(activity);
        name.setText(activity.getString(task.titleResId, entry.total));
        name.setCompoundDrawablesWithIntrinsicBounds(task.iconResId, 0, 0, 0);
        row.addView(name);

        TextView progress = new TextView(activity);
        progress.setText(entry.count + "/" + entry.total);
        row.addView(progress);

        TextView reward = new TextView(activity);
        RenraNexPart part = entry.getRewardType();
        // The reward line names the xp and points, and adds the part name when the entry has a
        // reward part.
        String rewardText = activity.getString(R.string.pro_task_reward, entry.xp, entry.points);
        if (part != null) {
            rewardText += " + " + part.name;
        }
        reward.setText(rewardText);
        row.addView(reward);

        Button button = new Button(activity);
        button.setText(buttonText);
        row.addView(button);

        taskList.addView(row);
        // Returned so the caller can set the button's enabled state and click action.
        return button;
    }

    /**
     * Supplies the data and server calls this screen needs; loadTasks reports a status and count,
     * and claimTask reports its result through a callback.
     */
    public interface RenraNexTasksHost {
        RenraNexCard getProfile();

        void showClaimReward(ViewGroup group, RenraNexCloudFunDao.RenraNexResult result);

        RenraNexPrefs getPlayerData();

        long getCoins();

        void loadTasks(RenraNexTasksPresenter.TasksStatusCallback callback);

        void reload();

        List getTasks();

        void claimTask(boolean isXpClaim, String guid, int cost, int index, Integer reward1, Integer reward2,
                       RenraNexTasksPresenter.ClaimTaskCallback callback);
    }
}
