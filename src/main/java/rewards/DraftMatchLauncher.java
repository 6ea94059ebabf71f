/*
 * Records a draft match result and shows its match screen. startMatch stores the bot flag and
 * score in the draft prefs and reports the objective event. On a win at pick 4, it also attaches a
 * result callback that finishes the draft, reports it and checks achievements. startBotDraft
 * simulates a match between the two teams with a random seed and passes the result to startMatch
 * as a bot game.
 */
package rewards;

import com.solvenix.smoqgames27.match.MatchInfo;
import com.solvenix.smoqgames27.match.MatchStartProvider;
import com.solvenix.smoqgames27.match.MatchTeams;
import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;
import com.smoqgames.smoq27.R;

import app.events.ObjectiveEvents;

import app.game.AchievementChecker;
import app.game.AppManager;
import app.game.DraftPrefs;
import app.game.MainActivity;

import match.MatchResult;
import match.MatchSimulator;

import app.team.MatchTeam;

public abstract class DraftMatchLauncher {
    /**
     * matchResult is taken as already played; team1 is the home side whose score is compared, and
     * the screen is only shown, not awaited.
     */
    public static void startMatch(final MainActivity activity, final MatchInfo team1, final MatchInfo team2, final MatchResult matchResult, final boolean bot) {
        AppManager appManager = activity.getOpenPackComponent();
        DraftPrefs draftPrefs = appManager.getSeasonTickets().getDrConvManager();
        draftPrefs.setBot(bot);
        draftPrefs.addPick(matchResult.homeScore, matchResult.awayScore);
        // Read after addPick, so the count includes the match being recorded.
        int pickCount = draftPrefs.getPickCount();
        // A draw counts as not a win.
        boolean win = matchResult.homeScore > matchResult.awayScore;
        // A win in the fourth match ends the draft (state 3) now, and the result callback below
        // does it again.
        if (win && pickCount == 4) {
            activity.getOpenPackComponent().getSeasonTickets().getDrConvManager().setState(3);
        }
        ObjectiveEvents.reportMatch(activity, team1.team, bot ? MatchType.DRAFT_OFFLINE : MatchType.DRAFT_ONLINE, matchResult);

        // Only wins at picks 1 and 3 get the animation; a 2-1 win at pick 3 shows it, the same win
        // at pick 2 does not.
        boolean showFirstVictoryAnimation = (pickCount == 1 || pickCount == 3) && win;
        // The screen title formats the pick number into the draft_match string, and the draft seed
        // from the prefs is passed along.
        MatchStartProvider matchStartProvider = new MatchStartProvider(activity, new MatchTeams(team1, team2), matchResult, showFirstVictoryAnimation, activity.getString(R.string.draft_match, pickCount), draftPrefs.getSeed());
        if (pickCount == 4 && win) {
            matchStartProvider.setResultCallback(new MatchStartProvider.ResultCallback() {
                @Override
                public boolean onResult(MatchResult result, int team1, int team2) {
                    activity.getOpenPackComponent().getSeasonTickets().getDrConvManager().setState(3);
                    // Reports the finished draft and its achievement under the same bot flag that
                    // chose the match type above.
                    ObjectiveEvents.reportEnabled(activity, bot);
                    new AchievementChecker(activity).onDraftWon(bot);
                    return true;
                }
            });
        }
        activity.showScreen(matchStartProvider);
    }

    /**
     * Forces bot mode, then simulates team1 against team2 using the next int from activity.random
     * as the simulation seed.
     */
    public static void startBotDraft(final MainActivity activity, final MatchInfo team1, final MatchInfo team2) {
        AppManager appManager = activity.getOpenPackComponent();
        DraftPrefs draftPrefs = appManager.getSeasonTickets().getDrConvManager();
        draftPrefs.setBot(true);
        MatchTeam playerRef1 = new MatchTeam(appManager, team1.team);
        MatchTeam playerRef2 = new MatchTeam(appManager, team2.team);
        boolean playHome = false;
        MatchSimulator matchSimulator = new MatchSimulator(playerRef1, playerRef2, activity.random.nextInt(), team1.name, team2.name);
        MatchResult matchResult = matchSimulator.generateMatchEvents(playHome);

        // Goes through startMatch, so a simulated bot match updates prefs and events the same way
        // as a supplied result.
        startMatch(activity, team1, team2, matchResult, true);
    }

}
