/*
 * Closes the requirements dialog, then asks the player to confirm the exchange. Only the
 * confirming choice submits the squad through the fragment's data source, using the card ids that
 * are selected at that moment.
 */
package app.sbc2;

import android.view.View;

import com.smoqgames.smoq27.R;

import app.ui2.FullScreenDialogFragment;

class SbcSquadFragment$RequirementsViewFactory$ExchangeClickListener implements View.OnClickListener {
    final SbcSquadFragment$RequirementsViewFactory factory;
    final FullScreenDialogFragment dialog;

    SbcSquadFragment$RequirementsViewFactory$ExchangeClickListener(SbcSquadFragment$RequirementsViewFactory factory, FullScreenDialogFragment dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The id list is read inside the lambda, so a change to the selection between the click
        // and the confirmation is what gets submitted.
        this.factory.fragment.showWarningDecision(
                this.factory.fragment.getGameActivity().getString(R.string.would_you_like_finish_sbc) + " " + this.factory.fragment.getGameActivity().getString(R.string.sbc_massage),
                this.factory.fragment.getGameActivity().getString(R.string.yes),
                this.factory.fragment.getGameActivity().getString(R.string.cancel),
                () -> this.factory.fragment.source.submitSquad(this.factory.fragment.source.getSelectedIds()),
                null);
    }
}
