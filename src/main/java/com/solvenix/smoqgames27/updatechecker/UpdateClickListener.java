/*
 * Starts the update check from the dialog's check button, swapping the button for the progress
 * bar, and closes the sheet when the result arrives. It acts only on UPGRADE, passing the dialog's
 * fragment to handleFragmentUpdate, and on UP_TO_DATE, showing a toast. CARD_ADDED and FAILED are
 * left to the service's own handling, which runs right after this callback.
 */
package com.solvenix.smoqgames27.updatechecker;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import app.game.OneShotClickListener;

import app.ui2.FullScreenDialogFragment;

class UpdateClickListener extends OneShotClickListener {

    UpdateClickListener(DecisionDialogFactory factory, View checkButton, View progressBar, FullScreenDialogFragment dialog) {
        this.factory = factory;
        this.checkButton = checkButton;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    final DecisionDialogFactory factory;
    final View checkButton;
    final View progressBar;
    final FullScreenDialogFragment dialog;

    @Override
    public void onSingleClick(View v) {
        checkButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Fragment fragment = factory.fragment;
        // The callback runs on the UI thread once the service's worker thread has a result.
        factory.service.checkForUpdateAsync(result -> {
            dialog.hideMainSheet();
            if (result.type == com.solvenix.smoqgames27.updatechecker.UpdateCheckerService.UpgradeResultType.UPGRADE) {
                factory.service.activity.handleFragmentUpdate(fragment, false);
            } else if (result.type == com.solvenix.smoqgames27.updatechecker.UpdateCheckerService.UpgradeResultType.UP_TO_DATE) {
                factory.service.activity.showToast(factory.service.activity.getString(R.string.up_to_date));
            }
        });
    }
}
