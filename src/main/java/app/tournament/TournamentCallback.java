/*
 * Adapts TournamentManager's list results to the TournamentListener held by the LoginCallback.
 * Maintenance becomes server-down, failure becomes a network error message, a wrong version
 * becomes the login-required signal, and success passes the items and remaining seconds through
 * unchanged.
 */
package app.tournament;

import com.smoqgames.smoq27.R;

import java.util.List;

class TournamentCallback implements TournamentManager.TournamentListCallback {
    final LoginCallback loginCallback;


    TournamentCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onMaintenance() {
        loginCallback.listener.onServerDown();
    }

    @Override
    public void onFailure() {
        loginCallback.listener.onErrorMessage(loginCallback.tournamentPage.host.getString(R.string.network_error));
    }

    @Override
    public void onWrongVersion() {
        loginCallback.listener.onLoginRequired();
    }

    @Override
    public void onSuccess(List items, int remainingSeconds) {
        loginCallback.listener.onLoaded(items, remainingSeconds);
    }
}
