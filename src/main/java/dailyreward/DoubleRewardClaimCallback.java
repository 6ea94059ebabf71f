/*
 * Handles the server reply to a double reward claim: on a true result it passes a
 * DoubleRewardRunnable to showRewarded, otherwise it closes the dialog with a network error toast.
 */
package dailyreward;

import com.smoqgames.smoq27.R;

class DoubleRewardClaimCallback implements DailyRewardApi.ClaimCallback {
    final DoubleRewardClickListener clickListener;

    DoubleRewardClaimCallback(DoubleRewardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClaimed(Boolean result, Integer coins) {
        if (result == null) {
            clickListener.rewardDialog.dialog.dismiss();
            clickListener.rewardDialog.activity.showToast(clickListener.rewardDialog.activity.getString(R.string.network_error));
            return;
        }
        // A false result is reported with the same network error as a failed call.
        if (result) {

            clickListener.rewardDialog.activity.showRewarded(new DoubleRewardRunnable(DoubleRewardClaimCallback.this));
        } else {
            clickListener.rewardDialog.dialog.dismiss();
            clickListener.rewardDialog.activity.showToast(clickListener.rewardDialog.activity.getString(R.string.network_error));
        }
    }
}
