/*
 * Supplies the reward screen's content for a completed champions run. Three texts come from string
 * resources, the rewards list is the one it was given, and getFragment builds a RewardFragment
 * that reads all of these back from this object.
 */
package com.solvenix.smoqgames27.champions;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.ui.Screen;

import com.solvenix.smoqgames27.seasonsobjectives.RewardFragment;

import java.util.List;

public class ChampionsRewardTab implements Screen, RewardFragment.RewardContent {

    private MainActivity activity;
    /**
     * Kept as given and returned unchanged by getRewards.
     */
    private List rewards;

    public ChampionsRewardTab(MainActivity activity, List rewards) {
        this.activity = activity;
        this.rewards = rewards;
    }

    @Override
    public String getText() {
        return activity.getString(R.string.fc_completed);
    }

    @Override
    public String getBottomText() {
        return activity.getString(R.string.fc_completed_desc);
    }

    @Override
    public String getBottomText2() {
        return activity.getString(R.string.reward_bottom_text);
    }

    @Override
    public List getRewards() {
        return rewards;
    }

    @Override
    public Fragment getFragment() {
       // Passes this object in as the content source, so the fragment reads its texts and rewards
       // through the methods above.
       return RewardFragment.newInstance(this);
    }
}
