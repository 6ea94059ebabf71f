/*
 * Click handler for the start dialog's Play button. It shows progress in its container and asks
 * the tournament manager to join the queue for the challenge with the dialog's squad and team
 * value. It then makes the dialog's dismiss cancel that join.
 */
package app.squad;

import android.view.View;
import android.view.ViewGroup;

import app.game.OneShotClickListener;
import app.sbc.SbcChallenge;
import app.tournament.TournamentManager;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

class PlayButtonListener extends OneShotClickListener {
    final TournamentStartDialog startDialog;
    final ViewGroup container;
    final SbcChallenge challenge;
    final FullScreenDialogFragment dialogFragment;

    PlayButtonListener(TournamentStartDialog startDialog, ViewGroup container, SbcChallenge challenge, FullScreenDialogFragment dialogFragment) {
        this.startDialog = startDialog;
        this.container = container;
        this.challenge = challenge;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onSingleClick(View view) {
        UiHelper.showProgress(container);

        TournamentManager tournamentManager = startDialog.activity.tournamentManager;
        int requirementId = challenge.id;
        TournamentCallback callback = new TournamentCallback(this);
        // The outcome comes back later through TournamentCallback, which reaches the dialog and
        // activity through this listener's fields.
        TournamentManager.PendingRequest pendingRequest = tournamentManager.joinQueue(requirementId, callback, startDialog.squad, startDialog.teamValue);

        // Set only after joinQueue returns, so that the dismiss action holds the request it must
        // cancel.
        dialogFragment.setDismissAction(new ClosePlayTask(this, pendingRequest));
    }
}
