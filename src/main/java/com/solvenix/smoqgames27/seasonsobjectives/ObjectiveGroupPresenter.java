/*
 * Presenter behind ObjectiveGroupsFragment for one season's list of objective groups. The groups
 * and the claim bookkeeping come from the SeasonObjectivesManager. Opening a group shows a
 * SeasonObjectivePresenter. Claiming a group records the claim and then shows a
 * ShowRewardPresenter screen. Scroll state lives in a static array, so it outlives the presenter
 * instances.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.Arrays;
import java.util.List;

import app.game.MainActivity;
import rewards.ExperienceReward;
import rewards.Reward;
import app.season.SeasonModel;
import app.ui.Screen;

public class ObjectiveGroupPresenter implements Screen, ObjectiveGroupsFragment.GroupPresenter {
    /**
     * Holds one slot per season, indexed by seasonNumber - 1, so seasonNumber must be 1 or 2.
     * Season 3 would index past the array and throw.
     */
    private static Parcelable[] savedStates = new Parcelable[2];
    private MainActivity activity;
    private SeasonObjectivesManager seasonObjectives;
    private int seasonNumber;

    public ObjectiveGroupPresenter(MainActivity activity, int seasonNumber) {
        this.activity = activity;
        this.seasonNumber = seasonNumber;
        this.seasonObjectives = activity.getOpenPackComponent().getSeasonObjectives();
    }

    @Override
    public Fragment getFragment() {
        return ObjectiveGroupsFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable parcelable) {
        // Overwrites the season's slot. A later presenter for the same season reads it back
        // through getSavedState.
        savedStates[seasonNumber - 1] = parcelable;
    }

    @Override
    public Parcelable getSavedState() {
        return savedStates[seasonNumber - 1];
    }

    @Override
    public List getGroups() {
        return seasonObjectives.buildObjectiveList(seasonNumber);
    }

    @Override
    public void openGroup(SeasonModel model) {
        // Passes false for alwaysActive, so the detail screen compares the season with the saved
        // current season.
        activity.showScreen(new SeasonObjectivePresenter(activity, seasonNumber, model, false));
    }

    @Override
    public boolean isGroupClaimed(SeasonModel model) {
        return seasonObjectives.isGroupClaimed(model);
    }

    @Override
    public void claimGroup(SeasonModel model) {
        // The claim is recorded before the reward screen is shown.
        seasonObjectives.claimGroup(seasonNumber, activity, model);

        // Positive points put an ExperienceReward in front of the group reward. For example, 50
        // points gives [XP 50, group reward], and 0 gives only the group reward.
        List<Reward> rewardList = (model.getPoints() > 0)
                ? Arrays.asList((Reward) new ExperienceReward(model.getPoints()), model.getReward())
                : Arrays.asList((Reward) model.getReward());

        activity.showScreen(new ShowRewardPresenter(activity, rewardList, ShowRewardPresenter.RewardSource.SEASON_OBJECTIVE_GROUP));
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.season_objectives);
    }
}
