package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.AppDriver;
import app.game.AppSession;
import app.game.MainActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.server.GameServer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        app.tap("button4");
        if (!((MainActivity) app.activity).isSignedIn()) {
            app.tap("menu_champions").tapAlertButton(Dialog.BUTTON_POSITIVE);
        }
        assertTrue(((MainActivity) app.activity).isSignedIn());
        return app;
    }

    /** Online tab → clans: the player's own clan, or the clan list when in none. */
    private static AppDriver openClans(AppDriver app) {
        app.tap("menu_clans");
        app.idle();
        return app;
    }

    private static boolean inMyClan(AppDriver app) {
        return app.find("button8") != null && app.texts().contains("LEAVE CLAN");
    }

    /** From the clan list: create a clan with the editor's defaults. */
    private static void createClan(AppDriver app) {
        app.tap("ok_button").tap("create");
        app.idle();
    }

    /** My clan → leave, confirmed; back on the clan list. */
    private static void leaveClan(AppDriver app) {
        app.tap("button8").tapInDialog("ok_button");
        app.idle();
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

    /** Another player creates a clan on the server, open as the app writes it (0). */
    private static String rivalClan(String uid, int name1, int name2) {
        Map<String, Object> look = new HashMap<>();
        for (String f : new String[]{"badge1", "badge2", "badge3", "kit1", "kit2"}) {
            look.put(f, "0");
        }
        look.put("name1", name1);
        look.put("name2", name2);
        look.put("open", 0);
        look.put("lgn", "Rival");
        return (String) ((Map<?, ?>) call(uid, "createClan", look).get("clan")).get("clanId");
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

    private static String myClanId() {
        return (String) ((Map<?, ?>) call(myUid(), "getMyClan", new HashMap<>()).get("clan")).get("clanId");
    }

    /** Another player joins the player's clan on the server. */
    private static String rivalJoins(String uid) {
        String clanId = myClanId();
        Map<String, Object> join = new HashMap<>();
        join.put("clanId", clanId);
        join.put("lgn", "Rival");
        call(uid, "joinClan", join);
        return clanId;
    }

    /** The stored member entry of this player in the player's clan, or null. */
    private static Map<?, ?> member(String uid) {
        Map<?, ?> clan = (Map<?, ?>) call(myUid(), "getMyClan", new HashMap<>()).get("clan");
        for (Object m : (List<?>) clan.get("members")) {
            if (uid.equals(((Map<?, ?>) m).get("memberId"))) {
                return (Map<?, ?>) m;
            }
        }
        return null;
    }

    /** The laid-out row of the shown list that holds this text. */
    private static View rowWith(AppDriver app, String text) {
        RecyclerView list = (RecyclerView) app.find("list");
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            if (AppDriver.texts(app.item(list, row)).contains(text)) {
                return app.item(list, row);
            }
        }
        return null;
    }

    /** A fresh clan whose chat shows (from profile level 18). */
    private static AppDriver freshClanWithChat() {
        RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("tradeLevel", 18).commit();
        return freshClan();
    }

    /** Another member joins and writes this message, then the log (button6) opens; returns its id. */
    private static String memberWritesAndLogOpens(AppDriver app, String uid, String text) {
        String clanId = rivalJoins(uid);
        Map<String, Object> msg = new HashMap<>();
        msg.put("memberId", uid);
        msg.put("actionNum", 100);
        msg.put("date", System.currentTimeMillis());
        msg.put("lgn1", "Rival");
        msg.put("msg", text);
        String msgId = FirebaseFirestore.getInstance().collection("ClanLog/" + clanId + "/Log").document().getId();
        FirebaseFirestore.getInstance().collection("ClanLog/" + clanId + "/Log").document(msgId).set(msg);
        app.tap("button6");
        return msgId;
    }

    // F2 + F1: a new clan is stored on the server with the player as leader; reopening clans loads it.
    @Test
    public void createdClanIsStoredAndMyClanLoadsIt() {
        AppDriver app = freshClan();
        app.activity.onBackPressed();
        app.idle();
        Map<String, Object> mine = call(myUid(), "getMyClan", new HashMap<>());
        assertEquals(0, mine.get("res"));
        Map<?, ?> clan = (Map<?, ?>) mine.get("clan");
        Map<?, ?> me = (Map<?, ?>) ((List<?>) clan.get("members")).get(0);
        assertEquals(3, ((Number) me.get("role")).intValue());
        openClans(app);
        assertTrue(inMyClan(app));
        assertTrue(app.texts().contains("#" + clan.get("clanId")));
        assertTrue(app.texts().contains("1/10"));
        assertTrue(AppDriver.texts(app.item((RecyclerView) app.find("list"), 0)).contains("Player"));
        assertTrue(app.texts().toString(), app.texts().contains("Leader"));
    }

    // F6: turning the phone on the clan log rebuilds it without its host.
    @Test
    public void clanLogSurvivesARotation() {
        AppDriver app = freshClan();
        app.tap("button6");
        app.activity.recreate();
        app.idle();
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

    // F3: another player's clan created open is listed; joining by its row makes the player a member.
    @Test
    public void joiningAnOpenClanFromTheList() {
        AppDriver app = openClans(premiumSignedIn());
        if (inMyClan(app)) {
            leaveClan(app);
        }
        String rival = rivalClan("rival-f3", 7, 9);
        String name = com.solvenix.smoqgames27.clans.ClanHelper.getClanName(7, 9);
        // the server lists ten open clans at random: refresh until the rival's shows
        View row = null;
        for (int tries = 0; tries < 50 && row == null; tries++) {
            row = rowWith(app.tap("refresh_button"), name);
        }
        app.tap(row).tapInDialog("ok_button");
        assertTrue(inMyClan(app));
        assertTrue(app.texts().contains("#" + rival));
        assertTrue(app.texts().contains("2/10"));
    }

    // F3: a clan is found by its code and joined.
    @Test
    public void joiningAClanByItsCode() {
        AppDriver app = openClans(premiumSignedIn());
        if (inMyClan(app)) {
            leaveClan(app);
        }
        String rival = rivalClan("rival-code", 1, 2);
        app.tap("cancel_button");
        ((android.widget.EditText) app.find("edit_text_field")).setText(rival);
        app.tapInDialog("ok_button").tapInDialog("ok_button");
        assertTrue(inMyClan(app));
        assertTrue(app.texts().contains("#" + rival));
    }

    // F4: the league page lists the player's clan.
    @Test
    public void clanLeagueListsTheClan() {
        AppDriver app = freshClan();
        String name = app.texts().get(app.texts().indexOf("LEAVE CLAN") + 1);
        app.tap("button1");
        assertTrue(app.texts().contains("Clan season: 1"));
        assertTrue(app.texts().toString(), app.texts().contains(name));
    }

    // F4: with more than a page of clans, Next turns the league to the server's next page; Rewards
    // opens the rewards tab.
    @Test
    public void leagueTurnsAPageAndOpensTheRewards() {
        AppDriver app = freshClan();
        for (int i = 0; i < 10; i++) {
            rivalClan("rival-f4-" + i, i, i + 1);
        }
        app.tap("button1").tap("arrow_right_button");
        Map<String, Object> ask = new HashMap<>();
        ask.put("pageNum", 1);
        Map<?, ?> next = (Map<?, ?>) ((List<?>) call(myUid(), "getClanLeaderboardPage", ask).get("clans")).get(0);
        String name = com.solvenix.smoqgames27.clans.ClanHelper.getClanName(((Number) next.get("name1")).intValue(),
                ((Number) next.get("name2")).intValue());
        assertTrue(AppDriver.texts(app.item((RecyclerView) app.find("list"), 0)).contains(name));
        app.tap("rewards_button");
        assertTrue(app.texts().contains("Top100 clans rewards"));
    }

    // F4 rule: a free player reaches the league from the Online tab and sees an empty page.
    @Test
    public void freePlayerSeesAnEmptyLeaguePage() {
        AppDriver app = AppDriver.start();
        app.tap("button4").tap("menu_clans");
        assertTrue(app.texts().contains("Clan season: 1"));
        assertTrue(app.texts().contains("5 days remaining"));
    }

    // F1: the leader makes a member (with a pro) co-leader from the member sheet, then kicks the member.
    @Test
    public void leaderChangesAMemberRoleAndKicksTheMember() {
        AppDriver app = freshClan();
        rivalJoins("rival-f1");
        FirebaseFirestore.getInstance().collection("ServerPros").document("rival-f1")
                .set(java.util.Collections.singletonMap("points", 100L));
        app.activity.onBackPressed();
        app.idle();
        openClans(app);
        app.tap(rowWith(app, "Rival")).tapInDialog("ok_button").tapInDialog("radio_coleader").tapInDialog("ok_button");
        assertEquals(2, ((Number) member("rival-f1").get("role")).intValue());
        app.tap(rowWith(app, "Rival")).tapInDialog("cancel_button").tapInDialog("ok_button");
        assertNull(member("rival-f1"));
        assertTrue(app.texts().contains("1/10"));
    }

    // F1 + F5: the pro's points are donated to the clan; the leader pays the stadium with them.
    @Test
    public void donatedPointsPayTheStadium() {
        AppDriver app = freshClan();
        Map<String, Object> pro = new HashMap<>();
        pro.put("points", 100L);
        FirebaseFirestore.getInstance().collection("ServerPros").document(myUid()).set(pro);
        app.activity.onBackPressed();
        app.idle();
        openClans(app).tap("button7");
        assertTrue(AppDriver.dialogTexts().contains("Donate from 1 to 100 points"));
        // one digit per picker, units first: 80
        for (int i = 1; i <= 8; i++) {
            ((com.shawnlin.numberpicker.NumberPicker) app.find("numberPicker" + i)).setValue(i == 2 ? 8 : 0);
        }
        app.tapInDialog("ok_button");
        Map<?, ?> clan = (Map<?, ?>) call(myUid(), "getMyClan", new HashMap<>()).get("clan");
        assertEquals(app.texts().toString(), 80, ((Number) clan.get("clanPoints")).intValue());
        assertEquals(20L, MatchJobsTest.read("ServerPros/" + myUid()).get("points"));
        app.tap("button2").tap("upgrade1").tapInDialog("ok_button");
        clan = (Map<?, ?>) call(myUid(), "getMyClan", new HashMap<>()).get("clan");
        assertEquals(1, ((Number) clan.get("upgrade1Lvl")).intValue());
        assertEquals(20, ((Number) clan.get("clanPoints")).intValue());
    }

    // F1 rule: with no pro player, donating only says there are no points to give.
    @Test
    public void donatingWithoutAProSaysSo() {
        AppDriver app = freshClan();
        FirebaseFirestore.getInstance().collection("ServerPros").document(myUid()).delete();
        app.activity.onBackPressed();
        app.idle();
        openClans(app);
        app.tap("button7", java.time.Duration.ZERO).awaitMessage();
        assertTrue(app.texts().toString(), app.texts().contains("You have no points to donate"));
    }

    // F5 rule: an upgrade the clan's points do not cover is refused and the level stays.
    @Test
    public void upgradeWithoutPointsIsRefused() {
        AppDriver app = freshClan();
        app.tap("button2").tap("upgrade1").tapInDialog("ok_button");
        Map<?, ?> clan = (Map<?, ?>) call(myUid(), "getMyClan", new HashMap<>()).get("clan");
        assertEquals(0, ((Number) clan.get("upgrade1Lvl")).intValue());
    }

    // F6: another member's chat message is long-pressed; the reaction is stored and read back.
    @Test
    public void reactionToAMemberMessageIsStored() {
        AppDriver app = freshClanWithChat();
        String msgId = memberWritesAndLogOpens(app, "rival-f6", "Hello clan");
        assertTrue(app.texts().toString(), app.texts().contains("Log created clan: Player"));
        app.longPress(rowWith(app, "Hello clan")).tap("emoji1");
        Map<String, Object> ask = new HashMap<>();
        ask.put("clanId", myClanId());
        ask.put("msgId", msgId);
        List<?> reactions = (List<?>) call(myUid(), "getReactionsToMsg ", ask).get("reactions");
        assertEquals("\u2764\ufe0f", ((Map<?, ?>) reactions.get(0)).get("reaction"));
        assertTrue(app.texts().toString(), app.texts().toString().contains("\u2764\ufe0f"));
    }

    // F6: the leader reports the newest message from its popup, then deletes it; the report is
    // stored, and the row shows who deleted the message in place of its text.
    @Test
    public void memberMessageIsReportedAndDeleted() {
        AppDriver app = freshClanWithChat();
        String msgId = memberWritesAndLogOpens(app, "rival-f6b", "Buy coins here");
        app.longPress(rowWith(app, "Buy coins here")).tap("report");
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> reports = FirebaseFirestore
                .getInstance().collection("ServerClanReports").whereEqualTo("msgId", msgId).get();
        MatchJobsTest.waitFor(reports::isComplete, 10);
        assertEquals(myUid(), reports.getResult().getDocuments().get(0).get("reporter"));
        app.longPress(rowWith(app, "Buy coins here")).tap("delete");
        assertFalse(AppDriver.texts(rowWith(app, "Msg deleted by: Player")).contains("Buy coins here"));
    }

    // F7: a clan round pack is bought with coins and opened; its cards are the player's.
    @Test
    public void clanPackIsBoughtWithCoinsAndOpened() {
        AppDriver app = freshClan();
        MainActivity main = (MainActivity) app.activity;
        long before = main.getCoins();
        int cards = main.getOpenPackComponent().getInventory().getSize();
        app.tap("button4");
        app.tapItem((RecyclerView) app.find("list"), 0).tapInDialog("ok_button");
        assertTrue(main.getCoins() < before);
        assertTrue(main.getOpenPackComponent().getInventory().getSize() > cards);
    }

    // Harmless mistake: creating a clan while in one is refused.
    @Test
    public void creatingASecondClanIsRefused() {
        AppDriver app = freshClan();
        app.tap("button5");
        app.tap("ok_button", java.time.Duration.ZERO).awaitMessage();
        assertTrue(app.texts().toString(), app.texts().contains("Leave your clan to create clan"));
    }
}
