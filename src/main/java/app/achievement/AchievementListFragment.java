/*
 * Shows the achievement list and lets the user claim a reward by tapping an entry. All data comes
 * through the Presenter, which must be set before the content is built: setUpContent reads the
 * title and the sorted items. A tap checks the claim database, records the claim, grants the
 * reward and asks the presenter to play it. The presenter also holds the list scroll state,
 * written in onStop and read back at the end of setUpContent, so the position survives the
 * fragment being rebuilt.
 */
package app.achievement;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.packs.PaddingDecoration;
import rewards.Reward;
import com.smoqgames.smoq27.R;

import java.util.List;

public class AchievementListFragment  extends BaseFragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Read in setUpContent and onStop with no null check; AchievementPresenter.getFragment assigns
     * it right after construction.
     */
    Presenter presenter;
    private ClaimStore claimStore;

    // Half a percent of the screen width, used as item spacing.
    public static int halfScreenWidth(FragmentActivity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float one_perc_width = (float)displayMetrics.widthPixels/100;
        // For example, a width of 1080 px gives 10.8 per percent, times 0.5 is 5.4, and the cast
        // drops it to 5.
        return (int)(one_perc_width*0.5F);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_achievement_list, container, false);
    }

    @Override
    public void onStop() {
        // recyclerView is only set in setUpContent, so a fragment stopped before its content was
        // built has no layout state to save.
        if (recyclerView != null) {
            presenter.saveState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    @Override
    public void setUpContent() {
        TextView title = (TextView) rootView.findViewById(R.id.upper_name);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);

        // Built once per content build and shared by the click listener below.
        claimStore = new ClaimStore(activity);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        List<AchievementProgress> items = presenter.getItems();

        title.setText(presenter.getTitle());

        // The listener indexes the same items list that the adapter shows, so a tapped position
        // maps straight to its entry.
        adapter = new AchievementAdapter(items, activity, new AchievementAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // isReady is false while a reward dialog is open, so taps during it do nothing.
                if (presenter.isReady()) {
                    AchievementProgress achievementProgress = items.get(position);

                    // A claim needs no claim recorded yet, and either reached progress or an open
                    // status (see ClaimStore.canClaim).
                    if (!claimStore.isClaimed(achievementProgress.achievement.key)
                            && claimStore.canClaim(achievementProgress)) {
                        // Stored before the title is refreshed, because getTitle counts claimed
                        // rows in the database.
                        claimStore.claim(achievementProgress.achievement.key);
                        title.setText(presenter.getTitle());
                        // The host activity must be a MainActivity, or this cast throws
                        // ClassCastException.
                        achievementProgress.achievement.rewardGroup.grant((MainActivity) activity);
                        presenter.play(achievementProgress.achievement.rewardGroup);
                        // Redraws every row from the same items list; the list is not re-sorted
                        // after a claim.
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });
        recyclerView.setAdapter(adapter);

        PaddingDecoration decoration = new PaddingDecoration(halfScreenWidth(activity));
        recyclerView.addItemDecoration(decoration);

        Parcelable state = presenter.getState();
        // Null on the first show, when no fragment has saved a state yet.
        if (state != null)
            layoutManager.onRestoreInstanceState(state);

    }

    /**
     * The fragment reads the title and items on each content build, and saveState/getState carry
     * scroll state across fragment instances. AchievementPresenter's play keeps isReady false
     * until its reward dialog finishes.
     */
    public interface Presenter {
        String getTitle();

        List<AchievementProgress> getItems();

        void saveState(Parcelable state);

        Parcelable getState();

        boolean isReady();

        void play(Reward corect);
    }
}
