/*
 * Supplies RewardFragment with the reward list and three texts from string resources, and creates
 * that fragment when shown as a Screen. The texts are fetched from the activity on each call.
 */
package app.sbc;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.seasonsobjectives.RewardFragment;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.ui.Screen;

public class RewardScreenData implements com.solvenix.smoqgames27.seasonsobjectives.RewardFragment.RewardContent, Screen {
    private MainActivity context;
    private List rewards;

    public RewardScreenData(MainActivity context, List rewards) {
        this.context = context;
        this.rewards = rewards;
    }

    public Fragment getFragment() {
        return RewardFragment.newInstance(this);
    }

    @Override
    public String getBottomText() {
        return context.getString(R.string.reward_bottom_objective);
    }

    @Override
    public String getBottomText2() {
        return context.getString(R.string.reward_bottom_text);
    }

    /**
     * The list is returned as the constructor received it, not copied, so changes the caller makes
     * show up in the fragment.
     */
    public List getRewards() {
        return this.rewards;
    }

    public String getText() {
        return this.context.getString(R.string.reward_top_objective);
    }
}
