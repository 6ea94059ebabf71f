package app.jobs;

import static app.jobs.MatchJobsTest.signIn;
import static app.jobs.MatchJobsTest.tab;
import static app.jobs.MatchJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.AppDriver;
import app.game.MainActivity;
import app.tournament.TournamentAdapter;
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

    /** Signed in, on the Offline tab's tournament list, once it has loaded. */
    static AppDriver tournaments(AppDriver app) {
        signIn(app);
        tab(app, 1);
        app.tapUnchecked("menu_tournaments");
        assertTrue(waitFor(() -> !rows(app, "recyclerView").isEmpty(), 10));
        return app;
    }

    static AppDriver startPremium() {
        // a premium player who has opened a pack (so the first-pack screen does not open)
        RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 1).commit();
        app.game.AppSession.setPremium(true);
        return AppDriver.start();
    }

    /** The texts of each row of the shown list with this id name, bound through its adapter (the host lays out none). */
    @SuppressWarnings("unchecked")
    static List<String> rows(AppDriver app, String listId) {
        RecyclerView list = (RecyclerView) app.find(listId);
        List<String> out = new ArrayList<>();
        if (list == null || list.getAdapter() == null) {
            return out;
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(String.join(" ", AppDriver.texts(h.itemView)));
        }
        return out;
    }

    /** Taps the listed tournament at index. */
    static void tapTournament(AppDriver app, int index) {
        RecyclerView list = (RecyclerView) app.find("recyclerView");
        TournamentAdapter a = (TournamentAdapter) list.getAdapter();
        TournamentAdapter.TournamentViewHolder h = a.onCreateViewHolder(list, 0);
        a.bindItem(h, index);
        h.itemView.performClick();
        app.idle();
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
        AppDriver app = tournaments(AppDriver.start());
        List<String> listed = rows(app, "recyclerView");
        assertEquals(2, listed.size());
        assertTrue(listed.get(0).startsWith("Men's Tournament"));
        assertTrue(listed.get(1).startsWith("Women's Tournament"));
        // the trophies button is for premium players only
        assertNull(app.find("tournament_cups"));
        app.tapUnchecked("rewards");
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

    /** Another phone joins the tournament through the server stand-in, as its own entry would. */
    static void otherJoins(String uid, String team, int tournament) {
        Map<String, Object> req = new HashMap<>();
        req.put("withPro", false);
        req.put("tournamentVersion", 1);
        req.put("formation", "4-4-2");
        req.put("teamName", team);
        req.put("players", Arrays.asList(200001, 200002, 200003, 200004, 200005, 200006, 200007, 200008, 200009, 200010, 200011));
        req.put("tournamentNum", tournament);
        req.put("flag", 1);
        req.put("kitId", 1L);
        req.put("kitCdId", 1L);
        req.put("evolutionBuffer", new ArrayList<>());
        Task<Object> t = GameServer.get().dispatch(uid, "addToQueueTournaments", req);
        assertTrue(waitFor(t::isComplete, 10));
    }

    @Test
    public void enteredTournamentFillsItsBracketAndAdvancesRounds() {
        AppDriver app = AppDriver.start();
        MainActivity main = (MainActivity) app.activity;
        ownEleven(main, "t2");
        tournaments(app);
        tapTournament(app, 0);
        app.tapUnchecked("action_button");
        // the squad meets the men's tournament rules, so the dialog offers Play
        assertTrue(AppDriver.dialogTexts().containsAll(Arrays.asList("Men players only", "Play")));
        app.tapInDialogUnchecked("ok_button");
        // joined: back on the list, the tournament waits in its first round
        assertTrue(waitFor(() -> rows(app, "recyclerView").size() == 2
                && rows(app, "recyclerView").get(0).contains("Round of 16"), 10));
        for (int i = 0; i < 15; i++) {
            otherJoins("rival" + i, "Rival " + i, 2);
        }
        tapTournament(app, 0);
        List<String> bracket = app.texts();
        assertTrue(bracket.contains(main.getPlayerName()));
        for (int i = 0; i < 15; i++) {
            assertTrue(bracket.contains("Rival " + i));
        }
        // the room is full and scored: each round is watched in turn up to the final
        app.tapUnchecked("next_button");
        assertTrue(app.texts().contains("Quarterfinal"));
        assertEquals(TournamentStatus.WATCHED1, main.tournamentManager.getCurrentTournament().getTournament().status);
        while (app.find("next_button") != null) {
            app.tapUnchecked("next_button");
        }
        assertEquals(4, main.tournamentManager.getCurrentTournament().getStage());
        assertEquals(TournamentStatus.FINISHED, main.tournamentManager.getCurrentTournament().getTournament().status);
        assertEquals("1", ((TextView) app.find("champion1_score")).getText().toString());
    }

    @Test
    public void squadThatBreaksTheRulesCannotJoin() {
        AppDriver app = AppDriver.start();
        MainActivity main = (MainActivity) app.activity;
        ownEleven(main, "t20");
        tournaments(app);
        tapTournament(app, 1);
        app.tapUnchecked("action_button");
        // men's cards in the women's tournament: the button only closes the dialog
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().containsAll(Arrays.asList("Women players only", "Ok")));
        app.tapInDialogUnchecked("ok_button");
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
        signIn(app);
        // this player's server record starts empty (another test may have joined the men's tournament)
        String uid = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertTrue(waitFor(com.google.firebase.firestore.FirebaseFirestore.getInstance()
                .document("ServerPlayers/" + uid).delete()::isComplete, 10));
        tournaments(app);
        tapTournament(app, 0);
        app.tapUnchecked("action_button");
        app.tapInDialogUnchecked("ok_button");
        assertTrue(waitFor(() -> rows(app, "recyclerView").get(0).contains("Round of 16"), 10));
        // the room fills; the first to join wins every round of the stand-in's bracket
        for (int i = 0; i < 15; i++) {
            otherJoins("cup" + i, "Cup " + i, 2);
        }
        app.tapUnchecked("tournament_cups");
        // one trophy type of all is earned
        assertTrue(app.texts().toString(), app.texts().contains("My trophies (" + 100 / TournamentRegistry.instance.getTournamentCount() + "%)"));
        android.widget.GridView grid = (android.widget.GridView) app.find("gridview");
        assertEquals(TournamentRegistry.instance.getTournamentCount(), grid.getAdapter().getCount());
        assertEquals(1, progress.getProgress(AchievementType.TROPHIES));
    }
}
