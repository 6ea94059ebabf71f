package app.tournament;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

/**
 * Screen of the current tournament: the 16-player bracket of its room, filled as players join and
 * scored once the server has played the rounds. Each round is watched in turn.
 */
public class TournamentStatusPage implements Screen, TournamentStatusFragment.StatusHost {
    private final MainActivity activity;

    public TournamentStatusPage(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        return TournamentStatusFragment.newInstance(this);
    }

    @Override
    public TournamentBracket getBracket() {
        return activity.tournamentManager.getCurrentTournament();
    }

    @Override
    public TournamentManager.RoomListener listenToRoom(TournamentManager.RoomCallback callback) {
        return activity.tournamentManager.listenToRoom(callback);
    }

    @Override
    public void advanceRound() {
        activity.tournamentManager.advanceRound();
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    @Override
    public boolean isRestorable() {
        return false;
    }
}
