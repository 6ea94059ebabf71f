/*
 * Click handler for the double reward button. It starts a claim through the controller only when
 * the activity reports a reward ready, and hands the reply to DoubleRewardClaimCallback.
 */
package dailyreward;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smoqgames.smoq27.R;

import app.util.UiHelper;

import rewards.Reward;

class DoubleRewardClickListener implements View.OnClickListener {
    /**
     * These fields are read later by DoubleRewardClaimCallback and DoubleRewardRunnable to reach
     * the dialog, day and reward.
     */
    final DailyRewardDialog rewardDialog;
    final ViewGroup doubleReward1;
    final ViewGroup doubleReward2;
    final ImageView doubleRewardCoins;
    final ImageView normalRewardCoins;
    final int day;
    final  Reward reward;

    DoubleRewardClickListener(final DailyRewardDialog rewardDialog, final ViewGroup doubleReward1, final ViewGroup doubleReward2, final ImageView doubleRewardCoins, final ImageView normalRewardCoins, final int day, final Reward reward) {
        this.rewardDialog = rewardDialog;
        this.doubleReward1 = doubleReward1;
        this.doubleReward2 = doubleReward2;
        this.doubleRewardCoins = doubleRewardCoins;
        this.normalRewardCoins = normalRewardCoins;
        this.day = day;
        this.reward = reward;
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks while a claim started by either button is pending.
        if (rewardDialog.busy) {
            return;
        }
        // Without a ready reward nothing is sent and busy stays false, so the player can tap again
        // later.
        if (rewardDialog.activity.isRewardReady()) {

            UiHelper.startAnimation(rewardDialog.progressIcon3);
            // Hides the reward previews of both options while the spinner runs.
            doubleReward1.setVisibility(View.GONE);

            doubleReward2.setVisibility(View.GONE);
            doubleRewardCoins.setVisibility(View.GONE);
            normalRewardCoins.setVisibility(View.GONE);
            rewardDialog.busy = true;
            rewardDialog.controller.claimReward(day, new DoubleRewardClaimCallback(this)
            );
        } else {
            rewardDialog.activity.showToast(rewardDialog.activity.getString(R.string.ads_not_ready));

        }
    }
}
