/*
 * Click handler for the normal reward button. Unlike the double button, it needs no ready reward,
 * and it checks the day through checkDailyReward instead of claiming it directly.
 */
package dailyreward;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.UiHelper;

import rewards.Reward;

class NormalRewardClickListener implements View.OnClickListener {
    final DailyRewardDialog rewardDialog;
    final ViewGroup normalReward1;
    final ImageView normalRewardCoins;
    final int day;
    final Reward reward;

    NormalRewardClickListener(final DailyRewardDialog rewardDialog, final ViewGroup normalReward1, final ImageView normalRewardCoins, final int day, final Reward reward) {
        this.rewardDialog = rewardDialog;
        this.normalReward1 = normalReward1;
        this.normalRewardCoins = normalRewardCoins;
        this.day = day;
        this.reward = reward;
    }

    @Override
    public void onClick(View view) {
        // Shares the busy flag with the double button, so a further tap on either button is
        // ignored.
        if (rewardDialog.busy) {
            return;
        }

        rewardDialog.busy = true;

        // Starts the spinner and hides the previews while the check runs.
        UiHelper.startAnimation(rewardDialog.progressIcon2);
        normalReward1.setVisibility(View.GONE);
        normalRewardCoins.setVisibility(View.GONE);
        rewardDialog.controller.checkDailyReward(day, new NormalRewardCallback(NormalRewardClickListener.this));
    }
}
