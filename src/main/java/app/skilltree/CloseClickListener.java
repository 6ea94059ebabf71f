/*
 * Closes the node dialog's main sheet when its cancel or OK button is tapped.
 */
package app.skilltree;

import android.view.View;

import app.ui2.FullScreenDialogFragment;

class CloseClickListener implements View.OnClickListener {
    final NodeDialogFactory factory;
    final FullScreenDialogFragment dialog;

    CloseClickListener(NodeDialogFactory nodeDialogFactory, FullScreenDialogFragment dialog) {
        this.factory = nodeDialogFactory;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.hideMainSheet();
    }
}
