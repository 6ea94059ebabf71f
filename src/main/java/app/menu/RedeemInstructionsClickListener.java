/*
 * Opens the packs page through AdHelper from the redeem sheet's instructions button, using the
 * fragment's main activity.
 */
package app.menu;

import android.view.View;

import app.game.AdHelper;

class RedeemInstructionsClickListener implements View.OnClickListener {
    final RedeemCodeDialogContent content;

    RedeemInstructionsClickListener(RedeemCodeDialogContent content2) {
        this.content = content2;
    }

    @Override
    public void onClick(View v) {
        AdHelper.openInstagramPacks(content.menu.mainActivity);
    }
}
