/*
 * Click handler for the exchange button. SbcRequirementsViewFactory attaches it only when the
 * lineup meets the requirements. It reaches the finish fragment through the factory for its
 * strings, its lineup and its root view.
 */
package app.squad;

import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import app.ui2.FullScreenDialogFragment;

class ExchangeClickListener implements View.OnClickListener {
    final SbcRequirementsViewFactory factory;
    final FullScreenDialogFragment dialog;
    final SbcFinishFragment.SbcFinishListener listener;

    ExchangeClickListener(SbcRequirementsViewFactory factory, FullScreenDialogFragment dialog, SbcFinishFragment.SbcFinishListener listener) {
        this.factory = factory;
        this.dialog = dialog;
        this.listener = listener;
    }

    /**
     * Closes the dialog, then asks for confirmation. Only "yes" runs showRequirements with the
     * current lineup; the cancel path has no action.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The prompt joins the two strings with a space. The lineup and view are read inside the
        // lambda, so they are taken when yes is pressed, not at click time.
        factory.finishFragment.showWarningDecision(
                factory.finishFragment.getGameActivity().getString(R.string.would_you_like_finish_sbc) + " " + factory.finishFragment.getGameActivity().getString(R.string.sbc_massage),
                factory.finishFragment.getGameActivity().getString(R.string.yes),
                factory.finishFragment.getGameActivity().getString(R.string.cancel),
                () -> listener.showRequirements(factory.finishFragment.getLineup(), factory.finishFragment, (ViewGroup) factory.finishFragment.getView()),
                null);
    }
}
