/*
 * Closes the sell confirmation by hiding the dialog's main sheet; nothing is sent to the server
 * and the fragment's fields are left untouched.
 */
package com.solvenix.smoqgames27.renraNex;

import android.view.View;

import app.ui2.FullScreenDialogFragment;

class SellCancelListener implements View.OnClickListener {
    final SellDialogFactory factory;
    final FullScreenDialogFragment dialog;

    SellCancelListener(SellDialogFactory factory, FullScreenDialogFragment dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hideMainSheet();
    }
}
