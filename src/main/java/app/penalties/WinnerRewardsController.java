package app.penalties;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.seasonsobjectives.RewardFragment;

import java.util.List;

import app.game.MainActivity;
import app.ui.Screen;

/**
 * Final screen for a finished run. Continuing and leaving both refresh the main menu's progress,
 * which the granted packs change.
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
        activity.refreshStatusPanel();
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
     * Refreshes the main menu's progress every time it is asked. It always returns false.
     */
    @Override
    public boolean isTransient() {
        activity.refreshStatusPanel();
        return false;
    }
}
