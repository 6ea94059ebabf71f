package app.jobs;

import static app.jobs.MatchJobsTest.signIn;
import static app.jobs.MatchJobsTest.tab;
import static app.jobs.MatchJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.AppDriver;
import app.game.DraftPrefs;
import app.game.MainActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.server.GameServer;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job E3: the draft online match, from the draft prize run's "match online" after a drafted squad. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MatchJobs5Test {

    @After
    public void notPremium() {
        app.game.AppSession.setPremium(false);
    }

    @Test
    public void draftOnlineMatchIsRecordedOnTheDraftTicket() {
        AppDriver app = MatchJobs3Test.startPremium();
        MainActivity main = (MainActivity) app.activity;
        // the player drafts a squad (C7), which opens the prize run
        app.tap("button3").tap("menu_button3").tap("enter_draft");
        SquadJobs2Test.draftASquad(app);
        app.tap("draft_menu_finish");
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        DraftPrefs draft = main.getOpenPackComponent().getSeasonTickets().getDrConvManager();
        // "match online" needs sign-in: the prompt shows, and no match is played
        assertTrue(app.texts().contains("Match online"));
        app.tap("cancel_button");
        assertEquals(0, draft.getPickCount());
        signIn(app);
        // the other phone queues for a draft match
        String key = FirebaseFirestore.getInstance().collection("DResp").document().getId();
        Map<String, Object> req = new HashMap<>();
        req.put("responseKey", key);
        req.put("version", 141);
        req.put("rand", 7);
        req.put("withPro", false);
        req.put("ovr", 0);
        GameServer.get().dispatch(MatchJobsTest.OTHER, "addToQueryDraft", req);
        app.tap("cancel_button");
        MatchJobsTest.otherPlays(app, "DResp/" + key, "DMatch", new app.friendly.DirectMatchMode());
        // the simulated result is the ticket's first match, and its replay plays
        assertEquals(1, draft.getPickCount());
        assertTrue(app.texts().contains("Draft match: 1"));
        assertTrue(app.texts().contains("Rival"));
        assertTrue(waitFor(() -> { app.idle(); return MatchJobsTest.ended(app); }, 120));
    }
}
