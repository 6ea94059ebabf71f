/*
 * Handles confirmation in the sell dialog. It shows progress on the OK button, hides its points
 * icon, disables cancelling, and asks the fragment to sell the part recorded in the factory.
 */
package com.solvenix.smoqgames27.renraNex;

import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

class SellConfirmListener implements View.OnClickListener {
    final SellDialogFactory factory;
    final ViewGroup okButton;
    final View dialogView;
    final FullScreenDialogFragment dialog;

    SellConfirmListener(SellDialogFactory factory, ViewGroup okButton, View dialogView,
                        FullScreenDialogFragment dialog) {
        this.factory = factory;
        this.okButton = okButton;
        this.dialogView = dialogView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        UiHelper.showProgress(okButton);
        dialogView.findViewById(R.id.ok_button_icon).setVisibility(View.GONE);
        // The dialog is dismissed and the progress hidden only when requestSell's callback runs.
        dialog.disableCancel();
        factory.fragment.requestSell(factory.part, factory.equipped, factory.slotIndex, dialog,
            okButton);
    }
}
