/*
 * Presenter behind DetailFragment for one objective group of a season. It serves the group's
 * title, description, points, reward and objectives from the SeasonModel. It decides whether the
 * season is active by comparing with the manager's saved season, unless alwaysActive is set.
 * Claiming an objective records it and shows a reward screen. Activation saves this season as the
 * last season.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.Arrays;
import java.util.List;

import app.ui2.ToastMessage;
import app.game.MainActivity;
import rewards.ExperienceReward;
import rewards.Reward;
import app.season.SeasonModel;
import app.season.SeasonObjectiveItem;
import app.ui.Screen;

public class SeasonObjectivePresenter implements Screen, DetailFragment.DetailPresenter {
    /**
     * One static slot shared by every group and season, so each detail screen restores the scroll
     * state stored by the last one that stopped.
     */
    private static Parcelable savedState;
    private MainActivity activity;
    private SeasonObjectivesManager seasonObjectives;
    private SeasonModel season;
    /**
     * When true, the season always counts as active and activateSeason does nothing.
     */
    private boolean alwaysActive;
    private int seasonNumber;

    public SeasonObjectivePresenter(MainActivity activity, int seasonNumber, SeasonModel season, boolean alwaysActive) {
        this.activity = activity;
        this.season = season;
        this.alwaysActive = alwaysActive;
        this.seasonNumber = seasonNumber;
        this.seasonObjectives = activity.getOpenPackComponent().getSeasonObjectives();
    }

    private int currentSeason() {
        return seasonObjectives.getSavedSeason(activity);
    }

    @Override
    public Fragment getFragment() {
        return DetailFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable parcelable) {
        savedState = parcelable;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public void activateSeason() {
        // Saves this season as the last one and shows a confirmation toast. With alwaysActive set,
        // neither happens.
        if (!alwaysActive) {
            SeasonObjectivesManager.saveLastSeason(activity, seasonNumber);
            ToastMessage.fromResource(activity, R.string.season_activated, 0).show();
        }
    }

    @Override
    public boolean isSeasonActive() {
        int currentSeason = currentSeason();
        // For example, a saved season of 1 with seasonNumber 2 is inactive, unless alwaysActive is
        // set.
        return alwaysActive || (currentSeason == seasonNumber);
    }

    @Override
    public List getObjectives() {
        return season.getObjectives();
    }

    @Override
    public void claimReward(SeasonObjectiveItem item) {
        // The claim is recorded before the reward screen appears.
        seasonObjectives.claimObjective(seasonNumber, activity, item);

        // A positive index adds an XP reward of that size before the objective's reward: an index
        // of 3 gives [XP 3, reward], and 0 gives only the reward.
        List<Reward> rewardList = item.getIndex() > 0
                ? Arrays.asList((Reward) new ExperienceReward(item.getIndex()), item.getReward())
                : Arrays.asList((Reward) item.getReward());

        activity.showScreen(new ShowRewardPresenter(activity, rewardList, ShowRewardPresenter.RewardSource.SEASON_OBJECTIVE));
    }

    @Override
    public int getPoints() {
        return this.season.getPoints();
    }

    @Override
    public String getDescription() {
        return this.season.getDescription();
    }

    @Override
    public String getTitle() {
        return this.season.getTitle();
    }

    @Override
    public void bindReward(ViewGroup viewGroup) {
        season.getReward().bindView(activity, viewGroup, false);
    }
}
