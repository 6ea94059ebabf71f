package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import app.AppDriver;
import app.game.AppSession;
import app.game.CoinSource;
import app.game.MainActivity;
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
        AppSession.setPremium(false);
    }

    // ---- helpers -------------------------------------------------------------------------

    static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity;
    }

    static int owned(AppDriver app) {
        return main(app).getOpenPackComponent().getInventory().getSize();
    }

    /** The decor view of the dialog window on top, or null. */
    static View dialog() {
        View top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                top = d.getWindow().getDecorView();
            }
        }
        return top;
    }

    static void tapInDialog(AppDriver app, String idName) {
        View d = dialog();
        assertNotNull("no dialog shown", d);
        View v = d.findViewById(app.activity.getResources().getIdentifier(idName, "id", app.activity.getPackageName()));
        assertNotNull("no #" + idName + " in the dialog", v);
        v.performClick();
        app.idle();
    }

    static String dialogText(AppDriver app, String idName) {
        View d = dialog();
        return ((TextView) d.findViewById(app.activity.getResources().getIdentifier(idName, "id",
                app.activity.getPackageName()))).getText().toString();
    }

    /** The first view with this id name in layout order (as the screen's own lookup finds it). */
    static View byId(AppDriver app, String idName) {
        return app.root().findViewById(app.activity.getResources().getIdentifier(idName, "id",
                app.activity.getPackageName()));
    }

    /** Taps the index-th child of a shown list (a RecyclerView's cells). */
    static void tapCell(AppDriver app, String listId, int index) {
        ViewGroup list = (ViewGroup) app.find(listId);
        assertNotNull("no list #" + listId, list);
        list.getChildAt(index).performClick();
        app.idle();
    }

    /** Lets long animations (walkouts, reveals) run. */
    static void settle(AppDriver app) {
        for (int i = 0; i < 10; i++) {
            app.idle();
        }
    }

    /** Taps the pack-opening screen until it hands over to the pack result. */
    static void openToResult(AppDriver app) {
        settle(app);
        for (int i = 0; i < 15 && app.find("sell_all") == null; i++) {
            ((ViewGroup) app.find("fragment_container")).getChildAt(0).performClick();
            settle(app);
        }
        assertNotNull("the pack result did not show", app.find("sell_all"));
    }

    /** Packs tab → nation packs → first pack → buy. */
    static void buyFirstNationPack(AppDriver app) {
        app.tapUnchecked("menu_packs");
        tapCell(app, "list", 0);
        tapInDialog(app, "ok_button");
    }

    // ---- B1, B2, B3 ----------------------------------------------------------------------

    @Test
    public void packShopBuysAPackThatOpensIntoNineStoredCards() {
        AppDriver app = AppDriver.start();
        long coins = main(app).getCoins();
        app.tapUnchecked("menu_packs");
        assertTrue(app.texts().contains("England Pack"));
        tapCell(app, "list", 0);
        assertEquals("England Pack", dialogText(app, "name"));
        assertTrue(dialogText(app, "chance_text").startsWith("Pack chance overall player"));
        tapInDialog(app, "ok_button");
        assertEquals(coins - 4000, main(app).getCoins());
        openToResult(app);
        assertEquals(9, owned(app));
        assertTrue(app.texts().contains("196,000"));
    }

    @Test
    public void packResultSellAllCreditsTheShownValueAndEmptiesTheClub() {
        AppDriver app = AppDriver.start();
        buyFirstNationPack(app);
        openToResult(app);
        String shown = ((TextView) app.find("coins_view")).getText().toString().replaceAll("[^0-9]", "");
        app.tapUnchecked("sell_all");
        assertEquals(0, owned(app));
        assertEquals(196000 + Integer.parseInt(shown), main(app).getCoins());
    }

    @Test
    public void packShopRefusesAPackTheCoinsDoNotCover() {
        AppDriver app = AppDriver.start();
        main(app).addCoins(-(int) main(app).getCoins() + 1000, CoinSource.QUICK_SELL);
        buyFirstNationPack(app);
        assertEquals(1000, main(app).getCoins());
        assertEquals(0, owned(app));
        assertNotNull(app.find("list"));
    }

    // ---- B7 ------------------------------------------------------------------------------

    @Test
    public void myCardsListsTheCardsOfAnOpenedPack() {
        AppDriver app = AppDriver.start();
        buyFirstNationPack(app);
        openToResult(app);
        app.tapUnchecked("save_all");
        main(app).onBackPressed();
        app.idle();
        main(app).onBackPressed();
        app.idle();
        app.tapUnchecked("menu_my_cards");
        AdapterView<?> grid = (AdapterView<?>) byId(app, "gridview");
        assertNotNull(grid);
        assertEquals(9, grid.getAdapter().getCount());
    }

    // ---- B8 ------------------------------------------------------------------------------

    @Test
    public void multisellSellsTheCardsOfACellForItsPrice() {
        AppDriver app = AppDriver.start();
        buyFirstNationPack(app);
        openToResult(app);
        app.tapUnchecked("save_all");
        main(app).onBackPressed();
        app.idle();
        main(app).onBackPressed();
        app.idle();
        app.tapUnchecked("button1");
        app.tapUnchecked("menu_multisell");
        View cell = null;
        int count = 0;
        for (String c : new String[] {"cell1", "cell2", "cell3"}) {
            View b = byId(app, c).findViewById(app.activity.getResources().getIdentifier("button1", "id",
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
        cell.performClick();
        app.idle();
        tapInDialog(app, "ok_button");
        settle(app);
        assertEquals(9 - count, owned(app));
        assertTrue(main(app).getCoins() > coins);
    }

    // ---- B9 ------------------------------------------------------------------------------

    @Test
    public void cardDetailQuickSellsTheCardForItsPrice() {
        AppDriver app = AppDriver.start();
        buyFirstNationPack(app);
        openToResult(app);
        app.tapUnchecked("card1");
        int price = Integer.parseInt(dialogText(app, "price").replaceAll("[^0-9]", ""));
        assertTrue(dialogText(app, "upper_name").length() > 0);
        // the quick-sell option is wedge 4 of the options circle
        ((com.solvenix.smoqgames27.app.MyCircleView) dialog().findViewById(app.activity.getResources()
                .getIdentifier("oval_buttons", "id", app.activity.getPackageName()))).performWedgeClick(4);
        app.idle();
        tapInDialog(app, "ok_button");
        settle(app);
        assertEquals(8, owned(app));
        assertEquals(196000 + price, main(app).getCoins());
    }

    // ---- B5 ------------------------------------------------------------------------------

    @Test
    public void starterPackAndBadgeArePickedOnAPremiumFirstStart() {
        AppSession.setPremium(true);
        AppDriver app = AppDriver.start();
        app.tapUnchecked("nation_container1");
        app.tapUnchecked("open_button");
        settle(app);
        for (int i = 0; i < 15 && app.find("goto_choose_starter_badge") == null; i++) {
            ((ViewGroup) app.find("fragment_container")).getChildAt(0).performClick();
            settle(app);
        }
        assertTrue(owned(app) > 0);
        app.tapUnchecked("goto_choose_starter_badge");
        View second = byId(app, "nation_container2");
        String club = ((TextView) second.findViewById(app.activity.getResources().getIdentifier("name", "id",
                app.activity.getPackageName()))).getText().toString();
        second.performClick();
        app.idle();
        app.tapUnchecked("next_button");
        app.model.RareCardInfo badge = main(app).getOpenPackComponent().getClubsData()
                .getById(main(app).getOpenPackComponent().getClubsManager().getBadgeConv());
        assertEquals(club, badge.name);
    }

    // ---- B6 ------------------------------------------------------------------------------

    static int packsOwned(AppDriver app) {
        int n = 0;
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
        app.tapUnchecked("save_all");
        app.tapUnchecked("goto_my_packs");
        AdapterView<?> grid = (AdapterView<?>) byId(app, "gridview");
        int packs = packsOwned(app);
        assertEquals(packs > 0, grid.getAdapter().getCount() > 0);
        long coins = main(app).getCoins();
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        settle(app);
        assertEquals(packs - 1, packsOwned(app));
        assertEquals(coins, main(app).getCoins());
    }
}
