/*
 * Reward screen presenter that both objective presenters create after a claim. It holds the
 * rewards to display and a RewardSource, and it gives RewardFragment the reward list and the top
 * and bottom texts chosen by that source.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.ui.Screen;

import java.util.List;

public class ShowRewardPresenter implements Screen, RewardFragment.RewardContent {
    private MainActivity activity;
    /**
     * The list is kept as passed in and handed back unchanged by getRewards.
     */
    private List rewards;
    private RewardSource source;

    public ShowRewardPresenter(MainActivity activity, List rewards, RewardSource source) {
        this.activity = activity;
        this.rewards = rewards;
        this.source = source;
    }

    @Override
    public Fragment getFragment() {
        return RewardFragment.newInstance(this);
    }

    @Override
    public String getBottomText() {
        // SEASON_OBJECTIVE has no case of its own, so it uses the default objective text, as does
        // any source not listed.
        switch (source) {
            case SEASON_LEVEL:
                return activity.getString(R.string.reward_bottom_level);
            case SEASON_OBJECTIVE_GROUP:
                return activity.getString(R.string.reward_bottom_group);
            case DRAFT:
                return activity.getString(R.string.reward_bottom_draft);
            case TOURNAMENT:
                return activity.getString(R.string.reward_bottom_tournament);
            case FUT_CHAMPIONS:
                return activity.getString(R.string.reward_bottom_fut_champions);
            default:
                return activity.getString(R.string.reward_bottom_objective);
        }
    }

    @Override
    public String getBottomText2() {
        // Level rewards get an empty second line. Every other source shares one string.
        if (source == RewardSource.SEASON_LEVEL) {
            return "";
        }
        return activity.getString(R.string.reward_bottom_text);
    }

    @Override
    public List getRewards() {
        return this.rewards;
    }

    @Override
    public String getText() {
        // Follows the same source mapping as getBottomText, and SEASON_OBJECTIVE again falls to
        // the default.
        switch (source) {
            case SEASON_LEVEL:
                return activity.getString(R.string.reward_top_level);
            case SEASON_OBJECTIVE_GROUP:
                return activity.getString(R.string.reward_top_group);
            case DRAFT:
                return activity.getString(R.string.reward_top_draft);
            case TOURNAMENT:
                return activity.getString(R.string.reward_top_tournament);
            case FUT_CHAMPIONS:
                return activity.getString(R.string.fut_champions_finished);
            default:
                return activity.getString(R.string.reward_top_objective);

        }
    }

    /**
     * Tells the reward screen which context the rewards came from. The objective presenters pass
     * SEASON_OBJECTIVE and SEASON_OBJECTIVE_GROUP.
     */
    public enum RewardSource {
        SEASON_LEVEL,
        SEASON_OBJECTIVE_GROUP,
        SEASON_OBJECTIVE,
        DRAFT,
        TOURNAMENT,
        FUT_CHAMPIONS
    }
}
