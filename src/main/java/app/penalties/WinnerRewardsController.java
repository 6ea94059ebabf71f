package app.penalties;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.seasonsobjectives.RewardFragment;

import java.util.List;

import app.game.MainActivity;
import app.ui.Screen;

/**
 * Final screen for a finished run. Both continuing and isTransient lead to the shop screen.
 */
public class WinnerRewardsController implements Screen, RewardFragment.RewardContent {
    private List rewards;
    private String text;
    private String buttonText;
    private MainActivity activity;

    public WinnerRewardsController(MainActivity activity, List rewards, String text, String buttonText) {
        this.activity = activity;
        this.rewards = rewards;
        this.text = text;
        this.buttonText = buttonText;
    }

    @Override
    public Fragment getFragment() {
        return RewardFragment.newInstance(this);
    }

    @Override
    public void onContinue() {
        activity.tradeController();
    }

    @Override
    public List getRewards() {
        return rewards;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getBottomText() {
        return buttonText;
    }

    @Override
    public String getBottomText2() {
        return "";
    }

    /**
     * Opens the shop as a side effect every time it is asked. It always returns false.
     */
    @Override
    public boolean isTransient() {
        activity.tradeController();
        return false;
    }
}
