/*
 * Runs the matchmaking screen. DraftSearchFragment calls login, then addListener, which joins the
 * queue with the squad given at construction. When an opponent is found, it builds both MatchInfo
 * sides, records the already known result, overwrites the champion counters with the server values
 * and reports objectives. It then either opens the match screen or, when the opponent squad has an
 * empty starter slot, shows only the score. Every step that saves the result runs before either
 * branch is taken.
 */
package com.solvenix.smoqgames27.champions;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.career.MatchSaver;
import app.events.ObjectiveEvents;
import app.game.AppManager;
import app.game.MainActivity;
import app.game.PlayerState;
import app.game.SavedStats;
import app.game.StatsCalculator;
import app.kit.ui.KitLoader;
import app.kit.ui.LongPair;
import match.MatchResult;
import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;
import app.squad.Squad;
import app.ui.Screen;
import com.solvenix.smoqgames27.match.MatchInfo;
import com.solvenix.smoqgames27.match.MatchStartProvider;
import com.solvenix.smoqgames27.match.MatchTeams;
import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;
import com.smoqgames.smoq27.R;

public class ChampionsSearchPresenter implements Screen,
        DraftSearchFragment.SearchCallbacks {
    private MainActivity activity;
    private Squad squad;
    private ChampMatchmaker championsView;
    private PlayerState matchLoader;
    private Fragment fragment;

    public ChampionsSearchPresenter(MainActivity activity, Squad squad) {
        this.activity = activity;
        championsView = activity.championsController;
        this.squad = squad;
        matchLoader = activity.getProfile();
    }

    @Override
    public Fragment getFragment() {
        fragment = DraftSearchFragment.newInstance(this);
        return fragment;
    }

    /**
     * Unlike ChampionsPresenter.login, a fetched player also initializes the matchmaker, and that
     * outcome becomes the callback result.
     */
    @Override
    public void login(ChampMatchmaker.ResultCallback callback) {
        if (!activity.isSignedIn()) {
            activity.showSignInPrompt().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            return;
        }
        activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer player) {
                if (player == null) {
                    callback.onResult(false);
                    return;
                }
                boolean ok = championsView.initialize(player);
                callback.onResult(ok);
            }
        });
    }

    @Override
    public void startSearch() {
        // Called once by the fragment on its first onResume; it calls cancelQueue, and joining the
        // queue happens separately in addListener.
        championsView.cancelQueue();
    }

    @Override
    public void addListener(ChampMatchmaker.MatchmakingListener listener) {
        // Joins with the squad handed over by ChampionsRanksFragment.
        championsView.joinQueue(squad, listener);
    }

    @Override
    public boolean isRestorable() {
        return false;
    }

    @Override
    public void onOpponentFound(app.opponent.OpponentInfo data, OpponentInfo info) {
        // Local side: badge level, player name and squad, with the packed kit pair stored in
        // startTime and endTime.
        MatchInfo m1 = new MatchInfo();
        m1.level = matchLoader.getBadgeConv();
        m1.stats = null;
        m1.name = activity.getPlayerName();
        m1.team = squad;

        LongPair pair = KitLoader.loadKitPacked(activity);
        m1.startTime = pair.first;
        m1.endTime = pair.second;

        MatchInfo m2 = new MatchInfo();
        m2.level = data.badge;
        m2.stats = null;
        m2.name = data.name;
        m2.team = info.squad;
        // The opponent's kit and kit code go into the same two fields as the local side's kit
        // pair.
        m2.startTime = data.kit;
        m2.endTime = data.kitCode;

        AppManager appManager = activity.getOpenPackComponent();
        MatchResult matchResult = info.opponent;
        // The result is already known from info.opponent, so it is saved under "fut" before any
        // match screen opens.
        new MatchSaver(activity, "fut").recordMatch(matchResult);

        // The server counters replace the local ones, so played counts the post-match totals; for
        // example 4 wins and 2 losses name the match with 6.
        SavedStats championStats = appManager.getSeasonTickets().getFcManager();
        championStats.setWins(info.wins);
        championStats.setScore(info.scored);
        championStats.setDifficulty(info.diff);
        championStats.setLosses(info.loses);
        championStats.setForm(info.bonus);

        StatsCalculator st2 = new StatsCalculator(activity);
        st2.recordMatch(squad, matchResult);

        ObjectiveEvents.reportMatch(activity, m1.team, MatchType.FUT_CHAMPIONS_ONLINE, matchResult);

        int played = championStats.getWins() + championStats.getLosses();
        MatchTeams matchTeams = new MatchTeams(m1, m2);
        MatchStartProvider provider = new MatchStartProvider(activity, matchTeams, matchResult, false,
                activity.getString(R.string.match_name_fut_champions, played),
                data.seed);
        // The matchmaker is reset before either branch runs.
        championsView.reset();
        // The opponent's squad cannot be played; only the score is shown
        if (info.squad.hasEmptyStarterSlot()) {
            // Shows scoreA and scoreB from info.rewards in an error dialog instead of starting a
            // match.
            GamesBaseActivity.createErrorDialog(activity, activity.getString(R.string.champions_old_cards_score, info.rewards.scoreA, info.rewards.scoreB)).show();
        } else {
            activity.showScreen(provider);
        }
    }

    @Override
    public void close() {
        activity.navigateBack();
    }
}
