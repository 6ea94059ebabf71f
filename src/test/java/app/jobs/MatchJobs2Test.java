/*
 * Drives the app end to end under Robolectric through AppDriver taps. It covers accepting and
 * rejecting a friendly invitation, and the stadium's picks. Each invitation test first writes an
 * invitation as the other player under the player's invitation code. It then opens the inbox,
 * signs in at the prompt, and acts on the row. On acceptance, MatchJobsTest.otherPlays writes the
 * rival's half of the match. The test then checks the stored result, the recently played list, the
 * deleted invitation and the replay's end.
 */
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
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MatchJobs2Test {

    /**
     * setPremium is called statically, so a premium flag set by one test would otherwise carry
     * into the next test run in the same process.
     */
    @org.junit.After
    public void notPremium() {
        app.game.AppSession.setPremium(false);
    }

    private static AppDriver startSignedIn() {
        AppDriver app = MatchJobsTest.startSignedOut();
        MatchJobsTest.ownEleven((MainActivity) app.activity);
        // Every media source reports a 600000 ms length, the same setting quickFriendlyStarts
        // makes before a replay is watched.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        return app;
    }

    /** The friendly menu's invitations, reached from the Online tab's free button through the squad's Play; signs in at the prompt. */
    private static void invitations(AppDriver app) {
        // Tab index 3 is the fourth bottom button; menu_penalties then action_button reach the
        // squad's Play and the friendly menu.
        tab(app, 3);
        app.tap("menu_penalties");
        app.tap("action_button");
        app.tap("button_see_invitations");
        // The first tap only raised the sign-in prompt, so the button is tapped again once signed
        // in.
        signIn(app);
        app.tap("button_see_invitations");
    }

    /** The other phone invites the player by the code the player's inbox shows; returns its response key. */
    private static String otherInvites(MainActivity main) {
        FirebaseFirestore fs = FirebaseFirestore.getInstance();
        // document().getId() makes a fresh id without writing anything; the invitation carries it
        // so the app's answer lands at FResp/key.
        String key = fs.collection("FResp").document().getId();
        Map<String, Object> inv = new HashMap<>();
        inv.put("responseKey", key);
        inv.put("uid", OTHER);
        inv.put("name", "Rival");
        inv.put("badgeId", 0);
        inv.put("version", 141);
        inv.put("withPro", false);
        inv.put("timestamp", new Date());
        // The invitation code must be read the same way as in invitationPath, or the deletion
        // checks would look at another document.
        fs.collection("Invitations").document(main.getProfile().getInvitationCode(main.random))
                .collection("Friendly").document(OTHER).set(inv);
        return key;
    }

    private static String invitationPath(MainActivity main) {
        return "Invitations/" + main.getProfile().getInvitationCode(main.random) + "/Friendly/" + OTHER;
    }

    /**
     * The path must have exactly four segments (collection/document/collection/document), unlike
     * MatchJobsTest.read, which takes two; a missing document gives null.
     */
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
        invitations(app);
        // The inbox loads asynchronously; the row is found by the name written into the
        // invitation.
        assertTrue(waitFor(() -> app.texts().contains("Rival"), 10));
        app.tap("accept_button");
        MatchJobsTest.otherPlays(app, "FResp/" + key, "FMatch", new app.friendly.FriendlyMatchMode());
        // A played match stores a value from 1 to 3, while a rejection leaves 0, as the rejection
        // test checks.
        int result = main.getProfile().getLpFriendly();
        assertTrue(result >= 1 && result <= 3);
        // the inviter is kept among the recently played, and the invitation is gone
        boolean kept = false;
        for (Object o : new PlayedPlayersStore(main).getAll()) {
            // The |= keeps kept true once any stored entry has the inviter's uid.
            kept |= OTHER.equals(((PlayedPlayer) o).uid);
        }
        assertTrue(kept);
        assertNull(readDeep(invitationPath(main)));
        // the replay plays to its end
        assertTrue(waitFor(() -> { app.idle(); return MatchJobsTest.ended(app); }, 120));
    }

    @Test
    public void rejectingAnInvitationTellsTheInviter() {
        AppDriver app = startSignedIn();
        MainActivity main = (MainActivity) app.activity;
        String key = otherInvites(main);
        invitations(app);
        assertTrue(waitFor(() -> app.texts().contains("Rival"), 10));
        app.tap("reject_button");
        // The rejection is written to the response document whose key the invitation carried.
        Map<String, Object> resp = read("FResp/" + key);
        assertEquals(Boolean.TRUE, resp.get("reject"));
        assertNull(readDeep(invitationPath(main)));
        assertEquals(0, main.getProfile().getLpFriendly());
    }

    /** Taps the row at index in the shown RecyclerView with this id name. */
    private static void tapRow(AppDriver app, String listId, int index) {
        app.tapItem((androidx.recyclerview.widget.RecyclerView) app.find(listId), index);
    }

    @Test
    public void stadiumKeepsTheChosenTifoGrassBallAndColour() {
        // a premium player who has opened a pack (so the first-pack screen does not open)
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 1).commit();
        // Premium is set before AppDriver.start so the app starts as a premium player.
        app.game.AppSession.setPremium(true);
        AppDriver app = AppDriver.start();
        MainActivity main = (MainActivity) app.activity;
        // The match settings are taken before the taps so each pick can be checked on this same
        // object afterwards.
        com.solvenix.smoqgames27.match.MatchSettings ms = main.getOpenPackComponent().getSeasonTickets().getMsManager();
        tab(app, 2);
        app.tap("menu_squad_builder");
        app.tap("stadium");
        app.tap("tifo");
        tapRow(app, "recyclerView", 2);
        app.tap("grass_pattern");
        tapRow(app, "recyclerView", 1);
        // Only a change of ball is asserted, so the index before the pick is kept for comparison.
        int ball = ms.getBallIndex();
        app.tap("ball_button");
        tapRow(app, "recyclerView", 1);
        // the line colour from the colour grid
        app.tap("colors_button1");
        android.widget.GridView grid = (android.widget.GridView) app.find("gridview");
        // Row 3 of the colour grid is tapped, and that same adapter item is compared with the
        // stored line colour.
        app.tapRow(grid, 3);
        // back on the stadium with every pick kept in the match settings
        assertTrue(app.find("ball_button") != null);
        assertEquals(2, ms.getTifSetting());
        assertEquals(1, ms.getGrassPatternIndex());
        assertTrue(ms.getBallIndex() != ball);
        assertEquals(grid.getAdapter().getItem(3), ms.getLineColor());
    }
}
