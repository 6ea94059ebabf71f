/*
 * Handles the outcome of a queue join started by PlayButtonListener. An error shows a toast picked
 * by error kind and closes the start dialog, while success closes the dialog and goes back. Both
 * paths act only while the tournament fragment is active, so a late result that arrives after the
 * screen has gone does nothing.
 */
package app.squad;

import android.widget.Toast;

import com.smoqgames.smoq27.R;

import app.tournament.TournamentManager;
import app.tournament.TournamentPage;
import app.ui2.ToastMessage;

class TournamentCallback implements TournamentManager.TournamentCallback {
    final PlayButtonListener playButton;

    TournamentCallback(PlayButtonListener playButton) {
        this.playButton = playButton;
    }

    @Override
    public void onError(ErrorKind errorKind) {
        if (playButton.startDialog.fragment.isActive()) {
            // NOT_FINISHED and TIMEOUT have their own messages; every other kind gets the
            // network-error text.
            if (errorKind == ErrorKind.NOT_FINISHED) {
                ToastMessage.fromResource(playButton.startDialog.activity, R.string.previous_tournament_not_finished, Toast.LENGTH_SHORT)
                        .show();
            } else if (errorKind == ErrorKind.TIMEOUT) {
                ToastMessage.fromResource(playButton.startDialog.activity, R.string.server_timeout, Toast.LENGTH_SHORT)
                        .show();
            } else {
                ToastMessage.fromResource(playButton.startDialog.activity, R.string.network_error, Toast.LENGTH_SHORT)
                        .show();
            }

            // The sheet is hidden only when the dialog is cancelable and still added, and any
            // exception from hiding it is ignored.
            if (playButton.dialogFragment.isCancelable() && playButton.dialogFragment.isAdded()) {
                try {
                    playButton.dialogFragment.hideMainSheet();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onJoined(String tournamentCode) {
        // On success the dialog is closed and the tournament list under this screen shows again.
        if (playButton.startDialog.fragment.isActive()) {
            playButton.dialogFragment.hideMainSheet();
            playButton.startDialog.activity.navigateBack();
        }
    }
}
