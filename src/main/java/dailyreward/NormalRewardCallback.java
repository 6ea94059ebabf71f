/*
 * Reacts to the check started by the normal reward button, closing the dialog in every case.
 */
package dailyreward;

import com.smoqgames.smoq27.R;

class NormalRewardCallback implements DailyRewardController.ClaimResultCallback {
    final NormalRewardClickListener clickListener;

    NormalRewardCallback(final NormalRewardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNetworkError() {
        clickListener.rewardDialog.dialog.dismiss();
        clickListener.rewardDialog.activity.showToast(clickListener.rewardDialog.activity.getString(R.string.network_error));
    }

    /**
     * The reward is granted locally right after the check, and then claimAndLog sends the claim to
     * the server, whose result is only logged.
     */
    @Override
    public void onClaimed() {
        clickListener.rewardDialog.dialog.dismiss();
        clickListener.reward.grant(clickListener.rewardDialog.activity);
        clickListener.rewardDialog.onDayClaimed(clickListener.day);
        clickListener.rewardDialog.activity.showToast(clickListener.rewardDialog.activity.getString(R.string.normal_reward_added));

        clickListener.rewardDialog.controller.claimAndLog(clickListener.day);
    }


    @Override
    public void onAlreadyClaimed() {
        // Reached when the check returns false.
        clickListener.rewardDialog.dialog.dismiss();
        clickListener.rewardDialog.activity.showToast(clickListener.rewardDialog.activity.getString(R.string.reward_already_granted));
    }
}
