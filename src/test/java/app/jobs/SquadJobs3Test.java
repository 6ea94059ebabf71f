package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import app.AppDriver;
import app.game.MainActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.server.GameServer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job C10: the Draft Master match, from the C9 hub's Play button to the result. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SquadJobs3Test {

    private static final String OTHER = "dm_other_player";

    @After
    public void freePlayer() {
        app.game.AppSession.setPremium(false);
    }

    /** A signed-in premium player on the Draft Master hub, its elo loaded. */
    private static AppDriver hub() {
        app.game.AppSession.setPremium(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 25).commit();
        AppDriver app = AppDriver.start();
        ((MainActivity) app.activity).signIn();
        app.idle();
        newDraftMasterPlayer();
        app.tap("button5").tap("menu_drareno");
        assertTrue(app.texts().toString(), MatchJobsTest.waitFor(() -> app.texts().toString().contains("1000"), 10));
        return app;
    }

    /** The server keeps Draft Master records for the process: the signed-in player starts anew. */
    static void newDraftMasterPlayer() {
        String uid = com.google.firebase.auth.FirebaseAuth.getInstance().getUid();
        com.google.android.gms.tasks.Task<Void> t =
                FirebaseFirestore.getInstance().document("ServerDraftMaster/" + uid).delete();
        MatchJobsTest.waitFor(t::isComplete, 10);
    }

    private static String top(AppDriver app) {
        Fragment f = ((MainActivity) app.activity).getCurrentFragment();
        return f == null ? null : f.getClass().getSimpleName();
    }

    /** The other phone joins the Draft Master queue; its response key is returned. */
    private static String otherQueues() {
        String key = FirebaseFirestore.getInstance().collection("DMResp").document().getId();
        Map<String, Object> req = new HashMap<>();
        req.put("version", 141);
        req.put("responseKey", key);
        GameServer.get().dispatch(OTHER, "drareNoAddToQueue", req);
        return key;
    }

    private static Object call(String name, Map<String, Object> data) {
        com.google.android.gms.tasks.Task<Object> t = GameServer.get().dispatch(OTHER, name, data);
        MatchJobsTest.waitFor(t::isComplete, 10);
        return t.getResult();
    }

    private static int intOf(Map<?, ?> doc, String field) {
        return ((Number) doc.get(field)).intValue();
    }

    /** A tap that lets a second of the draft clock pass (a card's reveal takes half a second). */
    private static void quickTap(AppDriver app, String idName) {
        android.view.View v = app.find(idName);
        assertTrue("no shown view #" + idName, v != null);
        app.tap(v, java.time.Duration.ofSeconds(1));
    }

    @Test
    public void draftMasterMatchPairsDraftsAndScoresTheWin() {
        AppDriver app = hub();
        MainActivity main = (MainActivity) app.activity;
        String otherKey = otherQueues();
        app.tap("play_button");
        // the other phone reads its pairing and says hello with its name
        Map<String, Object>[] resp = new Map[1];
        assertTrue(MatchJobsTest.waitFor(() -> (resp[0] = MatchJobsTest.read("DMResp/" + otherKey)) != null, 20));
        String matchId = (String) resp[0].get("matchId");
        int num = ((Number) resp[0].get("num")).intValue();
        Map<String, Object> hello = new HashMap<>();
        hello.put("matchId", matchId);
        hello.put("num", num);
        hello.put("name", "Rival");
        hello.put("badgeId", 1);
        call("drareNoStartMatch", hello);
        assertTrue(MatchJobsTest.waitFor(() -> "DraftFragment".equals(top(app)), 20));
        assertTrue(app.texts().contains("Rival"));
        // the player drafts every slot from the match's line of drafts.csv, then a manager, in time
        for (int i = 1; i <= 23; i++) {
            quickTap(app, "card_" + i);
            quickTap(app, "draft_player_option1");
        }
        quickTap(app, "draft_menu_manager");
        quickTap(app, "draft_player_option1");
        app.tap("draft_menu_finish");
        assertEquals("DraftScoreFragment", top(app));
        // the other phone's clock ran out with nothing drafted
        Map<String, Object> squad = new HashMap<>();
        List<Integer> none = new ArrayList<>();
        for (int i = 0; i < 23; i++) {
            none.add(0);
        }
        squad.put("matchId", matchId);
        squad.put("num", num);
        squad.put("squad", none);
        squad.put("time", 120);
        squad.put("overall", 0);
        squad.put("managerId", 0);
        call("drareNoSendSquad", squad);
        Map<String, Object> match = MatchJobsTest.read("DMMatch/" + matchId);
        List<?> mine = (List<?>) match.get("squad" + (3 - num));
        assertEquals(23, mine.size());
        assertTrue("the player's full squad was sent", mine.stream().allMatch(o -> ((Number) o).intValue() != 0));
        int time = ((Number) match.get("time" + (3 - num))).intValue();
        assertTrue("drafted on the clock, in time: " + time, time > 0 && time < 120);
        assertTrue(MatchJobsTest.waitFor(() -> main.draftMatchController.getCoins() == 3, 10));
        assertEquals("a win scores 3 points", 3,
                main.getOpenPackComponent().getSeasonTickets().getDmManager().getPass());
        // the winner's elo rises by what the loser's falls
        int gain = intOf(match, "newEloRating" + (3 - num)) - intOf(match, "eloRating" + (3 - num));
        assertTrue("gain " + gain, gain > 0);
        assertEquals(-gain, intOf(match, "newEloRating" + num) - intOf(match, "eloRating" + num));
        // the result dialog's Menu goes back to the hub, which shows the new rating and the win
        assertTrue(MatchJobsTest.waitFor(() -> {
            app.idle();
            return AppDriver.dialogTexts().contains("You win");
        }, 60));
        app.tapInDialog("ok_button");
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList(
                intOf(match, "newEloRating" + (3 - num)) + " (+" + gain + ")", "W")));
        // the other phone's next form read returns its lower rating and the loss last in its form
        Map<?, ?> form = (Map<?, ?>) call("drareNoGetPlayerForm", new HashMap<>());
        assertEquals(intOf(match, "newEloRating" + num), intOf(form, "eloRating"));
        assertEquals(1, intOf(form, "form") % 10);
    }

    @Test
    public void leavingTheSearchTakesThePlayerOffTheQueue() {
        AppDriver app = hub();
        app.tap("play_button");
        assertEquals("DraftSearchFragment", top(app));
        ((MainActivity) app.activity).navigateBack();
        app.idle();
        // the other phone queues next and is not paired with the player who left
        String otherKey = otherQueues();
        MatchJobsTest.waitFor(() -> false, 2);
        assertNull(MatchJobsTest.read("DMResp/" + otherKey));
        GameServer.get().dispatch(OTHER, "drareNoCancelAddToQueue", new HashMap<>());
    }
}
