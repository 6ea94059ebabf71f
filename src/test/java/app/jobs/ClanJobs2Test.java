package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import app.AppDriver;
import app.career.EntryRepository;
import app.career.ScoreRecord;
import app.career.SeasonRepository;
import app.game.AppSession;
import app.game.MainActivity;
import com.google.firebase.functions.server.GameServer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Jobs F9-F11: champions lineup, match and leaderboards, from the launcher's Online tab (button4).
 * The other phone of a match is played by the test through the game-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ClanJobs2Test {

    private static final String OTHER = "champ-rival";

    @After
    public void notPremium() {
        AppSession.setPremium(false);
    }

    /**
     * Starts the app with 23 owned cards as the champions squad ("fut"), opens the Online tab's
     * champions and signs in through the prompt.
     */
    private static AppDriver startWithSquad(boolean premium) {
        RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 1).commit();
        AppSession.setPremium(premium);
        AppDriver app = AppDriver.start();
        MainActivity main = (MainActivity) app.activity;
        List<Integer> keys = new ArrayList<>();
        for (int i = 1; i <= 23; i++) {
            keys.add(main.getOpenPackComponent().getInventory().addCardById(200000 + i, false));
        }
        main.getProfile().saveSquadFull("fut", keys);
        // the replay's crowd sound loops; a long clip keeps the host's player from re-looping
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        app.tap("button4").tap("menu_champions");
        if (!main.isSignedIn() && !premium) {
            // the lineup's play asks to sign in when the search starts; back to the lineup after
            app.tap("action_button").tapInDialog("ok_button");
        }
        if (!main.isSignedIn()) {
            app.tapAlertButton(android.content.DialogInterface.BUTTON_POSITIVE);
            if (!premium) {
                back(app);
                if (app.find("action_button") == null) {
                    if (app.find("menu_champions") == null) {
                        back(app);
                    }
                    app.tap("menu_champions");
                }
            }
        }
        assertTrue(main.isSignedIn());
        return app;
    }

    private static List<Integer> squad(MainActivity main) {
        return main.getProfile().getSquad("fut");
    }

    /** Taps a view of the shown screen (its ids button1..4 are also the bottom bar's). */
    private static void tapOnScreen(AppDriver app, Class<?> screen, String idName) {
        int id = app.activity.getResources().getIdentifier(idName, "id", app.activity.getPackageName());
        for (Fragment f : ((MainActivity) app.activity).getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f) && f.getView() != null) {
                app.tap(f.getView().findViewById(id));
                return;
            }
        }
        throw new AssertionError("no " + screen.getSimpleName());
    }

    private static void back(AppDriver app) {
        app.activity.onBackPressed();
        app.idle();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(String uid, String name, Map<String, Object> data) {
        com.google.android.gms.tasks.Task<Object> t = GameServer.get().dispatch(uid, name, data);
        MatchJobsTest.waitFor(t::isComplete, 10);
        return (Map<String, Object>) t.getResult();
    }

    /**
     * The other phone queues, reads its pairing, and sends the same squad as the app's side of the
     * match document; the server stand-in then closes the match.
     */
    @SuppressWarnings("unchecked")
    private static void otherPlays(AppDriver app) {
        Map<String, Object> q = new HashMap<>();
        q.put("version", 141);
        q.put("squad", new ArrayList<>());
        String key = (String) call(OTHER, "addToQueueChampions", q).get("responseKey");
        Map<String, Object>[] resp = new Map[1];
        assertTrue(MatchJobsTest.waitFor(() -> (resp[0] = MatchJobsTest.read("CResp/" + key)) != null, 20));
        String matchId = (String) resp[0].get("matchId");
        int num = ((Number) resp[0].get("num")).intValue();
        int mine = 3 - num;
        Map<String, Object>[] match = new Map[1];
        assertTrue(MatchJobsTest.waitFor(() -> (match[0] = MatchJobsTest.read("CMatch/" + matchId)) != null
                && match[0].get("squad" + mine) != null, 20));
        Map<String, Object> side = new HashMap<>();
        side.put("matchId", matchId);
        side.put("num", num);
        side.put("name", "Rival");
        side.put("badgeId", 0);
        side.put("kitId", 1L);
        side.put("kitCdId", 1L);
        side.put("squad", match[0].get("squad" + mine));
        side.put("formation", match[0].get("formation" + mine));
        side.put("withPro", false);
        side.put("overall", 0);
        call(OTHER, "addFutChampSquad", side);
        app.idle();
    }

    /** From the lineup: play, confirm, the other phone plays; waits for the replay's end. */
    private static void playMatch(AppDriver app) {
        app.tap("action_button").tapInDialog("ok_button");
        otherPlays(app);
        assertTrue(MatchJobsTest.waitFor(() -> {
            app.idle();
            return MatchJobsTest.ended(app);
        }, 120));
    }

    // F9: a full, fit squad meets the rules; play queues the player for a champions match.
    @Test
    public void fullSquadIsSentToTheChampionsQueue() {
        AppDriver app = startWithSquad(false);
        app.tap("action_button");
        assertTrue(AppDriver.dialogTexts().contains("Match online"));
        app.tapInDialog("ok_button");
        assertTrue(app.texts().contains(app.activity.getString(com.smoqgames.smoq27.R.string.drareno_connected)));
    }

    // F9 rule: an injured starter (career.db) fails the fitness rule; the start dialog only closes.
    @Test
    public void injuredStarterCannotPlay() {
        AppDriver app = startWithSquad(false);
        MainActivity main = (MainActivity) app.activity;
        List<Integer> keys = squad(main);
        new EntryRepository(main).saveStats(0, keys, Collections.singletonMap(keys.get(0), 2),
                new ArrayList<>(), new ArrayList<>());
        app.tap("action_button");
        assertFalse(AppDriver.dialogTexts().contains("Match online"));
        app.tapInDialog("ok_button");
        assertTrue(app.texts().contains("Play"));
        assertFalse(app.texts().contains(main.getString(com.smoqgames.smoq27.R.string.drareno_connected)));
    }

    // F10: the stronger squad wins 1-0 against the other phone; the server's record (one win) is
    // stored on the phone with the match (Seasons.db, statsy.db).
    @Test
    public void wonChampionsMatchRaisesTheRecord() {
        AppDriver app = startWithSquad(false);
        MainActivity main = (MainActivity) app.activity;
        playMatch(app);
        assertTrue(app.texts().contains("Rival"));
        assertTrue(app.texts().toString(), app.texts().contains("Winner"));
        List<ScoreRecord> season = new SeasonRepository(main).loadCurrentSeason();
        assertEquals(1, season.size());
        assertEquals(1, new app.game.StatsCalculator(main).loadPlayerStats(squad(main).get(0)).appearances);
        assertEquals(1, main.getSharedPreferences("fc", 0).getInt("w", -1));
        Map<String, Object> stats = call(com.google.firebase.auth.FirebaseAuth.getInstance().getUid(),
                "getFutChampionsStats", new HashMap<>());
        assertEquals(1, stats.get("wins"));
        assertEquals(1, stats.get("games"));
        assertEquals(1, call(OTHER, "getFutChampionsStats", new HashMap<>()).get("loses"));
    }

    // F8: after five played matches the hub's finish gives the rank's three packs and a new record.
    @Test
    public void finishAfterFiveMatchesGivesThePacks() {
        AppDriver app = startWithSquad(true);
        MainActivity main = (MainActivity) app.activity;
        for (int i = 0; i < 5; i++) {
            app.tap("play_button");
            playMatch(app);
            back(app);
            back(app);
        }
        // the server's record holds the five wins (and any of an earlier test of this run)
        assertTrue(((Number) call(com.google.firebase.auth.FirebaseAuth.getInstance().getUid(),
                "getFutChampionsStats", new HashMap<>()).get("wins")).intValue() >= 5);
        int packs = MatchJobsTest.packs(main);
        app.tap("finish_button").tapInDialog("ok_button");
        assertEquals(packs + 3, MatchJobsTest.packs(main));
        assertEquals(0, call(com.google.firebase.auth.FirebaseAuth.getInstance().getUid(),
                "getFutChampionsStats", new HashMap<>()).get("games"));
    }

    // F11: ranked on yesterday's board, the daily reward gives its three packs once a day.
    @Test
    public void dailyRankRewardIsGivenOncePerDay() {
        AppDriver app = startWithSquad(true);
        MainActivity main = (MainActivity) app.activity;
        app.tap("play_button");
        playMatch(app);
        back(app);
        back(app);
        app.tap("leaderboards_button");
        int packs = MatchJobsTest.packs(main);
        tapOnScreen(app, com.solvenix.smoqgames27.champions.ChampionsMenuFragment.class, "button2");
        Object rank = call(com.google.firebase.auth.FirebaseAuth.getInstance().getUid(), "champGetTop100",
                new HashMap<>()).get("rank");
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains(String.valueOf(rank)));
        app.tapInDialog("ok_button");
        assertEquals(packs + 3, MatchJobsTest.packs(main));
        int day = main.getSharedPreferences("fc", 0).getInt("lrd2", -1);
        assertTrue(day > 0);
        back(app);
        back(app);
        android.app.Dialog claimed = ShadowDialog.getLatestDialog();
        tapOnScreen(app, com.solvenix.smoqgames27.champions.ChampionsMenuFragment.class, "button2");
        assertTrue(app.texts().contains("Player"));
        assertTrue(claimed == ShadowDialog.getLatestDialog());
        assertEquals(packs + 3, MatchJobsTest.packs(main));
    }

    // F11: the daily clans board opens from the leaderboards; no clan has champions results yet.
    @Test
    public void dailyClansBoardShowsNoScoresYet() {
        AppDriver app = startWithSquad(true);
        app.tap("leaderboards_button");
        tapOnScreen(app, com.solvenix.smoqgames27.champions.ChampionsMenuFragment.class, "button4");
        assertTrue(app.texts().contains("Top 100 clans yesterday"));
        assertTrue(app.texts().contains("No scores yet"));
    }

    // F9 rule: while the season holds a played match (Seasons.db), the squad cannot be restarted.
    @Test
    public void squadIsKeptWhileAMatchIsPending() {
        AppDriver app = startWithSquad(false);
        MainActivity main = (MainActivity) app.activity;
        List<Integer> before = squad(main);
        new SeasonRepository(main).insertSeason(SeasonRepository.currentSeason, 1, 0);
        back(app);
        app.tap("menu_champions");
        app.tap("additional_filters_button");
        tapOnScreen(app, com.solvenix.smoqgames27.champions.ChampionsPlayFragment.class, "button4");
        app.tapInDialog("ok_button");
        assertEquals(before, squad(main));
        // the first match of a new season: the squad is free again
        new SeasonRepository(main).deleteCurrentSeason();
        back(app);
        app.tap("menu_champions");
        app.tap("additional_filters_button");
        tapOnScreen(app, com.solvenix.smoqgames27.champions.ChampionsPlayFragment.class, "button4");
        app.tapInDialog("ok_button");
        assertEquals(0, (int) squad(main).get(0));
    }

    // F11: turning the phone on the daily board rebuilds it without its presenter.
    @Test
    public void dailyBoardSurvivesARotation() {
        AppDriver app = startWithSquad(true);
        app.tap("leaderboards_button");
        tapOnScreen(app, com.solvenix.smoqgames27.champions.ChampionsMenuFragment.class, "button2");
        app.activity.recreate();
        app.idle();
    }
}
