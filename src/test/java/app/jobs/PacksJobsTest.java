/*
 * Drives the app under Robolectric to check the first group of pack jobs: buying a nation pack and
 * opening it into nine stored cards, selling from the pack result, multisell and card-detail quick
 * sells, My Cards, the premium starter pack and badge, and opening owned packs from My Packs.
 * Tests tap views by resource id name through AppDriver, then check coins and inventory directly
 * on MainActivity's open-pack component. Several tests expect a balance of 196000 after buying the
 * 4000-coin first pack. The static helpers such as dialog, wedge, settle, openToResult and
 * packsOwned are also used by PacksJobs2Test.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.AppDriver;
import app.game.AppSession;
import app.game.CoinSource;
import app.game.MainActivity;
import app.packs2.PackType;
import com.solvenix.smoqgames27.gamemodel.CardType;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs B: packs and cards, from the launcher through the Packs and Home tabs. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PacksJobsTest {

    @After
    public void free() {
        // setPremium is static, so each test's premium flag is turned off again after it.
        AppSession.setPremium(false);
    }

    // ---- helpers -------------------------------------------------------------------------

    static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity;
    }

    static int owned(AppDriver app) {
        // The lightning-round test adds getClubItems to this count to reach nine, so club items
        // from a pack are counted separately from this size.
        return main(app).getOpenPackComponent().getInventory().getSize();
    }

    /** The decor view of the dialog window on top, or null. */
    static View dialog() {
        View top = null;
        // Visits every dialog shown so far and keeps the last one that is still showing, so
        // dismissed dialogs anywhere in the list are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                top = d.getWindow().getDecorView();
            }
        }
        return top;
    }

    static void tapInDialog(AppDriver app, String idName) {
        app.tapInDialog(idName);
    }

    static String dialogText(AppDriver app, String idName) {
        View d = dialog();
        // The id is looked up inside the top dialog only, so a view with the same id on the
        // activity screen is never read; with no dialog showing, d is null and the call throws.
        return ((TextView) d.findViewById(app.activity.getResources().getIdentifier(idName, "id",
                app.activity.getPackageName()))).getText().toString();
    }

    static int id(AppDriver app, String name) {
        return app.activity.getResources().getIdentifier(name, "id", app.activity.getPackageName());
    }

    /** Taps the cell at this position of a shown list (a RecyclerView's cells). */
    static void tapCell(AppDriver app, String listId, int index) {
        // tapItem taps the item at this adapter position in the RecyclerView found by that id.
        app.tapItem((RecyclerView) app.find(listId), index);
    }

    /**
     * Touches wedge index of the options ring where a finger would, on the middle of its arc
     * (the ring lays its arcs out as it draws; a phone draws it before the finger comes).
     */
    static void wedge(AppDriver app, int index) {
        // The ring is the oval_buttons view of the top dialog, and assertTappable checks it before
        // any touch is sent.
        View ring = dialog().findViewById(id(app, "oval_buttons"));
        app.assertTappable(ring);
        // A bitmap of the ring's own size only lets the draw run; its pixels are never read.
        ring.draw(new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888)));
        int w = ring.getWidth();
        // With w = 600, the wedge band is 100 px wide (truncated to an int) and r = 300 - 50 =
        // 250, the radius of the band's middle line.
        float wedgeWidth = (int) (w / 6.0f);
        float r = w / 2 - wedgeWidth / 2;
        // arc is the length of 2 degrees at radius r; for r = 250 it is about 8.73 px.
        float arc = (float) (2 * Math.PI * r) * 2 / 360;
        // The centre height is half the spare height above the square ring plus w / 2, moved up
        // half an arc for wedges 0 to 2 and down half an arc for 3 to 5; with height 700 and w 600
        // it is 50 + 300 ∓ 4.36.
        float cy = (ring.getHeight() - w) / 2 + (index < 3 ? -arc / 2 : arc / 2) + w / 2f;
        // Each wedge spans 60 degrees with its middle at 60 * index + 30, turned back by 90
        // degrees; index 0 gives -60, index 1 gives 0 and index 4 gives 180.
        double a = Math.toRadians(60 * index + 30 - 90);
        // Since x subtracts r·sin and y subtracts r·cos, index 0 lands upper right, 1 at the top,
        // 2 upper left, 3 lower left, 4 at the bottom and 5 lower right; index 4 with w 600 gives
        // x = 300 and y = cy + 250.
        float x = (float) (w / 2f - r * Math.sin(a));
        float y = (float) (cy - r * Math.cos(a));
        // A down and then an up at the same point make one tap.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
            ring.dispatchTouchEvent(e);
            e.recycle();
        }
        // Runs the work the tap posted before the caller reads the result.
        app.idle();
    }

    /** Lets long animations (walkouts, reveals) run. */
    static void settle(AppDriver app) {
        // Ten idle passes; openToResult adds taps for screens that need more.
        for (int i = 0; i < 10; i++) {
            app.idle();
        }
    }

    /** Taps the pack-opening screen until it hands over to the pack result. */
    static void openToResult(AppDriver app) {
        settle(app);
        // At most 15 taps, each followed by settle, stopping as soon as the result's sell_all
        // button exists.
        for (int i = 0; i < 15 && app.find("sell_all") == null; i++) {
            // Taps the container's first child, the pack-opening screen, to move it to its next
            // stage.
            app.tap(((ViewGroup) app.find("fragment_container")).getChildAt(0));
            settle(app);
        }
        assertNotNull("the pack result did not show", app.find("sell_all"));
    }

    /** Packs tab → nation packs → first pack → buy. */
    static void buyFirstNationPack(AppDriver app) {
        // Position 0 of the Packs tab list is the England Pack, as
        // packShopBuysAPackThatOpensIntoNineStoredCards checks.
        app.tap("menu_packs");
        tapCell(app, "list", 0);
        tapInDialog(app, "ok_button");
    }

    // ---- B1, B2, B3 ----------------------------------------------------------------------

    @Test
    public void packShopBuysAPackThatOpensIntoNineStoredCards() {
        AppDriver app = AppDriver.start();
        long coins = main(app).getCoins();
        app.tap("menu_packs");
        assertTrue(app.texts().contains("England Pack"));
        tapCell(app, "list", 0);
        // The buy dialog names the pack and ends its chance text with "rated player".
        assertEquals("England Pack", dialogText(app, "name"));
        assertTrue(dialogText(app, "chance_text").endsWith("rated player"));
        tapInDialog(app, "ok_button");
        // Buying costs 4000 coins, leaving the 196,000 shown on the result.
        assertEquals(coins - 4000, main(app).getCoins());
        openToResult(app);
        // All nine cards are stored once the result shows.
        assertEquals(9, owned(app));
        assertTrue(app.texts().contains("196,000"));
        // B2: every card of the result shows its rating, as a person reads it on the card
        List<Integer> shown = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            View cell = app.find("card" + i);
            String rating = ((TextView) cell.findViewById(id(app, "rating"))).getText().toString();
            // The rating must be a whole number and must also appear among the texts read from the
            // same cell.
            assertTrue("card" + i + " rating '" + rating + "'", rating.matches("[0-9]+"));
            assertTrue("card" + i + " shows " + AppDriver.texts(cell) + ", not its rating " + rating,
                    AppDriver.texts(cell).contains(rating));
            shown.add(Integer.parseInt(rating));
        }
        List<Integer> stored = new ArrayList<>();
        for (app.packs2.CardValues card : main(app).getOpenPackComponent().getInventory().getCards()) {
            stored.add(card.card.rating);
        }
        // Sorting both lists means the cells need not follow the inventory's order, but each
        // rating must occur equally often in both.
        java.util.Collections.sort(shown);
        java.util.Collections.sort(stored);
        assertEquals(stored, shown);
    }

    @Test
    public void packResultSellAllCreditsTheShownValueAndEmptiesTheClub() {
        AppDriver app = AppDriver.start();
        buyFirstNationPack(app);
        openToResult(app);
        // coins_view shows the value of the whole result; only its digits are parsed, so "12,345"
        // reads as 12345.
        String shown = ((TextView) app.find("coins_view")).getText().toString().replaceAll("[^0-9]", "");
        app.tap("sell_all");
        assertEquals(0, owned(app));
        // Selling everything credits that value on top of the 196000 left after buying.
        assertEquals(196000 + Integer.parseInt(shown), main(app).getCoins());
    }

    @Test
    public void packShopRefusesAPackTheCoinsDoNotCover() {
        AppDriver app = AppDriver.start();
        // Sets the balance to exactly 1000, below the 4000 price of the pack.
        main(app).addCoins(-(int) main(app).getCoins() + 1000, CoinSource.QUICK_SELL);
        buyFirstNationPack(app);
        assertEquals(1000, main(app).getCoins());
        assertEquals(0, owned(app));
        // After the refused purchase, the pack list is still shown.
        assertNotNull(app.find("list"));
    }

    // ---- B7 ------------------------------------------------------------------------------

    @Test
    public void myCardsListsTheCardsOfAnOpenedPack() {
        AppDriver app = AppDriver.start();
        buyFirstNationPack(app);
        openToResult(app);
        // save_all keeps the cards, and each of the two back presses is idled so its screen change
        // finishes before menu_my_cards is tapped.
        app.tap("save_all");
        main(app).onBackPressed();
        app.idle();
        main(app).onBackPressed();
        app.idle();
        app.tap("menu_my_cards");
        AdapterView<?> grid = (AdapterView<?>) app.find("gridview");
        // Each of the nine saved cards has its own grid row; row 8 is the last.
        assertEquals(9, grid.getAdapter().getCount());
        app.tapRow(grid, 8);
        assertTrue(dialogText(app, "upper_name").length() > 0);
    }

    // ---- B8 ------------------------------------------------------------------------------

    @Test
    public void multisellSellsTheCardsOfACellForItsPrice() {
        AppDriver app = AppDriver.start();
        buyFirstNationPack(app);
        openToResult(app);
        app.tap("save_all");
        main(app).onBackPressed();
        app.idle();
        main(app).onBackPressed();
        app.idle();
        app.tap("button1");
        app.tap("menu_multisell");
        View cell = null;
        int count = 0;
        // Takes the first of the three cells whose cards_text count is above zero, keeping its
        // button1 and that count.
        for (String c : new String[] {"cell1", "cell2", "cell3"}) {
            View b = app.find(c).findViewById(app.activity.getResources().getIdentifier("button1", "id",
                    app.activity.getPackageName()));
            int n = Integer.parseInt(((TextView) b.findViewById(app.activity.getResources().getIdentifier(
                    "cards_text", "id", app.activity.getPackageName()))).getText().toString());
            if (n > 0) {
                cell = b;
                count = n;
                break;
            }
        }
        assertNotNull("no cell with cards", cell);
        long coins = main(app).getCoins();
        app.tap(cell);
        tapInDialog(app, "ok_button");
        settle(app);
        // The multisell removes exactly the counted cards and pays something for them.
        assertEquals(9 - count, owned(app));
        assertTrue(main(app).getCoins() > coins);
    }

    // ---- B9 ------------------------------------------------------------------------------

    @Test
    public void cardDetailQuickSellsTheCardForItsPrice() {
        AppDriver app = AppDriver.start();
        buyFirstNationPack(app);
        openToResult(app);
        app.tap("card1");
        // The card's detail dialog shows its quick-sell price; non-digits are stripped before
        // parsing.
        int price = Integer.parseInt(dialogText(app, "price").replaceAll("[^0-9]", ""));
        assertTrue(dialogText(app, "upper_name").length() > 0);
        wedge(app, 4); // quick sell
        tapInDialog(app, "ok_button");
        settle(app);
        // One card is gone, and its price is credited on top of 196000.
        assertEquals(8, owned(app));
        assertEquals(196000 + price, main(app).getCoins());
    }

    // ---- B5 ------------------------------------------------------------------------------

    /** A premium first start: the first starter pack, opened, then the second starter badge. */
    static String starterPackAndBadge(AppDriver app) {
        // nation_container1 chooses the first starter pack, and open_button opens it.
        app.tap("nation_container1");
        app.tap("open_button");
        settle(app);
        // Same tap-and-settle loop as openToResult, limited to 15 taps, but it waits for the
        // starter badge choice button.
        for (int i = 0; i < 15 && app.find("goto_choose_starter_badge") == null; i++) {
            app.tap(((ViewGroup) app.find("fragment_container")).getChildAt(0));
            settle(app);
        }
        assertTrue(owned(app) > 0);
        app.tap("goto_choose_starter_badge");
        View second = app.find("nation_container2");
        // The second club's name is read before it is tapped and is returned, so the caller can
        // match it against the stored badge.
        String club = ((TextView) second.findViewById(id(app, "name"))).getText().toString();
        app.tap(second);
        app.tap("next_button");
        return club;
    }

    @Test
    public void starterPackAndBadgeArePickedOnAPremiumFirstStart() {
        AppSession.setPremium(true);
        AppDriver app = AppDriver.start();
        String club = starterPackAndBadge(app);
        // The club badge is found by looking up getBadgeConv in the clubs data.
        app.model.RareCardInfo badge = main(app).getOpenPackComponent().getClubsData()
                .getById(main(app).getOpenPackComponent().getClubsManager().getBadgeConv());
        assertEquals(club, badge.name);
    }

    // ---- B6 ------------------------------------------------------------------------------

    static int packsOwned(AppDriver app) {
        int n = 0;
        // Sums count over every case record, so a record with count 2 adds two packs.
        for (Object r : main(app).getOpenPackComponent().getAds().listCases()) {
            n += ((cases.CaseRecord) r).count;
        }
        return n;
    }

    @Test
    public void myPacksOpensAnOwnedPackFreeOfCharge() {
        AppDriver app = AppDriver.start();
        buyFirstNationPack(app);
        openToResult(app);
        app.tap("save_all");
        // goto_my_packs opens the My Packs grid directly from the pack result.
        app.tap("goto_my_packs");
        AdapterView<?> grid = (AdapterView<?>) app.find("gridview");
        int packs = packsOwned(app);
        // The grid has rows exactly when at least one pack is owned.
        assertEquals(packs > 0, grid.getAdapter().getCount() > 0);
        long coins = main(app).getCoins();
        app.tapRow(grid, 0);
        settle(app);
        // Opening an owned pack uses one up and leaves the coin balance unchanged.
        assertEquals(packs - 1, packsOwned(app));
        assertEquals(coins, main(app).getCoins());
    }

    /** B2 from My Packs, with the Hall of Fame pack that a season reward gives: its Hall card walks out. */
    @Test
    public void hallOfFamePackWalksOutItsHallCardWithReadablePoints() {
        AppDriver app = PacksJobs2Test.startPremium();
        boolean hall = false;
        String shown = null;
        // The walkout ends on the pack's best-rated card; in about one Hall pack in five a regular
        // card outrates the Hall card and ends it, so another Hall pack is opened then.
        for (int packs = 0; packs < 10 && !hall; packs++) {
            main(app).getOpenPackComponent().getAds().addCaseFor(PackType.HALL); // the reward at 24,600 XP
            // The first pass reaches My Packs from the Packs tab; later passes start on the
            // previous pack's result, where save_all keeps its cards before leaving.
            if (packs == 0) {
                app.tap("button3").tap("menu_market"); // My Packs
            } else {
                app.tap("save_all").tap("goto_my_packs");
            }
            AdapterView<?> grid = (AdapterView<?>) app.find("gridview");
            int row = 0;
            // Finds the row whose texts include the Hall of Fame Pack name, since other owned
            // packs may come first.
            while (!AppDriver.texts(app.row(grid, row)).contains("Hall of Fame Pack")) {
                row++;
            }
            app.tapRow(grid, row);
            settle(app);
            app.assertTappable(app.find("points_text")); // the points read on the card's face
            // The walkout card's name is read while it shows and is compared with the stored cards
            // once the opening finishes.
            shown = ((TextView) app.find("pack_opener_card").findViewById(id(app, "name"))).getText().toString();
            openToResult(app);
            for (app.packs2.CardValues card : main(app).getOpenPackComponent().getInventory().getCards()) {
                // hall becomes true only for a stored card that has the walked-out name and is of
                // type HALL; otherwise the loop opens another Hall pack, up to 10 in all.
                hall |= card.card.name.equals(shown) && card.card.cardType == CardType.HALL;
            }
        }
        assertTrue(shown + " is a stored Hall of Fame card", hall);
    }
}
