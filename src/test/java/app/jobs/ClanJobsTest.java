package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.AppDriver;
import app.game.AppSession;
import app.game.MainActivity;
import com.google.firebase.functions.server.GameServer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs F: clans and champions, from the launcher through the Online tab (button4). The clan and
 * champions routes are premium (set by the test) and behind sign-in (through the prompt).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ClanJobsTest {

    @After
    public void notPremium() {
        AppSession.setPremium(false);
    }

    /** A premium player who has opened a pack (so the first-pack screen does not open), signed in. */
    private static AppDriver premiumSignedIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 1).commit();
        AppSession.setPremium(true);
        AppDriver app = AppDriver.start();
        app.tapUnchecked("button4");
        if (!((MainActivity) app.activity).isSignedIn()) {
            app.tapUnchecked("menu_champions");
            clickAlert(app, Dialog.BUTTON_POSITIVE);
        }
        assertTrue(((MainActivity) app.activity).isSignedIn());
        return app;
    }

    private static void clickAlert(AppDriver app, int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        settle(app, 1);
    }

    /** Taps a view of the latest dialog (the overlay sheets are dialog fragments). */
    private static void tapInDialog(AppDriver app, String idName) {
        tapInDialog(app, idName, true);
    }

    private static void tapInDialog(AppDriver app, String idName, boolean inButtons) {
        Dialog d = ShadowDialog.getLatestDialog();
        int id = app.activity.getResources().getIdentifier(idName, "id", app.activity.getPackageName());
        // the sheet's own buttons sit in buttons_container; the frame may hold others of that id
        View buttons = d.findViewById(app.activity.getResources().getIdentifier("buttons_container", "id",
                app.activity.getPackageName()));
        View target = buttons == null || !inButtons ? null : buttons.findViewById(id);
        (target != null ? target : d.findViewById(id)).performClick();
        settle(app, 2);
    }

    private static void tapRow(AppDriver app, String listId, int row) {
        RecyclerView list = (RecyclerView) app.find(listId);
        list.getChildAt(row).performClick();
        settle(app, 1);
    }

    private static void settle(AppDriver app, int rounds) {
        for (int i = 0; i < rounds; i++) {
            app.idle();
        }
    }

    /** Online tab → clans: the player's own clan, or the clan list when in none. */
    private static AppDriver openClans(AppDriver app) {
        app.tapUnchecked("menu_clans");
        settle(app, 2);
        return app;
    }

    private static boolean inMyClan(AppDriver app) {
        return app.find("button8") != null && app.texts().contains("LEAVE CLAN");
    }

    /** From the clan list: create a clan with the editor's defaults. */
    private static void createClan(AppDriver app) {
        app.tapUnchecked("ok_button").tapUnchecked("create");
        settle(app, 2);
    }

    /** My clan → leave, confirmed; back on the clan list. */
    private static void leaveClan(AppDriver app) {
        app.tapUnchecked("button8");
        tapInDialog(app, "ok_button");
        settle(app, 2);
    }

    /** Opens clans as a member of a clan just created (leaving any older one first). */
    private static AppDriver freshClan() {
        AppDriver app = openClans(premiumSignedIn());
        if (inMyClan(app)) {
            leaveClan(app);
        }
        createClan(app);
        assertTrue(inMyClan(app));
        return app;
    }

    private static Map<String, Object> call(String uid, String name, Map<String, Object> data) {
        Task t = new Task(GameServer.get().dispatch(uid, name, data));
        return t.get();
    }

    /** Waits for a server reply on the test's own thread. */
    private static final class Task {
        private final com.google.android.gms.tasks.Task<Object> task;

        Task(com.google.android.gms.tasks.Task<Object> task) {
            this.task = task;
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> get() {
            long end = System.currentTimeMillis() + 5000;
            while (!task.isComplete() && System.currentTimeMillis() < end) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            return (Map<String, Object>) task.getResult();
        }
    }

    private static String myUid() {
        return com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    // F2 + F1: a new clan is stored on the server with the player as leader; reopening clans loads it.
    @Test
    public void createdClanIsStoredAndMyClanLoadsIt() {
        AppDriver app = freshClan();
        app.activity.onBackPressed();
        settle(app, 1);
        Map<String, Object> mine = call(myUid(), "getMyClan", new HashMap<>());
        assertEquals(0, mine.get("res"));
        Map<?, ?> clan = (Map<?, ?>) mine.get("clan");
        Map<?, ?> me = (Map<?, ?>) ((List<?>) clan.get("members")).get(0);
        assertEquals(3, ((Number) me.get("role")).intValue());
        openClans(app);
        assertTrue(inMyClan(app));
        assertTrue(app.texts().contains("#" + clan.get("clanId")));
        assertTrue(app.texts().contains("1/10"));
    }

    // F1: leaving takes the player out of the clan, back to the clan list.
    @Test
    public void leavingTheClanReturnsToTheClanList() {
        AppDriver app = freshClan();
        leaveClan(app);
        assertFalse(inMyClan(app));
        assertTrue(app.texts().contains("Create clan"));
        assertEquals(1, call(myUid(), "getMyClan", new HashMap<>()).get("res"));
    }

    // F3: another player's open clan is listed; joining by its row makes the player a member.
    @Test
    public void joiningAnOpenClanFromTheList() {
        AppDriver app = openClans(premiumSignedIn());
        if (inMyClan(app)) {
            leaveClan(app);
        }
        Map<String, Object> look = new HashMap<>();
        for (String f : new String[]{"badge1", "badge2", "badge3", "kit1", "kit2"}) {
            look.put(f, "0");
        }
        look.put("name1", 1);
        look.put("name2", 2);
        look.put("open", 1);
        look.put("lgn", "Rival");
        String rivalClan = (String) ((Map<?, ?>) call("rival-f3", "createClan", look).get("clan")).get("clanId");
        app.tapUnchecked("refresh_button");
        settle(app, 5);
        tapRow(app, "list", 0);
        tapInDialog(app, "ok_button");
        settle(app, 2);
        assertTrue(inMyClan(app));
        assertTrue(app.texts().contains("#" + rivalClan));
        assertTrue(app.texts().contains("2/10"));
    }

    // F4: the league page lists the player's clan.
    @Test
    public void clanLeagueListsTheClan() {
        AppDriver app = freshClan();
        String name = app.texts().get(app.texts().indexOf("LEAVE CLAN") + 1);
        app.tapUnchecked("button1");
        settle(app, 2);
        assertTrue(app.texts().contains("Clan season: 1"));
        assertTrue(app.texts().toString(), app.texts().contains(name));
    }

    // F4 rule: a free player reaches the league from the Online tab and sees an empty page.
    @Test
    public void freePlayerSeesAnEmptyLeaguePage() {
        AppDriver app = AppDriver.start();
        app.tapUnchecked("button4").tapUnchecked("menu_clans");
        assertTrue(app.texts().contains("Clan season: 1"));
        assertTrue(app.texts().contains("5 days remaining"));
    }

    // F5: the leader upgrades the stadium; the server keeps level 1.
    @Test
    public void leaderUpgradesTheStadium() {
        AppDriver app = freshClan();
        app.tapUnchecked("button2").tapUnchecked("upgrade1");
        // this sheet binds the first ok_button of its content
        tapInDialog(app, "ok_button", false);
        Map<?, ?> clan = (Map<?, ?>) call(myUid(), "getMyClan", new HashMap<>()).get("clan");
        assertEquals(1, ((Number) clan.get("upgrade1Lvl")).intValue());
    }

    // F6: the clan log shows the creation event from ClanLog/{clanId}/Log.
    @Test
    public void clanLogShowsTheCreation() {
        AppDriver app = freshClan();
        app.tapUnchecked("button6");
        settle(app, 2);
        assertTrue(app.texts().toString(), app.texts().contains("Log created clan: Player"));
    }

    // F7: a clan round pack is bought with coins and opened.
    @Test
    public void clanPackIsBoughtWithCoinsAndOpened() {
        AppDriver app = freshClan();
        MainActivity main = (MainActivity) app.activity;
        long before = main.getCoins();
        app.tapUnchecked("button4");
        settle(app, 2);
        tapRow(app, "list", 0);
        tapInDialog(app, "ok_button");
        settle(app, 2);
        assertTrue(main.getCoins() < before);
        assertTrue(app.texts().contains("Pac"));
    }

    // Harmless mistake: creating a clan while in one is refused.
    @Test
    public void creatingASecondClanIsRefused() {
        AppDriver app = freshClan();
        app.tapUnchecked("button5");
        settle(app, 2);
        app.tapUnchecked("ok_button");
        assertTrue(app.texts().contains("Leave your clan to create clan"));
    }

    // F8: the champions hub loads the record from the server.
    @Test
    public void championsHubShowsTheRecord() {
        AppDriver app = premiumSignedIn();
        app.tapUnchecked("menu_champions");
        settle(app, 2);
        List<String> texts = app.texts();
        assertTrue(texts.contains("0-0"));
        assertTrue(texts.contains("Play"));
        assertTrue(texts.contains("Finish"));
    }
}
