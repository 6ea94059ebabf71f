package app.tournament;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.events.ObjectiveEvents;
import app.game.AchievementChecker;
import app.game.MainActivity;
import app.squad.LineupFactory;
import app.squad.Squad;
import app.ui.Screen;

import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;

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

    /**
     * Each of the player's matches is reported as a tournament match with its tournament squad; a
     * won round adds to the run of won rounds, a won final wins the tournament. The rounds reported
     * are kept per room, so that a room's scores seen again report nothing more.
     */
    @Override
    public void reportRounds() {
        TournamentBracket bracket = getBracket();
        SharedPreferences prefs = activity.getSharedPreferences("state", 0);
        String reportedKey = "tournamentReported_" + bracket.getTitle();
        String squadKey = "t" + bracket.getTournament().tournamentType;
        Squad team = LineupFactory.createSquadLineup(
                activity.getOpenPackComponent().getSb().getGroup(activity.getProfile().getFormation(squadKey)),
                activity.getProfile().getSquad(squadKey), activity.getOpenPackComponent().getInventory(), false, false);
        for (int round = prefs.getInt(reportedKey, 0); round < 4; round++) {
            match.MatchResult result = bracket.getSelectedResult(round);
            if (result == null) {
                return;
            }
            prefs.edit().putInt(reportedKey, round + 1).apply();
            ObjectiveEvents.reportMatch(activity, team, MatchType.TOURNAMENT, result);
            boolean won = round < 3 ? bracket.getSelectedResult(round + 1) != null : bracket.isFinalistSelected();
            if (!won) {
                return;
            }
            ObjectiveEvents.reportStreak(activity, round + 1);
            if (round == 3) {
                new AchievementChecker(activity).onTournamentWon();
            }
        }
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
