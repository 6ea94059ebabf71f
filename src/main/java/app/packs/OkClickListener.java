/*
 * Default confirm handler attached when the pack dialog is built. It hides the sheet first and
 * then asks the host to buy the pack by key, so the sheet closes whatever buyPack returns, unlike
 * purchaseAndClose.
 */
package app.packs;

import android.view.View;

import app.ui2.FullScreenDialogFragment;

class OkClickListener implements View.OnClickListener {
    final PackDialogFactory factory;
    final FullScreenDialogFragment dialog;

    OkClickListener(PackDialogFactory factory, FullScreenDialogFragment dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.hideMainSheet();
        PackDialogFactory packDialogFactory = this.factory;
        packDialogFactory.fragment.host.buyPack(packDialogFactory.pack.key, this.dialog);
    }
}
