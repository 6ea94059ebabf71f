/*
 * Confirm-button handler for priced or free packs: it asks the owning PackDetailFragment to buy
 * the factory's pack, which closes the dialog only if the host reports success.
 */
package app.packs;

import android.view.View;

import app.ui2.FullScreenDialogFragment;

class BuyClickListener implements View.OnClickListener {
    final PackDialogFactory factory;
    final FullScreenDialogFragment dialog;

    BuyClickListener(PackDialogFactory factory, FullScreenDialogFragment dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PackDialogFactory packDialogFactory = this.factory;
        packDialogFactory.fragment.purchaseAndClose(packDialogFactory.pack, this.dialog);
    }
}
