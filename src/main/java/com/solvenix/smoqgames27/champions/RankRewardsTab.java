/*
 * Supplies the reward list and scroll state to a ClansRewardsFragment showing top-100 rank
 * rewards. getRewards asks ChampionData for each rank from 1 to 100 and keeps a rank only when its
 * title changes. A band of ranks sharing one reward therefore appears once, at its best rank.
 * savedState carries the scroll position between fragment instances.
 */
package com.solvenix.smoqgames27.champions;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

import com.solvenix.smoqgames27.match.ChampionData;

import java.util.ArrayList;
import java.util.List;

public class RankRewardsTab implements Screen, ClansRewardsFragment.ClansRewardsProvider {

    private MainActivity activity;

    public RankRewardsTab(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returned unchanged by getSavedState; null until the first save.
     */
    private Parcelable savedState = null;

    @Override
    public Fragment getFragment() {
        return ClansRewardsFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable state) {
        savedState = state;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public List getRewards() {
        List rewards = new ArrayList();
        RewardItem lastReward = ChampionData.buildTopRanking(activity, 1);
        rewards.add(lastReward);
        for (int rank = 2; rank <= 100; rank++) {
            RewardItem reward = ChampionData.buildTopRanking(activity, rank);
            // Only keep ranks whose reward differs from the previous one
            if (!reward.title.equals(lastReward.title)) {
                rewards.add(reward);
                lastReward = reward;
            }
        }
        return rewards;
    }
}
