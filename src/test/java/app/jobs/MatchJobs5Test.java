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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job E3: the draft online match, from the draft prize run's "match online" after a drafted squad.
 * The sign-in rule starts from a built draft (state 2: drafted, matches to play) written into the
 * draft store dr_conv the way the draft saves it, as test setup.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MatchJobs5Test {

    @After
    public void notPremium() {
        app.game.AppSession.setPremium(false);
    }

    /** Premium (the Packs tab's draft button is premium), with a built draft of 23 cards. */
    static AppDriver startWithDraft() {
        AppDriver app = MatchJobs3Test.startPremium();
        DraftPrefs draft = ((MainActivity) app.activity).getOpenPackComponent().getSeasonTickets().getDrConvManager();
        List<Integer> squad = new ArrayList<>();
        for (int i = 0; i < 23; i++) {
            squad.add(200001 + i);
        }
        draft.setFormation("3-4-1-2");
        draft.setSquad(squad);
        draft.setSeed(5);
        draft.setState(2);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        return app;
    }

    /** Packs tab → draft → continue the last draft → the prize run's "match online". */
    static void matchOnline(AppDriver app) {
        tab(app, 2);
        app.tapUnchecked("menu_button3");
        app.tapUnchecked("enter_draft");
        app.tapInDialogUnchecked("ok_button");
        assertTrue(app.texts().contains("Match online"));
        app.tapUnchecked("cancel_button");
    }

    @Test
    public void draftOnlineMatchIsRecordedOnTheDraftTicket() {
        AppDriver app = MatchJobs3Test.startPremium();
        MainActivity main = (MainActivity) app.activity;
        // the player drafts a squad (C7), which opens the prize run
        app.tapUnchecked("button3").tapUnchecked("menu_button3").tapUnchecked("enter_draft");
        SquadJobs2Test.draftASquad(app);
        app.tapUnchecked("draft_menu_finish");
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        DraftPrefs draft = main.getOpenPackComponent().getSeasonTickets().getDrConvManager();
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
        assertTrue(app.texts().contains("Match online"));
        app.tapUnchecked("cancel_button");
        MatchJobsTest.otherPlays(app, "DResp/" + key, "DMatch", new app.friendly.DirectMatchMode());
        // the simulated result is the ticket's first match, and its replay plays
        assertEquals(1, draft.getPickCount());
        assertTrue(app.texts().contains("Draft match: 1"));
        assertTrue(app.texts().contains("Rival"));
        assertTrue(waitFor(() -> { app.idle(); return MatchJobsTest.ended(app); }, 120));
    }

    @Test
    public void matchOnlineNeedsSignIn() {
        MatchJobs4Test.signOut();
        AppDriver app = startWithDraft();
        DraftPrefs draft = ((MainActivity) app.activity).getOpenPackComponent().getSeasonTickets().getDrConvManager();
        matchOnline(app);
        // the sign-in prompt shows; the prize run stays with no match played
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.texts().contains("Match online"));
        assertEquals(0, draft.getPickCount());
    }
}
