package app.jobs;

import static app.jobs.ProJobsTest.main;
import static app.jobs.ProJobsTest.menu;
import static app.jobs.ProJobsTest.newPro;
import static app.jobs.ProJobsTest.onTop;
import static app.jobs.ProJobsTest.pro;
import static app.jobs.ProJobsTest.sellEquipped;
import static app.jobs.ProJobsTest.serverPro;
import static app.jobs.ProJobsTest.showsMessage;
import static app.jobs.ProJobsTest.confirmForMessage;
import static app.jobs.ProJobsTest.tapForMessage;
import static app.jobs.ProJobsTest.tapOnTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import app.AppDriver;
import app.events.ObjectiveEvents;
import app.renranex.LevelTables;
import app.renranex.RenraNexPart;
import app.skilltree.MissionProgressDao;
import com.smoqgames.smoq27.R;
import com.solvenix.smoqgames27.renraNex.RenraNexTaskEntry;
import com.solvenix.smoqgames27.renraNex.RenraNexTaskStore;
import java.util.List;
import java.util.Random;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs H11, H12 and G9: the pro player's shop, tasks and skill tree, reached from the pro player
 * editor (see ProJobsTest for the way there) through its side menu.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ProJobs2Test {

    @Before
    public void noProLoadedYet() {
        // Reuses ProJobsTest's reset, which clears the cloud-synced flag and the shop and tasks
        // presenters' static caches, since statics outlive a test.
        new ProJobsTest().noProLoadedYet();
    }

    /**
     * Kept in slot order: a name's index here is the index of that slot's part in
     * pro(app).getShops(), which the purchase test relies on.
     */
    private static final String[] SHOP_SLOTS = {"item1", "item2", "item3", "item4", "item5", "item6"};

    /** The shop slot with the cheapest part, by its shown price. */
    private static ViewGroup cheapestSlot(AppDriver app) {
        // Only visible slots count, and the strict comparison keeps the earlier slot on equal
        // prices; for example prices 40, 25, hidden and 25 give the second slot. The result is
        // null when no slot is visible.
        ViewGroup best = null;
        int bestPrice = Integer.MAX_VALUE;
        for (String id : SHOP_SLOTS) {
            ViewGroup slot = (ViewGroup) onTop(app, id);
            if (slot.getVisibility() == View.VISIBLE) {
                // The price is the digits shown on the slot's button; any other text throws
                // NumberFormatException and fails the test.
                int price = Integer.parseInt(((TextView) slot.findViewById(R.id.ok_button_text)).getText().toString());
                if (price < bestPrice) {
                    best = slot;
                    bestPrice = price;
                }
            }
        }
        return best;
    }

    private static int price(ViewGroup slot) {
        return Integer.parseInt(((TextView) slot.findViewById(R.id.ok_button_text)).getText().toString());
    }

    @Test
    public void h11_shopSellsAPartForPointsIntoTheIdleSlots() {
        AppDriver app = newPro();
        // Selling three equipped parts credits points, so the new pro can afford a shop part.
        sellEquipped(app, "item1");
        sellEquipped(app, "item2");
        sellEquipped(app, "item3");
        long points = pro(app).getPointsPerPlay();
        // Seeded before the shop opens, so the shop draws the same offers each run.
        main(app).random = new Random(7);
        menu(app, "button3");

        ViewGroup slot = cheapestSlot(app);
        assertTrue("points " + points + " buy the cheapest part", points >= price(slot));
        // The tap opens a confirm dialog; confirmForMessage presses OK without letting app time
        // pass, so the message sheet that follows can still be caught.
        app.tap(slot.findViewById(R.id.top_container));
        confirmForMessage(app);

        assertTrue(showsMessage(app, R.string.item_bought_sucessfully));
        // price(slot) still works after the purchase because the hidden slot keeps its text.
        assertEquals(points - price(slot), pro(app).getPointsPerPlay());
        assertEquals(points - price(slot), ((Number) serverPro().get("points")).longValue());
        assertEquals(1, pro(app).getIdleState().countParts());
        assertEquals(View.INVISIBLE, slot.getVisibility());
        // Turns the bought slot's view id back into its name, and from that into the shop index
        // that must now be empty.
        int bought = java.util.Arrays.asList(SHOP_SLOTS).indexOf(app.activity.getResources().getResourceEntryName(slot.getId()));
        RenraNexPart part = pro(app).getIdleState().getSlots()[0];
        assertEquals(null, pro(app).getShops()[bought]);
        assertNotNull(part);
    }

    @Test
    public void h11_aPartDearerThanThePointsIsNotOffered() {
        AppDriver app = newPro();
        // With zero points, tapping even the cheapest offer must be refused.
        assertEquals(0, pro(app).getPointsPerPlay());
        menu(app, "button3");
        Dialog before = ShadowDialog.getLatestDialog();

        tapForMessage(app, cheapestSlot(app).findViewById(R.id.top_container));

        assertTrue(showsMessage(app, R.string.not_enough_points));
        // The same latest dialog means that no confirm dialog was opened for the refused tap.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(0, pro(app).getIdleState().countParts());
    }

    @Test
    public void h11_dailyRefreshRefillsTheShopOnceThenOffersAnAdRefresh() {
        AppDriver app = newPro();
        menu(app, "button3");
        TextView label = (TextView) onTop(app, "refresh_button").findViewById(R.id.ok_button_text);
        assertEquals(app.activity.getString(R.string.daily_refresh), label.getText().toString());

        // The first refresh is the free daily one; afterwards the label ends in "(AD)" and
        // isFirstRefresh turns false.
        tapOnTop(app, "refresh_button");

        assertTrue(label.getText().toString().endsWith("(AD)"));
        assertFalse(pro(app).isFirstRefresh());
        String daily = shopShown(app);

        // The second refresh is seeded so that its offers differ from the daily ones; the screen
        // is then compared with the model's shop.
        main(app).random = new Random(7);
        tapOnTop(app, "refresh_button");

        assertFalse(daily.equals(shopShown(app)));
        assertEquals(shopShown(app), java.util.Arrays.toString(names(pro(app).getShops())));
    }

    private static String shopShown(AppDriver app) {
        String[] shown = new String[SHOP_SLOTS.length];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((TextView) onTop(app, SHOP_SLOTS[i]).findViewById(R.id.name_text)).getText().toString();
        }
        return java.util.Arrays.toString(shown);
    }

    private static String[] names(RenraNexPart[] parts) {
        String[] out = new String[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Empty shop entries become "", so both sides are built with Arrays.toString from
            // arrays of the same length.
            out[i] = parts[i] == null ? "" : parts[i].note;
        }
        return out;
    }

    /** The events that advance the tasks the game reports with a code (no match needed). */
    private static void reportProgress(AppDriver app, String code) {
        // Only these three task codes have an event here; any other code throws, so the pattern in
        // claimATask must match exactly these cases.
        switch (code) {
            case "TASK12":
                ObjectiveEvents.reportLevel(app.activity, 3);
                break;
            case "TASK14":
                ObjectiveEvents.reportEnabled(app.activity, true);
                break;
            case "TASK15":
                ObjectiveEvents.reportTier(app.activity, 3);
                break;
            default:
                throw new AssertionError("no event for " + code);
        }
        // Lets the reported event be handled before the tasks screen is opened again.
        app.idle();
    }

    private static Button rowButton(AppDriver app, int row) {
        // Assumes the task list is the root's last child and each row's button is that row's last
        // child; rows follow the order of RenraNexTaskStore.loadAll.
        ViewGroup root = (ViewGroup) main(app).getCurrentFragment().getView();
        ViewGroup list = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        ViewGroup r = (ViewGroup) list.getChildAt(row);
        return (Button) r.getChildAt(r.getChildCount() - 1);
    }

    /** Tasks: chooses an offered task the game reports by code, finishes it and claims it. */
    private static RenraNexTaskEntry claimATask(AppDriver app) {
        main(app).random = new Random(7);
        menu(app, "button1");
        // With seed 7, four tasks are offered. Among those coded TASK12, TASK14 or TASK15, the one
        // with the most xp is chosen, and ties keep the earlier row: xp 50, 80 and 80 pick the
        // second row.
        List<RenraNexTaskEntry> offered = new RenraNexTaskStore(app.activity).loadAll();
        assertEquals(4, offered.size());
        int row = -1;
        for (int i = 0; i < offered.size(); i++) {
            if (offered.get(i).objCode.matches("TASK1[245]") && (row < 0 || offered.get(i).xp > offered.get(row).xp)) {
                row = i;
            }
        }
        assertTrue("a task finished by a coded event is offered", row >= 0);
        RenraNexTaskEntry task = offered.get(row);
        app.tap(rowButton(app, row));
        // Once a task is chosen, only that task is stored; it shows in row 0 and its button stays
        // disabled until the task is done.
        assertEquals(1, new RenraNexTaskStore(app.activity).loadAll().size());
        assertFalse(rowButton(app, 0).isEnabled());

        // Up to five rounds of leaving the screen, reporting the event and reopening; if the
        // button is still disabled after that, the tap below still happens and the caller's
        // asserts fail.
        for (int i = 0; i < 5 && !rowButton(app, 0).isEnabled(); i++) {
            main(app).navigateBack();
            app.idle();
            reportProgress(app, task.objCode);
            menu(app, "button1");
        }
        app.tap(rowButton(app, 0));
        app.idle();
        return task;
    }

    @Test
    public void h12_aFinishedTaskIsClaimedForItsXpAndPoints() {
        AppDriver app = newPro();

        RenraNexTaskEntry task = claimATask(app);

        assertTrue(new RenraNexTaskStore(app.activity).loadAll().isEmpty());
        // The pro starts at zero xp and points, so the claimed task's values must match exactly,
        // locally and on the server.
        assertEquals(task.xp, pro(app).getXpBonus());
        assertEquals(task.xp, ((Number) serverPro().get("exp")).intValue());
        assertEquals(task.points, pro(app).getPointsPerPlay());
    }

    private static int ownedNodes(AppDriver app) {
        int n = 0;
        // Skill trees are numbered 1 to 6; this counts the nodes held locally across all of them.
        for (int tree = 1; tree <= 6; tree++) {
            n += new MissionProgressDao(app.activity).getNodeCounts(tree).size();
        }
        return n;
    }

    /** Skill tree: taps the first node whose dialog offers Buy, and Buy. */
    private static void buyANode(AppDriver app) {
        // Each node's dialog is tried in turn, and a dialog without a visible Buy button is
        // cancelled; an AssertionError follows if no node offers Buy. The test without skill
        // points expects Buy to be shown and then refused.
        ViewGroup tree = (ViewGroup) app.find("tree_container");
        for (int i = 0; i < tree.getChildCount(); i++) {
            app.tap(tree.getChildAt(i));
            View buy = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.ok_button);
            if (buy.getVisibility() == View.VISIBLE) {
                tapForMessage(app, buy);
                return;
            }
            app.tapInDialog("cancel_button");
        }
        throw new AssertionError("no node to buy");
    }

    /** The sum of the six ratings the skill tree screen shows. */
    private static int statsShown(AppDriver app) {
        int sum = 0;
        for (String stat : new String[]{"pac", "sho", "pas", "dri", "def", "phy"}) {
            sum += Integer.parseInt(((TextView) onTop(app, stat + "_rating")).getText().toString());
        }
        return sum;
    }

    @Test
    public void g9_aSkillPointBuysANodeOnTheServerAndKeepsIt() {
        AppDriver app = newPro();
        RenraNexTaskEntry task = claimATask(app);
        // The claimed xp must give at least one available level, which is spent as a skill point;
        // one purchase lowers the count by one.
        assertTrue("xp " + task.xp + " reaches level 2", LevelTables.availableLevels(main(app)) >= 1);
        int points = LevelTables.availableLevels(main(app));
        menu(app, "button4");
        int stats = statsShown(app);

        buyANode(app);

        assertTrue(showsMessage(app, R.string.skill_bought_sucessfully));
        assertTrue(statsShown(app) > stats);
        assertEquals(1, ownedNodes(app));
        assertEquals(points - 1, LevelTables.availableLevels(main(app)));
        long owned = 0;
        for (int tree = 1; tree <= 6; tree++) {
            // The server keeps one number per tree; a non-zero sum means some node was saved
            // there.
            owned += ((Number) serverPro().get("skillTree" + tree)).longValue();
        }
        assertTrue(owned != 0);
    }

    @Test
    public void g9_withoutSkillPointsNoNodeIsBought() {
        AppDriver app = newPro();
        assertEquals(0, LevelTables.availableLevels(main(app)));
        menu(app, "button4");

        buyANode(app);

        assertTrue(showsMessage(app, R.string.not_enough_skill_points));
        assertEquals(0, ownedNodes(app));
        for (int tree = 1; tree <= 6; tree++) {
            assertEquals(0L, ((Number) serverPro().get("skillTree" + tree)).longValue());
        }
    }

    // G9: turning the phone on the skill tree rebuilds it without its host.
    @Test
    public void g9_skillTreeSurvivesARotation() {
        AppDriver app = newPro();
        menu(app, "button4");
        // Rebuilds the activity while the skill tree is on top; the test passes when nothing
        // throws.
        app.activity.recreate();
        app.idle();
    }
}
