/*
 * Dismiss action for the tournament start dialog: when run, it cancels the pending queue join and
 * clears the tournament fragment's transition-running flag.
 */
package app.squad;

import app.tournament.TournamentManager;

class ClosePlayTask implements Runnable {
    final PlayButtonListener playButton;
    final TournamentManager.PendingRequest request;

    ClosePlayTask(PlayButtonListener playButton, TournamentManager.PendingRequest request) {
        this.playButton = playButton;
        this.request = request;
    }

    @Override
    public void run() {
        request.cancel();
        playButton.startDialog.fragment.setTransitionRunning(false);
    }
}
