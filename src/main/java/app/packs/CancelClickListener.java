/*
 * Cancel-button handler for the pack dialog: it only hides the dialog's main sheet and buys
 * nothing, even though it keeps the factory it was built with.
 */
package app.packs;

import android.view.View;

import app.ui2.FullScreenDialogFragment;

class CancelClickListener implements View.OnClickListener {
    final PackDialogFactory factory;
    final FullScreenDialogFragment dialog;

    CancelClickListener(PackDialogFactory factory, FullScreenDialogFragment dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.hideMainSheet();
    }
}
