/*
 * Shows the grid of stages for one level index. It reads the milestone, level index and saved grid
 * state from the LogosHost given to newInstance. The first time a milestone that is not yet
 * reached is shown, it marks the level seen, grants the reward and celebrates with confetti,
 * applause and a reward dialog. It then flags each stage done from the TransferStore, binds the
 * stages through a ShieldAdapter and forwards taps by position to the host. It saves the grid's
 * scroll state to the host on pause and restores it on setup.
 */
package app.veltetor.ui;

import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.veltetor.Milestone;
import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Set;

import nl.dionsegijn.konfetti.KonfettiView;

import app.game.BaseFragment;
import app.game.MainActivity;

import app.transfers.SeenStore;
import app.transfers.TransferStore;

public class LogosFragment extends BaseFragment {

    /**
     * Set only by newInstance. A fragment built any other way has null here, and setUpContent then
     * returns before touching any view.
     */
    private LogosHost listener;

    private Milestone getProgress() {
        return listener.getProgress();
    }

    private int getLevelIndex() {
        return listener.getLevelIndex();
    }

    private KonfettiView confetti;

    private GridView logoGrid;


    public static Fragment newInstance(LogosHost kitCreatorScreen) {
        LogosFragment logosFragment = new LogosFragment();
        logosFragment.listener = kitCreatorScreen;
        return logosFragment;
    }

    /**
     * Streams one colour of square particles from a strip 50 px above the view that reaches 50 px
     * past each side, in every direction. Each particle lives 2 s, at 100 per second for 2.5 s.
     * The strip width comes from confetti.getWidth(), which is 0 before layout; here the method is
     * called from within runOnRootLayout.
     */
    private void startConfetti() {
        confetti.build()
                .addColors(Color.parseColor("#eede88"))
                .setDirection(0d, 359d)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(nl.dionsegijn.konfetti.models.Shape.Square.INSTANCE)
                .addSizes(new nl.dionsegijn.konfetti.models.Size(8, 5f))
                .setPosition(-50f, confetti.getWidth() + 50f, -50f, -50f)
                .streamFor(100, 2500L);
    }

    public interface LogosHost {
        int getLevelIndex();

        Milestone getProgress();

        void onLogoPicked(int position);

        Parcelable getSavedState();

        void saveState(Parcelable parcelable);
    }

    @Override
    public void onPause() {
        // Saves state only when setUpContent got far enough to find the grid, and hands it to the
        // host so that a later setUpContent can restore it.
        if (logoGrid != null) {
            listener.saveState(logoGrid.onSaveInstanceState());
        }
        super.onPause();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_logos, container, false);
    }

    @Override
    protected void setUpContent() {
        if (listener == null) {
            return;
        }

        ((ImageView)rootView.findViewById(R.id.background)).setImageResource(R.drawable.background_minigames);
        confetti = (KonfettiView) rootView.findViewById(R.id.viewKonfetti);
        logoGrid = (GridView) rootView.findViewById(R.id.logo_list);

        Milestone milestone = getProgress();

        // The milestone is marked seen in SeenStore and reached is set before the reward is
        // granted. StageBuilder rebuilds reached from SeenStore, so the reward is granted only on
        // this first visit.
        if (!milestone.reached) {
            new SeenStore(activity).markSeen(getLevelIndex());

            milestone.reached = true;

            milestone.reward.grant((MainActivity) activity);

            // The visual and sound effects and the dialog are deferred to runOnRootLayout, while
            // the grant itself happens right away.
            runOnRootLayout(() -> {
                startConfetti();

                playSound(R.raw.applause_small);

                ((MainActivity) activity).showRewardDialog(milestone.reward, null);
            });
        }

        TextView upperName = (TextView) rootView.findViewById(R.id.upper_name);

        // The level index is 0-based, so index 0 displays as level 1.
        upperName.setText(activity.getString(R.string.season_level, getLevelIndex() + 1));

        TransferStore store = new TransferStore(activity);
        // Done stages are stored as positions within this level's chunk, which is why they are
        // matched against the loop index i.
        Set<Integer> doneStages = store.getDoneStages(this.getLevelIndex());

        List<Stage> stages = RecordTable.getChunk(getLevelIndex());

        for (int i = 0; i < stages.size(); i++) {
            Stage stage = stages.get(i);
            stage.done = doneStages.contains(i);
        }

        logoGrid.setAdapter(new ShieldAdapter(stages, ((MainActivity) activity), LayoutInflater.from(activity)));
        logoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onLogoPicked(position);
            }
        });

        // The restore runs after the adapter is set, so the saved position applies to a filled
        // grid.
        if (listener.getSavedState() != null) {
            logoGrid.onRestoreInstanceState(listener.getSavedState());
        }

    }
}
