/*
 * Completes a double claim: grants the day's reward twice, confirms with a toast, closes the
 * dialog and records the claim via onDayClaimed.
 */
package dailyreward;

import com.smoqgames.smoq27.R;

class DoubleRewardRunnable implements Runnable {
    final DoubleRewardClaimCallback callback;

    DoubleRewardRunnable(DoubleRewardClaimCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        DoubleRewardClickListener clickListener = callback.clickListener;
        // The two grant calls make the double amount; the server claim has already succeeded
        // before this runs.
        clickListener.reward.grant(clickListener.rewardDialog.activity);
        clickListener.reward.grant(clickListener.rewardDialog.activity);

        clickListener.rewardDialog.activity.showToast(clickListener.rewardDialog.activity.getString(R.string.double_reward_added));
        clickListener.rewardDialog.dialog.dismiss();
        clickListener.rewardDialog.onDayClaimed(clickListener.day);
    }
}
