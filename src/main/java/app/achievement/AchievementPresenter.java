/*
 * Supplies the achievement screen's data and state, and builds the fragment that shows them. Items
 * come from every registered achievement, with target and progress read through the activity, and
 * are then ordered by rank using the statuses stored in ClaimStore. The title shows the claimed
 * count over the total. The presenter outlives each fragment it creates, so it keeps the list
 * scroll state between them. Its enabled flag gates taps while a reward dialog is open.
 */
package app.achievement;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.game.MainActivity;
import rewards.Reward;
import app.ui.Screen;
import app.util.RandomUtils;

public class AchievementPresenter implements AchievementListFragment.Presenter, Screen {

    /**
     * Scroll state from the last stopped fragment, handed to the next one.
     */
    private Parcelable savedState;
    private MainActivity activity;
    /**
     * Cleared by play and set back by the reward dialog's callback.
     */
    private boolean enabled = true;
    private AchievementProgressStore progressStore;

    public AchievementPresenter(MainActivity activity) {
        this.activity = activity;
        progressStore = new AchievementProgressStore(activity);
    }

    @Override
    public Fragment getFragment() {
        // A new fragment on each call; all of them share this presenter and therefore its saved
        // scroll state.
        AchievementListFragment fragment = new AchievementListFragment();
        fragment.presenter = this;
        return fragment;
    }

    @Override
    public void saveState(Parcelable state) {
        this.savedState = state;
    }

    @Override
    public Parcelable getState() {
        return savedState;
    }

    @Override
    public String getTitle() {
        ClaimStore claimStore = new ClaimStore(activity);
        // For example, 3 claimed of 20 registered gives the achievements string followed by "
        // 3/20".
        return activity.getString(R.string.achievements) + " " + claimStore.countClaimed() + "/" + AchievementRegistry.getInstance().getAll().size();
    }

    @Override
    public List<AchievementProgress> getItems() {
        List<Achievement> all = AchievementRegistry.getInstance().getAll();
        final Map<AchievementProgress, Long> progressValues = new HashMap<>();
        final Map<AchievementProgress, Long> targetValues = new HashMap<>();
        List<AchievementProgress> result = new ArrayList<>();

        for (Achievement achievement : all) {
            long target = achievement.getTotal(activity);
            long progress = achievement.getCompleted(activity);
            AchievementProgress achievementProgress = new AchievementProgress(achievement, target, progress);
            progressValues.put(achievementProgress, target);
            targetValues.put(achievementProgress, progress);
            result.add(achievementProgress);
        }

        // Keyed by achievement key; a key with no entry has never had a status written.
        final Map<String, Integer> statuses = new ClaimStore(activity).getAllStatuses();


        // Collections.sort is stable, so entries of equal rank keep their registry order.
        Collections.sort(result, new Comparator<AchievementProgress>() {
            @Override
            public int compare(AchievementProgress o1, AchievementProgress o2) {
                return RandomUtils.compareInts(rank(o1), rank(o2));
            }

            // Lower ranks sort first; claimed entries (status 1) go last.
            private int rank(AchievementProgress o) {
                if (statuses.containsKey(o.achievement.key)) {
                    // Status 0, as written by ClaimStore.reset, ranks with the front entries.
                    return statuses.get(o.achievement.key) == 0 ? 0 : 2;
                } else {
                    return progressValues.get(o) >= targetValues.get(o) ? 0 : 1;
                }
            }
        });

        return result;
    }

    @Override
    public void play(Reward reward) {
        // Cleared before the dialog opens, so taps are ignored until the callback sets it back.
        enabled =false;

        activity.showRewardDialog(reward, () -> enabled = true );
    }

    @Override
    public boolean isReady() {
        return enabled;
    }


}
