/*
 * Receives the answer for one redeem attempt and updates the sheet through the listener that
 * started it: an error gives a network toast, a null code a wrong-code toast, and a found code is
 * saved and, when it carries a reward, shown in the sheet.
 */
package app.menu;

import com.solvenix.smoqgames27.app.CodesCloudFunDao;
import com.solvenix.smoqgames27.app.CodesUtils;
import com.smoqgames.smoq27.R;

import app.game.AchievementChecker;
import app.util.UiHelper;

class RedeemCodeResultCallback implements CodesCloudFunDao.CodeCallback {
    final RedeemButtonClickListener listener;
    final String code;

    RedeemCodeResultCallback(RedeemButtonClickListener listener, String code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onResult(CodesUtils.GameCode gameCode, boolean error) {
        // Progress is cleared before any branch so the button does not stay busy.
        UiHelper.hideProgress(listener.group);
        if (error) {
            listener.dialog.showToast(listener.content.menu.mainActivity.getString(R.string.network_error));
        } else if (gameCode != null) {
            UiHelper.hideKeyboard(listener.content.menu.mainActivity);
            // Saving first means a repeat entry of the same code is caught by isUsed.
            listener.codeUsage.saveCode(gameCode, code);


            if (gameCode.reward != null) {
                listener.dialog.setContent(listener.content.menu.createRewardView(gameCode, listener.dialog.getContentContainer2()), 5000);
                new AchievementChecker(listener.content.menu.mainActivity).onCodesClaimed();
            }

            listener.codeInput.setText("");
        } else {
            listener.dialog.showToast(listener.content.menu.mainActivity.getString(R.string.wrong_code));
        }

    }
}
