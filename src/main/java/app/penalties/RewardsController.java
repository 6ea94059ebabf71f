/*
 * Backs the reward choice screen shown after a lost round. Either choice sets rewardChosen. Until
 * one is made, isTransient shows a toast and returns true. onFinish grants the current rank's
 * packs and clears the run, while onSecondChance drops the lost round so the run continues.
 */
package app.penalties;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.match.ChampionData;
import com.smoqgames.smoq27.R;

import java.util.List;

import rewards.Reward;

import app.game.MainActivity;
import app.ui.Screen;

public class RewardsController implements Screen, RewardsFragment.RewardsCallbacks {
    private List rewardsList;
    private List secondRewardsList;
    private String title;
    private String subtitle;

    /**
     * Set by either choice; isTransient returns its negation.
     */
    private boolean rewardChosen = false;

    private MainActivity activity;

    public RewardsController(MainActivity activity, List rewardsList, List secondRewardsList, String title, String subtitle) {
        this.activity = activity;
        this.rewardsList = rewardsList;
        this.secondRewardsList = secondRewardsList;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public Fragment getFragment() {
        return RewardsFragment.newInstance(this);
    }

    @Override
    public void onFinish() {
        rewardChosen = true;

        PenaltyStore store = new PenaltyStore(activity.getApplicationContext());
        // The rank is read from the store at tap time, not taken from rewardsList, so the packs
        // granted are those of the rank stored now.
        List ranky = ChampionData.getPackCardItems(store.getCurrentRank());
        for(Reward crd : (List<Reward>)ranky) {
            crd.grant(activity);
        }
        store.clearPenalties();
    }

    @Override
    public void onSecondChance() {
        // Rolls back the last round only while isLastRoundLost still holds, so a repeated call
        // removes nothing more.
        rewardChosen = true;

        PenaltyStore store = new PenaltyStore(activity.getApplicationContext());
        if (store.isLastRoundLost()) {
            store.removeLastRound();
        }
    }

    @Override
    public List getSecondRewards() {
        return secondRewardsList;
    }

    @Override
    public List getRewards() {
        return rewardsList;
    }

    @Override
    public boolean isTransient() {
        if (!rewardChosen) {
            Toast.makeText(activity, activity.getString(R.string.choose_your_reward), Toast.LENGTH_SHORT).show();
        }
        return !rewardChosen;
    }
}
