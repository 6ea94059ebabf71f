/*
 * Confirm-button handler for the Instagram pack: it opens Instagram through AdHelper, then
 * immediately buys the pack via purchaseAndClose in the same click.
 */
package app.packs;

import android.view.View;

import app.game.AdHelper;
import app.game.MainActivity;
import app.ui2.FullScreenDialogFragment;

class InstagramClickListener implements View.OnClickListener {
    final PackDialogFactory factory;
    final FullScreenDialogFragment dialog;

    InstagramClickListener(PackDialogFactory factory, FullScreenDialogFragment dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The fragment's activity is cast to MainActivity, so the fragment must be hosted there.
        AdHelper.openInstagram((MainActivity) this.factory.fragment.activity);
        PackDialogFactory packDialogFactory = this.factory;
        packDialogFactory.fragment.purchaseAndClose(packDialogFactory.pack, this.dialog);
    }
}
