/*
 * Screen that opens TrophiesFragment and, as its TrophyLoader, forwards trophy requests to the
 * host activity's TournamentManager.
 */
package app.tournament;

import androidx.fragment.app.Fragment;

import app.ui.Screen;

import app.game.MainActivity;

public class TrophiesPage implements Screen, TrophiesFragment.TrophyLoader {
    private MainActivity host;

    public TrophiesPage(MainActivity host) {
        this.host = host;
    }

    @Override
    public Fragment getFragment() {
        return TrophiesFragment.newInstance(this);
    }

    @Override
    public void loadTrophies(TournamentManager.TrophyCallback callback) {
        host.tournamentManager.fetchTrophies(callback);
    }

}
