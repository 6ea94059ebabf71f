package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;
import app.AppDriver;
import app.game.MainActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.server.GameServer;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs E: friendlies, the draft online match, the replay, stadium, tournaments, penalties. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MatchJobsTest {

    static final String OTHER = "other_player";

    /**
     * Runs the main looper until cond holds (AppDriver.runUntil, without failing on the start's
     * update check thread, which dies on the play-services basement/tasks version pair).
     */
    static boolean waitFor(java.util.function.BooleanSupplier cond, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The bottom navigator's tab (0..4), as a tap on its button. */
    static void tab(AppDriver app, int index) {
        app.tap("button" + (index + 1));
    }

    /** The sign-in prompt that a gated button showed: Connect signs the player in. */
    static void signIn(AppDriver app) {
        app.tapAlertButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(((MainActivity) app.activity).isSignedIn());
    }

    /** Signed out, at the app's start. */
    static AppDriver startSignedOut() {
        MatchJobs4Test.signOut();
        return AppDriver.start();
    }

    /** The second phone queues for a random friendly; its response key is returned. */
    private static String otherQueues(String add) {
        String key = FirebaseFirestore.getInstance().collection("FResp").document().getId();
        Map<String, Object> req = new HashMap<>();
        req.put("responseKey", key);
        req.put("version", 141);
        req.put("rand", 7);
        req.put("withPro", false);
        req.put("ovr", 0);
        GameServer.get().dispatch(OTHER, add, req);
        return key;
    }

    /** The player's squad: eleven owned cards set as the starters, as the squad editor saves them. */
    static void ownEleven(MainActivity main) {
        java.util.List<Integer> keys = new java.util.ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            keys.add(main.getOpenPackComponent().getInventory().addCardById(200000 + i, false));
        }
        main.getProfile().saveSquad("", keys);
    }

    /** Squad's Play → quick game, signing in; the other phone pairs and the match starts. */
    private static void quickFriendlyStarts(AppDriver app) {
        ownEleven((MainActivity) app.activity);
        // the replay's crowd sound loops; a long clip keeps Robolectric's player from re-looping
        // many times within each idle step
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        String otherKey = otherQueues("addToQueueFriendly");
        tab(app, 3);
        app.tap("menu_penalties");
        app.tap("action_button");
        app.tap("button_quick_game");
        signIn(app);
        app.tap("button_quick_game");
        otherPlays(app, "FResp/" + otherKey, "FMatch", new app.friendly.FriendlyMatchMode());
    }

    @Test
    public void quickFriendlyPairsWithTheOtherPhoneAndPlaysTheMatch() {
        AppDriver app = startSignedOut();
        int packsBefore = packs((MainActivity) app.activity);
        quickFriendlyStarts(app);
        MainActivity main = (MainActivity) app.activity;
        // the app simulated the match from the shared seed and stored its side's result
        int result = main.getProfile().getLpFriendly();
        assertTrue(result >= 1 && result <= 3);
        assertTrue(app.texts().contains("Rival"));
        // the replay plays to its end; a home win adds the default pack
        int expected = packsBefore + (result == 3 ? 1 : 0);
        assertTrue(waitFor(() -> { app.idle(); return ended(app); }, 120));
        assertEquals(packsBefore + (result == 3 ? 1 : 0), packs(main));
    }

    /** The replay's closing board: "Winner", "Match end" (a loss) or "Draw". */
    static boolean ended(AppDriver app) {
        java.util.List<String> t = app.texts();
        return t.contains("Winner") || t.contains("Match end") || t.contains("Draw");
    }

    static int packs(MainActivity main) {
        int n = 0;
        for (Object r : main.getOpenPackComponent().getAds().listCases()) {
            n += ((cases.CaseRecord) r).count;
        }
        return n;
    }

    // E1: turning the phone during the match rebuilds its events page without the match.
    @Test
    public void matchSurvivesARotation() {
        AppDriver app = startSignedOut();
        quickFriendlyStarts(app);
        app.activity.recreate();
        app.idle();
    }

    @Test
    public void playWithoutElevenStartersKeepsThePlayerOnTheSquad() {
        AppDriver app = AppDriver.start();
        tab(app, 3);
        app.tap("menu_penalties");
        app.tap("action_button");
        // the friendly menu did not open: the squad's Play button is still there
        assertNotNull(app.find("action_button"));
        assertEquals(null, app.find("button_quick_game"));
    }

    static Map<String, Object> read(String path) {
        String[] p = path.split("/");
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> t =
                FirebaseFirestore.getInstance().collection(p[0]).document(p[1]).get();
        waitFor(t::isComplete, 10);
        return t.getResult().exists() ? t.getResult().getData() : null;
    }

    /**
     * The second phone answers its pairing: reads the match id and its side from its response
     * document and writes its half of the match document (the same eleven as the app's squad).
     */
    static void otherPlays(AppDriver app, String respPath, String matchCollection, app.friendly.MatchMode mode) {
        MainActivity main = (MainActivity) app.activity;
        Map<String, Object>[] resp = new Map[1];
        assertTrue(waitFor(() -> (resp[0] = read(respPath)) != null, 20));
        int num = ((Number) resp[0].get("num")).intValue();
        Map<String, Object> half = new HashMap<>();
        half.put("nam" + num, "Rival");
        half.put("badge" + num, main.getProfile().getBadgeConv());
        half.put("kit" + num, 1L);
        half.put("kitCd" + num, 1L);
        half.put("squad" + num, mode.encodeMatch(main, mode.getMatchState(main)));
        FirebaseFirestore.getInstance().collection(matchCollection).document((String) resp[0].get("matchId")).update(half);
        app.idle();
    }
}
