/*
 * Screen for the tournament list and listener for ActiveTournamentsFragment. It opens the trophies
 * and rewards screens and maps refresh to going back. To load tournaments it first tries
 * TournamentManager's cached list, then checks the network and sign-in, and finally starts the
 * chain from LoginCallback to TournamentCallback.
 */
package app.tournament;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.game.PlayerState;
import app.ui.Screen;

import java.util.List;

import app.market.MarketController;

public class TournamentPage implements Screen, ActiveTournamentsFragment.ActiveTournamentsListener {
    MainActivity host;
    private PlayerState service;
    /**
     * Static, so the grid's scroll state outlives this page and is shared by every TournamentPage
     * instance.
     */
    private static Parcelable savedState;

    public TournamentPage(MainActivity host) {
        this.host = host;
        service = host.getOpenPackComponent().getClubsManager();
    }

    @Override
    public Fragment getFragment() {
        return ActiveTournamentsFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable p) {
        savedState = p;
    }

    @Override
    public Parcelable getState() {
        return savedState;
    }

    @Override
    public void refresh() {
        host.navigateBack();
    }

    @Override
    public void openCups() {
        host.showScreen(new TrophiesPage(host));
    }

    @Override
    public void openRewards() { host.showScreen(new RewardsPage(host));
    }

    @Override
    public void fetchTournaments(TournamentListener listener) {
        // A cached list is reused only while its countdown is still running; at 0 seconds or fewer
        // it is fetched again. In the cached case onLoaded runs synchronously, before the
        // fragment's loadTournaments returns.
        if (host.tournamentManager.hasTournaments()) {
            int remainingSeconds = host.tournamentManager.getRemainingSeconds();
            if (remainingSeconds > 0) {
                listener.onLoaded(host.tournamentManager.getTournaments(), remainingSeconds);
                return;
            }
        }

        boolean isNetworkAvailable = MarketController.isNetworkAvailable(host);
        if (!isNetworkAvailable) {
            listener.onErrorMessage(host.getString(R.string.network_error));
            return;
        }

        boolean signedIn = host.isSignedIn();
        // Reports the error first and then shows the sign-in prompt; the load is not retried here.
        if (!signedIn) {
            listener.onErrorMessage(host.getString(R.string.not_logged));
            host.showSignInPrompt();
            return;
        }

        host.fetchPlayer(new LoginCallback(this, listener));
    }

    public interface TournamentListener {
        void onLoaded(List items, int remainingSeconds);
        void onServerDown();
        void onLoginRequired();
        void onErrorMessage(String txt);
    }

}
