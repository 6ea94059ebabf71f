/*
 * Supplies one season's data and actions to SeasonRewardsFragment by delegating to the
 * SeasonObjectivesManager taken from the activity's open-pack component. getFragment passes this
 * object to the fragment as its data source. The fragment then pulls flags, the price and the
 * level lists from it, and calls back to claim levels, buy the pass or switch seasons. Scroll
 * state is kept in a static array shared by all instances, one slot per season index.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.game.CoinSource;
import app.game.MainActivity;
import rewards.Reward;
import app.ui.Screen;

public class SeasonDataProvider implements Screen, SeasonRewardsFragment.SeasonDataSource {

    private MainActivity activity;
    private int seasonIndex;
    /**
     * Fetched once in the constructor; several other methods fetch the manager again from the
     * activity on each call instead.
     */
    private SeasonObjectivesManager seasonManager;

    /**
     * One slot per season, addressed by seasonIndex - 1, so only season indices 1 and 2 fit.
     * Because the array is static, a saved layout state outlives this provider and is read by the
     * next provider built for the same season.
     */
    private static Parcelable savedStates[] = new Parcelable[2];

    public SeasonDataProvider(MainActivity activity, int seasonIndex) {
        this.activity = activity;
        this.seasonIndex = seasonIndex;
        seasonManager = activity.getOpenPackComponent().getSeasonObjectives();
    }


    @Override
    public Fragment getFragment() {
        return SeasonRewardsFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable parcelable) {
        savedStates[this.seasonIndex - 1] = parcelable;
    }

    @Override
    public Parcelable restoreState() {
        return savedStates[this.seasonIndex - 1];
    }

    @Override
    public void resetSeason() {
        // Stores this season index through the manager's static saveLastSeason; isCurrentSeason
        // compares the manager's getSavedSeason with the same index.
        SeasonObjectivesManager.saveLastSeason(activity, seasonIndex);
    }

    @Override
    public boolean isCurrentSeason() {
        return seasonManager.getSavedSeason(activity) == this.seasonIndex;
    }

    @Override
    public boolean isSeasonAvailable() {
        return activity.getOpenPackComponent().getSeasonObjectives().isSeasonFinished(seasonIndex);
    }

    @Override
    public int getSeasonPassPrice() {
        return activity.getOpenPackComponent().getSeasonObjectives().getSeasonCode(seasonIndex);
    }

    @Override
    public int getSeasonNameRes() {
        return activity.getOpenPackComponent().getSeasonObjectives().getSeasonStatus(seasonIndex);
    }

    @Override
    public boolean canClaimLevel(int level, boolean primaryReward) {
        // Returns the manager's isRewardClaimed result; the fragment claims a level only when this
        // is false.
        return activity.getOpenPackComponent().getSeasonObjectives().isRewardClaimed(seasonIndex, level, primaryReward);
    }

    @Override
    public long getTimeLeft() {
        // The fragment casts this value to int and uses it as the user's progress against level
        // thresholds.
        return activity.getOpenPackComponent().getSeasonObjectives().getSeasonTimestamp(activity, seasonIndex);
    }

    @Override
    public List<SeasonRewardItem> getLevelItems(boolean paid) {
        Set<Integer> claimedIds = activity.getOpenPackComponent().getSeasonObjectives().getClaimedIds(seasonIndex, paid);

        List<SeasonRewardItem> levels = getLevels(seasonIndex);
        // Claimed ids are 1-based level numbers, so id i marks list element i - 1: ids {1, 3} on a
        // four-level list flag elements 0 and 2. The paid list records this in unlocked, the free
        // list in claimed.
        for (int i = 1; i <= levels.size(); i++) {
            if (claimedIds.contains(i)) {
                if (paid) {
                    levels.get(i - 1).unlocked = true;
                } else {
                    levels.get(i - 1).claimed = true;
                }
            }
        }

        return levels;
    }

    @Override
    public boolean isPremium() {
        return activity.getOpenPackComponent().getSeasonObjectives().isChallengeDone(seasonIndex);
    }

    @Override
    public List<SeasonRewardItem> getAllLevelItems() {
        // Merges both id sets onto one list: paid ids set unlocked and free ids set claimed, so
        // each row of the two-column view carries both flags.
        List<SeasonRewardItem> levels = getLevels(seasonIndex);
        Set<Integer> boughtIds = activity.getOpenPackComponent().getSeasonObjectives().getClaimedIds(seasonIndex, true);
        for (int i = 1; i <= levels.size(); i++) {
            if (boughtIds.contains(i)) {
                levels.get(i - 1).unlocked = true;
            }
        }
        Set<Integer> claimedIds = activity.getOpenPackComponent().getSeasonObjectives().getClaimedIds(seasonIndex, false);
        for (int i = 1; i <= levels.size(); i++) {
            if (claimedIds.contains(i)) {
                levels.get(i - 1).claimed = true;
            }
        }

        return levels;
    }

    @Override
    public void claimLevel(SeasonRewardItem item, int level, boolean primaryReward) {
        // The claim is recorded before the reward screen opens.
        seasonManager.setRewardState(activity, item, seasonIndex, level, primaryReward);

        // Only the chosen side's reward goes into a one-element list for the reward screen.
        List<Reward> rewardList = primaryReward ? Arrays.asList(item.primaryRenderer) : Arrays.asList(item.secondaryRenderer);

        activity.showScreen(new ShowRewardPresenter(activity, rewardList, ShowRewardPresenter.RewardSource.SEASON_LEVEL));
    }

    @Override
    public void buySeasonPass() {
        // Marks the pass as bought, then charges the price as a negative coin reward. No balance
        // check happens here; the fragment's dialog checks the coins before calling.
        activity.getOpenPackComponent().getSeasonObjectives().markCompleted(seasonIndex);
        int price = activity.getOpenPackComponent().getSeasonObjectives().getSeasonCode(seasonIndex);
        activity.rewardCoins(-price, CoinSource.SEASONS);
    }

    /**
     * Used by both list builders; the flags they set land on the objects the manager returns.
     */
    public List<SeasonRewardItem> getLevels(int season) {
        return seasonManager.getSeasonRewardList(season);
    }
}
