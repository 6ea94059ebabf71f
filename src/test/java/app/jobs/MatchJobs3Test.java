package app.jobs;

import static app.jobs.MatchJobsTest.tab;
import static app.jobs.MatchJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.AppDriver;
import app.game.MainActivity;
import app.tournament.TournamentItem;
import app.tournament.TournamentRegistry;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.server.GameServer;
import com.solvenix.smoqgames27.achievements.AchievementType;
import com.solvenix.smoqgames27.tournaments.TournamentStatus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs E5-E7: the tournament list and its rewards, tournament entry and bracket, trophies. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MatchJobs3Test {

    @After
    public void notPremium() {
        app.game.AppSession.setPremium(false);
    }

    /** On the Offline tab's tournament list, once it has loaded: the first tap signs the player in. */
    static AppDriver tournaments(AppDriver app) {
        tab(app, 1);
        app.tap("menu_tournaments");
        assertTrue(((MainActivity) app.activity).isSignedIn());
        app.tap("menu_tournaments");
        assertTrue(waitFor(() -> !rows(app, "recyclerView").isEmpty(), 10));
        return app;
    }

    static AppDriver startPremium() {
        // a premium player who has opened a pack (so the first-pack screen does not open)
        RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 1).commit();
        app.game.AppSession.setPremium(true);
        return MatchJobsTest.startSignedOut();
    }

    /** The texts of each laid-out row of the shown list with this id name. */
    static List<String> rows(AppDriver app, String listId) {
        RecyclerView list = (RecyclerView) app.find(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            out.add(String.join(" ", AppDriver.texts(app.item(list, i))));
        }
        return out;
    }

    /** Taps the listed tournament at index. */
    static void tapTournament(AppDriver app, int index) {
        app.tapItem((RecyclerView) app.find("recyclerView"), index);
    }

    /** Eleven owned cards saved as the starters of the squad stored under this key, as the squad editor saves them. */
    static void ownEleven(MainActivity main, String key) {
        List<Integer> keys = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            keys.add(main.getOpenPackComponent().getInventory().addCardById(200000 + i, false));
        }
        main.getProfile().saveSquad(key, keys);
    }

    @Test
    public void tournamentListShowsTheFreeTournamentsAndTheRewards() {
        AppDriver app = tournaments(MatchJobsTest.startSignedOut());
        List<String> listed = rows(app, "recyclerView");
        assertEquals(2, listed.size());
        assertTrue(listed.get(0).startsWith("Men's Tournament"));
        assertTrue(listed.get(1).startsWith("Women's Tournament"));
        // the trophies button is for premium players only
        assertNull(app.find("tournament_cups"));
        app.tap("rewards");
        List<String> tiers = rows(app, "list");
        assertEquals(5, tiers.size());
        assertTrue(tiers.get(0).startsWith("Round of 16"));
        assertTrue(tiers.get(4).startsWith("Winner"));
    }

    @Test
    public void premiumPlayerSeesEveryTournament() {
        AppDriver app = tournaments(startPremium());
        assertEquals(TournamentRegistry.instance.getTournamentCount(), rows(app, "recyclerView").size());
        assertTrue(app.find("tournament_cups") != null);
    }

    /** Eleven cards rated 52 to 74, a weaker squad than the player's (74 to 87). */
    static final List<Integer> WEAK = Arrays.asList(200017, 200018, 200019, 200020, 200021, 200022, 200023, 200024, 200025, 200026, 200027);

    /** Another phone joins the tournament through the server stand-in with the player's eleven, as its own entry would. */
    static void otherJoins(String uid, String team, int tournament) {
        otherJoins(uid, team, tournament, Arrays.asList(200001, 200002, 200003, 200004, 200005, 200006, 200007, 200008, 200009, 200010, 200011));
    }

    static void otherJoins(String uid, String team, int tournament, List<Integer> players) {
        Map<String, Object> req = new HashMap<>();
        req.put("withPro", false);
        req.put("tournamentVersion", 1);
        req.put("formation", "4-4-2");
        req.put("teamName", team);
        req.put("players", players);
        req.put("tournamentNum", tournament);
        req.put("flag", 1);
        req.put("kitId", 1L);
        req.put("kitCdId", 1L);
        req.put("evolutionBuffer", new ArrayList<>());
        Task<Object> t = GameServer.get().dispatch(uid, "addToQueueTournaments", req);
        assertTrue(waitFor(t::isComplete, 10));
        assertTrue(String.valueOf(t.getException()), t.isSuccessful());
    }

    @Test
    public void strongerSquadWinsTheRoomAndItsMatchesCountAsTournamentMatches() {
        AppDriver app = MatchJobsTest.startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        ownEleven(main, "t2");
        // the squad's defensive midfielder is in an evolution whose task is to play tournament matches
        evolutions.EvolutionDao evo = new evolutions.EvolutionDao(main);
        evo.insert(4, (Integer) main.getProfile().getSquad("t2").get(5));
        app.achievement.AchievementProgressStore progress = new app.achievement.AchievementProgressStore(main);
        tournaments(app);
        // a weaker squad is listed first in the room, the player's second, then fourteen weaker ones
        otherJoins("first", "First", 2, WEAK);
        tapTournament(app, 0);
        app.tap("action_button");
        // the squad meets the men's tournament rules, so the dialog offers Play
        assertTrue(AppDriver.dialogTexts().containsAll(Arrays.asList("Men players only", "Play")));
        app.tapInDialog("ok_button");
        // joined: back on the list, the tournament waits in its first round
        assertTrue(waitFor(() -> rows(app, "recyclerView").get(0).contains("Round of 16"), 10));
        for (int i = 0; i < 14; i++) {
            otherJoins("rival" + i, "Rival " + i, 2, WEAK);
        }
        tapTournament(app, 0);
        List<String> bracket = app.texts();
        assertTrue(bracket.containsAll(Arrays.asList(main.getPlayerName(), "First", "Rival 13")));
        // the player's four won matches are reported as tournament matches once the scores arrive
        assertEquals(4, ((com.solvenix.smoqgames27.evolutions.EvolutionProgress) evo.getAllProgress().get(4)).task1Progress);
        assertEquals(1, progress.getProgress(AchievementType.WIN_TOURNAMENT));
        // each round is watched in turn up to the final, which the player's side wins 1-0
        app.tap("next_button");
        assertTrue(app.texts().contains("Quarterfinal"));
        while (app.find("next_button") != null) {
            app.tap("next_button");
        }
        assertEquals(TournamentStatus.FINISHED, main.tournamentManager.getCurrentTournament().getTournament().status);
        assertEquals("1", ((TextView) app.find("champion1_score")).getText().toString());
        assertEquals("0", ((TextView) app.find("champion2_score")).getText().toString());
        // seen again, the room's scores report nothing more
        main.navigateBack();
        app.idle();
        tapTournament(app, 0);
        assertEquals(4, ((com.solvenix.smoqgames27.evolutions.EvolutionProgress) evo.getAllProgress().get(4)).task1Progress);
    }

    @Test
    public void squadThatBreaksTheRulesCannotJoin() {
        AppDriver app = MatchJobsTest.startSignedOut();
        MainActivity main = (MainActivity) app.activity;
        ownEleven(main, "t20");
        tournaments(app);
        tapTournament(app, 1);
        app.tap("action_button");
        // men's cards in the women's tournament: the button only closes the dialog
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().containsAll(Arrays.asList("Women players only", "Ok")));
        app.tapInDialog("ok_button");
        waitFor(() -> false, 2);
        app.idle();
        assertEquals(TournamentStatus.READY_TO_ADD, ((TournamentItem) main.tournamentManager.getTournaments().get(1)).status);
        assertNull(main.tournamentManager.getCurrentTournament());
    }

    @Test
    public void trophiesShowTheServersCountAndSetTheAchievement() {
        AppDriver app = startPremium();
        app.achievement.AchievementProgressStore progress = new app.achievement.AchievementProgressStore(app.activity);
        // a count left from before is replaced by the server's
        progress.setProgress(AchievementType.TROPHIES, 5);
        ownEleven((MainActivity) app.activity, "t2");
        // the server's player records start empty (another test may have joined the men's tournament)
        Task<com.google.firebase.firestore.QuerySnapshot> records = com.google.firebase.firestore.FirebaseFirestore
                .getInstance().collection("ServerPlayers").get();
        assertTrue(waitFor(records::isComplete, 10));
        for (com.google.firebase.firestore.DocumentSnapshot d : records.getResult().getDocuments()) {
            d.getReference().delete();
        }
        tournaments(app);
        // the room fills with squads equal to the player's, the player's last: each match is 1-1
        // and the second-listed side goes on, so the player wins the trophy
        for (int i = 0; i < 15; i++) {
            otherJoins("cup" + i, "Cup " + i, 2);
        }
        tapTournament(app, 0);
        app.tap("action_button");
        app.tapInDialog("ok_button");
        assertTrue(waitFor(() -> rows(app, "recyclerView").get(0).contains("Round of 16"), 10));
        // the app's bracket, read by getWinnerIndex, has the player win the tournament too
        tapTournament(app, 0);
        assertEquals(1, progress.getProgress(AchievementType.WIN_TOURNAMENT));
        ((MainActivity) app.activity).navigateBack();
        app.idle();
        app.tap("tournament_cups");
        // one trophy type of all is earned
        assertTrue(app.texts().toString(), app.texts().contains("My trophies (" + 100 / TournamentRegistry.instance.getTournamentCount() + "%)"));
        android.widget.GridView grid = (android.widget.GridView) app.find("gridview");
        assertEquals(TournamentRegistry.instance.getTournamentCount(), grid.getAdapter().getCount());
        assertEquals(1, progress.getProgress(AchievementType.TROPHIES));
    }
}
