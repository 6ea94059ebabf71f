package app.jobs;

import static app.jobs.MatchJobsTest.OTHER;
import static app.jobs.MatchJobsTest.read;
import static app.jobs.MatchJobsTest.signIn;
import static app.jobs.MatchJobsTest.tab;
import static app.jobs.MatchJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.AppDriver;
import app.friendly.PlayedPlayer;
import app.friendly.PlayedPlayersStore;
import app.game.MainActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs E2-E8: invited friendly, draft online match, stadium, tournaments, trophies, penalties. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobs2Test {

    private static AppDriver startSignedIn() {
        AppDriver app = AppDriver.start();
        MatchJobsTest.ownEleven((MainActivity) app.activity);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        signIn(app);
        return app;
    }

    /** The friendly menu, reached from the Online tab's free button through the squad's Play. */
    private static void friendlyMenu(AppDriver app) {
        tab(app, 3);
        app.tap("menu_penalties");
        app.tap("action_button");
    }

    /** The other phone invites the player by the code the player's inbox shows; returns its response key. */
    private static String otherInvites(MainActivity main) {
        FirebaseFirestore fs = FirebaseFirestore.getInstance();
        String key = fs.collection("FResp").document().getId();
        Map<String, Object> inv = new HashMap<>();
        inv.put("responseKey", key);
        inv.put("uid", OTHER);
        inv.put("name", "Rival");
        inv.put("badgeId", 0);
        inv.put("version", 141);
        inv.put("withPro", false);
        inv.put("timestamp", new Date());
        fs.collection("Invitations").document(main.getProfile().getInvitationCode(main.random))
                .collection("Friendly").document(OTHER).set(inv);
        return key;
    }

    private static String invitationPath(MainActivity main) {
        return "Invitations/" + main.getProfile().getInvitationCode(main.random) + "/Friendly/" + OTHER;
    }

    private static Map<String, Object> readDeep(String path) {
        String[] p = path.split("/");
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> t =
                FirebaseFirestore.getInstance().collection(p[0]).document(p[1]).collection(p[2]).document(p[3]).get();
        waitFor(t::isComplete, 10);
        return t.getResult().exists() ? t.getResult().getData() : null;
    }

    @Test
    public void invitationIsAcceptedFromTheInboxAndPlayed() {
        AppDriver app = startSignedIn();
        MainActivity main = (MainActivity) app.activity;
        String key = otherInvites(main);
        friendlyMenu(app);
        app.tap("button_see_invitations");
        assertTrue(waitFor(() -> app.texts().contains("Rival"), 10));
        app.tap("accept_button");
        MatchJobsTest.otherPlays(app, "FResp/" + key, "FMatch", new app.friendly.FriendlyMatchMode());
        int result = main.getProfile().getLpFriendly();
        assertTrue(result >= 1 && result <= 3);
        // the inviter is kept among the recently played, and the invitation is gone
        boolean kept = false;
        for (Object o : new PlayedPlayersStore(main).getAll()) {
            kept |= OTHER.equals(((PlayedPlayer) o).uid);
        }
        assertTrue(kept);
        assertNull(readDeep(invitationPath(main)));
    }

    @Test
    public void rejectingAnInvitationTellsTheInviter() {
        AppDriver app = startSignedIn();
        MainActivity main = (MainActivity) app.activity;
        String key = otherInvites(main);
        friendlyMenu(app);
        app.tap("button_see_invitations");
        assertTrue(waitFor(() -> app.texts().contains("Rival"), 10));
        app.tap("reject_button");
        Map<String, Object> resp = read("FResp/" + key);
        assertEquals(Boolean.TRUE, resp.get("reject"));
        assertNull(readDeep(invitationPath(main)));
        assertEquals(0, main.getProfile().getLpFriendly());
    }
}
