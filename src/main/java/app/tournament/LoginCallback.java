/*
 * Continues a tournament load once the player lookup finishes. With no player it reports a login
 * error to the listener. Otherwise it calls release on the TournamentManager and then asks it for
 * the tournament list, with TournamentCallback passing the outcome on to the same listener.
 */
package app.tournament;

import android.util.Log;

import com.smoqgames.smoq27.R;

import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;

class LoginCallback implements GamesBaseActivity.PlayerCallback {
    final TournamentPage tournamentPage;
    final TournamentPage.TournamentListener listener;


    LoginCallback(TournamentPage tournamentPage, TournamentPage.TournamentListener listener) {
        this.tournamentPage = tournamentPage;
        this.listener = listener;
    }

    @Override
    public void onResult(FirebasePlayer player) {
        if (player == null) {
            Log.i("smok - firebase", " tournament player == null");
            listener.onErrorMessage(tournamentPage.host.getString(R.string.drareno_cant_login));
            return;
        }
        TournamentManager pauseHelper = tournamentPage.host.tournamentManager;
        pauseHelper.release();
        Log.i("smok - firebase", "Retrieve tournament list");
        pauseHelper.fetchTournaments(new TournamentCallback(this));
    }
}
