/*
 * Robolectric tests for three flows: putting a card on the market, collecting or cancelling your
 * own listings, and a random trade with a second player. Each test starts from
 * MarketJobsTest.startSignedIn. Results are checked in three places: texts on screen and in the
 * latest dialog, the Firestore document ServerMarket/<guid> of a listing, and the on_sale flag or
 * row count in the app's Players.db. The second player acts through MarketJobsTest.otherPlayer and
 * through messages written straight into the Trade3 collection. So each trade test first pairs
 * with that player, then alternates app taps with the other side's messages. ownCard picks a
 * different qualifying card for each skip value that the tests pass.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.TextView;
import app.AppDriver;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.packs2.CardValues;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs D2 (sell on market), D3 (my transfers), D6 (random trade to the swap), from the launcher. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MarketJobs2Test {

    private static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity;
    }

    /**
     * Hands the call to MarketJobsTest.waitFor and returns its result unchanged.
     */
    static boolean waitFor(java.util.function.BooleanSupplier cond, int seconds) {
        return MarketJobsTest.waitFor(cond, seconds);
    }

    /** A tradable card the market takes (rated at most 92, held in no SBC), added to the collection. */
    private static CardValues ownCard(AppDriver app, int skip) {
        // Walks every card of the game's teams and returns the (skip + 1)-th card that passes all
        // the filters. skip-- is the last condition, so only cards that passed the others are
        // counted; skip = 2 passes over two such cards and returns the third. Positive chemistry
        // matters because the price tests derive their prices from it.
        app.game.AppManager m = main(app).getOpenPackComponent();
        for (Object o : m.getTeams().getCards()) {
            PlayerCard c = (PlayerCard) o;
            if (c.isTradable() && c.rating <= 92 && c.rating > 60 && c.chemistry > 0
                    && !m.getTeamBuilder().getRewardPlayerIds().contains(c.cardId) && skip-- == 0) {
                // The number addCardById returns is matched against each entry's strength to find
                // the CardValues just added; that exact object is what later grid lookups compare
                // by reference.
                int slot = m.getInventory().addCardById(c.cardId, false);
                for (CardValues v : m.getInventory().getCards()) {
                    if (v.strength == slot) {
                        return v;
                    }
                }
            }
        }
        // Reached when fewer than skip + 1 cards qualify.
        throw new AssertionError("no tradable card");
    }

    /** A tradable card the player does not own (the other phone's card). */
    private static PlayerCard ownCardLater(AppDriver app, int skip) {
        // Adding and then removing the card yields a card that passes ownCard's filters but is not
        // in the inventory, which the other side can then offer.
        CardValues v = ownCard(app, skip);
        main(app).getOpenPackComponent().getInventory().removeEntry(v);
        return v.card;
    }

    private static void wedge(AppDriver app, int index) {
        MarketJobsTest.wedge(app, index);
    }

    private static String allTexts(AppDriver app) {
        List<String> out = new ArrayList<>(app.texts());
        // The most recent dialog's texts are added to the screen's texts, so messages shown in a
        // dialog can be found too; the list is returned as one string for contains checks and
        // failure messages.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.getWindow() != null) {
            out.addAll(AppDriver.texts(d.getWindow().getDecorView()));
        }
        return out.toString();
    }

    /** My Cards: taps the grid cell of this card. */
    private static void openMyCard(AppDriver app, CardValues card) {
        AdapterView<?> grid = (AdapterView<?>) app.find("gridview");
        assertNotNull("no card grid", grid);
        for (int i = 0; i < grid.getCount(); i++) {
            // This is an identity comparison: the grid must hand out the very CardValues object
            // held by the inventory.
            if (grid.getItemAtPosition(i) == card) {
                app.tapRow(grid, i);
                return;
            }
        }
        throw new AssertionError("the card is not in My Cards");
    }

    /** The price chooser: one wheel per digit, units first; a person turns each shown wheel. */
    private static void choosePrice(AppDriver app, int price) {
        // Wheel i gets digit (price / 10^(i-1)) % 10. Example: 1234 sets wheels 1 to 4 to 4, 3, 2
        // and 1, and wheels 5 to 8 to 0. A hidden wheel is accepted only when its digit is 0, so a
        // price with more digits than the shown wheels fails here.
        for (int i = 1; i <= 8; i++, price /= 10) {
            // Wheel ids are looked up by name, numberPicker1 to numberPicker8, in the top window.
            android.view.View wheel = app.topWindow().findViewById(app.activity.getResources()
                    .getIdentifier("numberPicker" + i, "id", app.activity.getPackageName()));
            assertNotNull("no price chooser", wheel);
            if (wheel.getVisibility() == android.view.View.GONE) {
                assertEquals("no wheel for digit " + i, 0, price % 10);
                continue;
            }
            app.assertTappable(wheel);
            ((com.shawnlin.numberpicker.NumberPicker) wheel).setValue(price % 10);
        }
    }

    private static Map<String, Object> listingOnServer(String guid) {
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> t =
                com.google.firebase.firestore.FirebaseFirestore.getInstance().document("ServerMarket/" + guid).get();
        // Waits up to 10 s; Task.getResult throws if the read has not completed by then. A missing
        // document gives null rather than an empty map.
        waitFor(t::isComplete, 10);
        return t.getResult().exists() ? t.getResult().getData() : null;
    }

    private static int onSaleFlag(AppDriver app, String guid) {
        // Opens the app's database read-only on its own connection, which is closed in finally
        // whatever the query does.
        android.database.sqlite.SQLiteDatabase d = android.database.sqlite.SQLiteDatabase.openDatabase(
                app.activity.getDatabasePath("Players.db").getPath(), null,
                android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
        try (android.database.Cursor c = d.rawQuery("SELECT on_sale FROM entry WHERE guid = ?", new String[] {guid})) {
            // Returns -1 when no entry has this guid, so the trade test can read -1 as the card's
            // row being gone.
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            d.close();
        }
    }

    private static int rowsOfCard(AppDriver app, int cardId) {
        android.database.sqlite.SQLiteDatabase d = android.database.sqlite.SQLiteDatabase.openDatabase(
                app.activity.getDatabasePath("Players.db").getPath(), null,
                android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
        try (android.database.Cursor c = d.rawQuery("SELECT COUNT(*) FROM entry WHERE card_id = ?",
                new String[] {String.valueOf(cardId)})) {
            // COUNT(*) always yields one row, so moveToFirst needs no check.
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            d.close();
        }
    }

    // ---- D2 ------------------------------------------------------------------------------

    @Test
    public void sellOnMarketListsTheCardAtTheChosenPrice() {
        AppDriver app = MarketJobsTest.startSignedIn();
        CardValues card = ownCard(app, 0);
        app.tap("button3").tap("menu_my_cards");
        openMyCard(app, card);
        wedge(app, 3); // put on market
        // Example: chemistry 400 gives 1800, well above 1.5 × 400 = 600.
        int price = card.card.chemistry * 2 + 1000;
        choosePrice(app, price);
        // the message shows from 0.5 s to 2.5 s after the server's answer: it is read as it shows
        app.tap("ok_button", java.time.Duration.ZERO);
        assertTrue(allTexts(app), waitFor(() -> allTexts(app).contains("Card has been added to market"), 10));
        assertTrue(waitFor(() -> listingOnServer(card.label) != null, 10));
        assertEquals(price, ((Number) listingOnServer(card.label).get("price")).intValue());
        // 1 means the local entry is now marked as on sale.
        assertEquals(1, onSaleFlag(app, card.label));
    }
    @Test
    public void aPriceBelowOneAndAHalfQuickSellIsRefused() {
        AppDriver app = MarketJobsTest.startSignedIn();
        CardValues card = ownCard(app, 6);
        app.tap("button3").tap("menu_my_cards");
        openMyCard(app, card);
        wedge(app, 3);
        // The cast truncates: chemistry 401 gives (int) 601.5 = 601, so the chosen price is 600.
        int min = (int) (card.card.chemistry * 1.5);
        choosePrice(app, min - 1);
        app.tap("ok_button", java.time.Duration.ZERO);
        assertTrue(allTexts(app), waitFor(() -> allTexts(app).contains("Price must be greater then quick price"), 5));
        // A refused price leaves no server document and keeps the local flag at 0.
        assertEquals(null, listingOnServer(card.label));
        assertEquals(0, onSaleFlag(app, card.label));
    }

    /** D2's walk: My Cards, the card, put on market at this price; then back to the main menu. */
    private static void listOnMarket(AppDriver app, CardValues card, int price) {
        app.tap("button3").tap("menu_my_cards");
        openMyCard(app, card);
        wedge(app, 3);
        choosePrice(app, price);
        app.tap("ok_button");
        assertTrue(waitFor(() -> listingOnServer(card.label) != null, 10));
        // the card's window stays open after the listing: the system back goes to it until it closes
        // (a notice sheet in it may take one back of its own)
        for (int i = 0; i < 4 && app.topWindow() != app.root(); i++) {
            for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
                ShadowDialog.getLatestDialog().dispatchKeyEvent(
                        new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
            }
            app.idle();
        }
        assertTrue("the card's window does not close", app.topWindow() == app.root());
        main(app).getOnBackPressedDispatcher().onBackPressed(); // My Cards back to the main menu
        app.idle();
    }

    /** The shown fragment of this class, searched through the child fragments too. */
    private static <T> T fragment(androidx.fragment.app.FragmentManager fm, Class<T> cls) {
        // Searches depth first: each fragment, then the children of each added fragment. It
        // returns the first instance that has a view, or null.
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** My transfers, cards tab: the grid of own listings once the server has answered. */
    private static AdapterView<?> mySales(AppDriver app) {
        // A one-element array lets the polling lambda hand the found grid back out.
        AdapterView<?>[] grid = new AdapterView<?>[1];
        assertTrue("no listings", waitFor(() -> {
            app.market.MySalesFragment f = fragment(
                    ((androidx.fragment.app.FragmentActivity) app.activity).getSupportFragmentManager(),
                    app.market.MySalesFragment.class);
            grid[0] = f == null ? null : (AdapterView<?>) f.getView().findViewById(
                    app.activity.getResources().getIdentifier("gridview", "id", app.activity.getPackageName()));
            // The grid is ready only once it exists and has an adapter; the check is polled for up
            // to 10 s.
            return grid[0] != null && grid[0].getAdapter() != null;
        }, 10));
        return grid[0];
    }

    /** My transfers: the listings in the order shown (the adapter hands out no items). */
    private static List<?> mySaleItems(AppDriver app) {
        try {
            // Reads the private saleItems list, whose index i is taken to be the grid's row i.
            java.lang.reflect.Field f = app.market.MySalesFragment.class.getDeclaredField("saleItems");
            f.setAccessible(true);
            return (List<?>) f.get(fragment(((androidx.fragment.app.FragmentActivity) app.activity)
                    .getSupportFragmentManager(), app.market.MySalesFragment.class));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** My transfers: opens the listing of this card. */
    private static void openMySale(AppDriver app, CardValues card) {
        AdapterView<?> grid = mySales(app);
        List<?> items = mySaleItems(app);
        for (int i = 0; i < items.size(); i++) {
            // Listings are matched to the card by its guid label.
            if (card.label.equals(((app.market.MyCardItem) items.get(i)).label)) {
                app.tapRow(grid, i);
                return;
            }
        }
        throw new AssertionError("the listing is not in My transfers");
    }

    // ---- D3 ------------------------------------------------------------------------------

    @Test
    public void myTransfersCollectsASoldCardForItsPrice() {
        AppDriver app = MarketJobsTest.startSignedIn();
        CardValues card = ownCard(app, 1);
        int price = card.card.chemistry * 2 + 1000;
        listOnMarket(app, card, price);
        Map<String, Object> buy = new HashMap<>();
        buy.put("itemId", card.card.cardId);
        buy.put("price", price);
        buy.put("name", "Buyer");
        // The other player buys the listed card at the listing price; a res of 0 is taken as a
        // successful purchase.
        assertEquals(0, ((Map<?, ?>) MarketJobsTest.otherPlayer("buyer-2", "buyItem", buy)).get("res"));
        // The balance is read after the sale but before collecting, so collecting must raise it by
        // exactly price.
        long coins = main(app).getCoins();
        app.tap("button4").tap("menu_market").tap("my_transfers");
        openMySale(app, card);
        wedge(app, 4); // get your coins
        assertTrue(waitFor(() -> main(app).getCoins() == coins + price, 10));
        // After collecting, the sold CardValues object is no longer in the inventory.
        assertFalse(main(app).getOpenPackComponent().getInventory().getCards().contains(card));
        assertEquals(null, listingOnServer(card.label));
    }
    @Test
    public void myTransfersShowsSoldListingsFirstAndCancelsAnUnsoldOne() {
        AppDriver app = MarketJobsTest.startSignedIn();
        CardValues kept = ownCard(app, 2);
        CardValues sold = ownCard(app, 3);
        listOnMarket(app, kept, kept.card.chemistry * 2 + 1000);
        listOnMarket(app, sold, sold.card.chemistry * 2 + 1000);
        Map<String, Object> buy = new HashMap<>();
        buy.put("itemId", sold.card.cardId);
        buy.put("price", sold.card.chemistry * 2 + 1000);
        buy.put("name", "Buyer");
        MarketJobsTest.otherPlayer("buyer-2", "buyItem", buy);
        app.tap("button4").tap("menu_market").tap("my_transfers");
        // Waits for the grid first, since mySaleItems itself does not wait.
        mySales(app);
        // Even though the kept card was listed first, the sold listing must be shown at the top.
        assertEquals(sold.label, ((app.market.MyCardItem) mySaleItems(app).get(0)).label);
        openMySale(app, kept);
        wedge(app, 3); // remove from market
        app.tap("ok_button");
        assertTrue(waitFor(() -> listingOnServer(kept.label) == null, 10));
        app.idle();
        assertEquals(0, onSaleFlag(app, kept.label));
        // Cancelling leaves the same card object in the inventory, with its on_sale flag back at
        // 0.
        assertTrue(main(app).getOpenPackComponent().getInventory().getCards().contains(kept));
    }
    // ---- D6 ------------------------------------------------------------------------------

    private static final String TRADER = "trader-3";

    /** The other phone queues for a random trade and says hello; gives the match id. */
    private static String pairWithTrader(AppDriver app) {
        app.tap("button4").tap("menu_trade").tap("button_quick_game");
        // A condition that is never true makes this a fixed two-second pause.
        waitFor(() -> false, 2);
        Map<String, Object> queue = new HashMap<>();
        queue.put("version", 141);
        queue.put("rand", 9);
        // The queue reply names a TResp3 document through responseKey; that document gives the
        // match id and the uid sent back in the hello.
        Map<?, ?> reply = (Map<?, ?>) MarketJobsTest.otherPlayer(TRADER, "addToQueueTrade", queue);
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> resp =
                com.google.firebase.firestore.FirebaseFirestore.getInstance().document("TResp3/" + reply.get("responseKey")).get();
        waitFor(resp::isComplete, 10);
        String matchId = (String) resp.getResult().get("matchId");
        Map<String, Object> hello = new HashMap<>();
        hello.put("name", "Rival");
        hello.put("badgeId", 1);
        hello.put("wishlist", new ArrayList<>());
        hello.put("opponentUid", resp.getResult().get("uid"));
        hello.put("tradeKey", matchId);
        MarketJobsTest.otherPlayer(TRADER, "sendHelloMessage", hello);
        // Pairing is done once the other player's name appears on screen.
        assertTrue(waitFor(() -> app.texts().contains("Rival"), 10));
        return matchId;
    }

    /** A trade message of the other phone: [code, value, amount, emoticon, (cardId, inventoryId)*]. */
    private static void traderSends(AppDriver app, String matchId, char code, long amount, int... cards) {
        send(matchId, code, amount, cards);
        app.idle();
    }

    /** The other phone's message, as traderSends sends it, without letting the app settle. */
    private static void send(String matchId, char code, long amount, int... cards) {
        // Builds [code, 0, amount, 0] and appends the card numbers as given, so callers pass them
        // in (cardId, inventoryId) pairs. Example: 'P', 6000, id, 777 gives [80, 0, 6000, 0, id,
        // 777].
        List<Object> m = new ArrayList<>(java.util.Arrays.asList((int) code, 0, (int) amount, 0));
        for (int c : cards) {
            m.add(c);
        }
        Map<String, Object> doc = new HashMap<>();
        doc.put("m", m);
        waitFor(() -> false, 1); // a later time stamp than the message before
        doc.put("timestamp", new java.util.Date());
        // Written under the collection named after the app's uid; appSent reads the app's messages
        // from the one named after TRADER.
        com.google.firebase.firestore.FirebaseFirestore.getInstance()
                .collection("Trade3/" + matchId + "/" + com.google.firebase.auth.FirebaseAuth.getInstance().getUid()).add(doc);
    }

    /** The codes of the messages the app sent to the other phone, in order. */
    private static List<Character> appSent(String matchId) {
        // Sorted by timestamp, oldest first; each message's first element is turned back into its
        // code character.
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> t =
                com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("Trade3/" + matchId + "/" + TRADER)
                        .orderBy("timestamp", com.google.firebase.firestore.Query.Direction.ASCENDING).get();
        waitFor(t::isComplete, 10);
        List<Character> codes = new ArrayList<>();
        for (com.google.firebase.firestore.DocumentSnapshot d : t.getResult().getDocuments()) {
            List<?> m = (List<?>) d.get("m");
            // Documents without an m list are skipped.
            if (m != null) {
                codes.add((char) ((Number) m.get(0)).intValue());
            }
        }
        return codes;
    }

    /** The trade screen's card picker: picks this card and adds it to the deal. */
    private static void offerCard(AppDriver app, CardValues card) {
        app.tap("add_cards");
        app.trade.ItemSelectionFragment picker = fragment(
                ((androidx.fragment.app.FragmentActivity) app.activity).getSupportFragmentManager(),
                app.trade.ItemSelectionFragment.class);
        assertNotNull("no card picker", picker);
        AdapterView<?> grid = (AdapterView<?>) picker.getView().findViewById(
                app.activity.getResources().getIdentifier("gridview", "id", app.activity.getPackageName()));
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getItemAtPosition(i) == card) {
                app.tapRow(grid, i);
                // Tapping add_skins in the picker adds the selected card to the deal.
                app.tap(picker.getView().findViewById(app.activity.getResources().getIdentifier("add_skins", "id",
                        app.activity.getPackageName())));
                return;
            }
        }
        throw new AssertionError("the card is not offered for trading");
    }

    @Test
    public void aFilterChangeInTheCardPickerShowsTheEmptiedSelection() {
        AppDriver app = MarketJobsTest.startSignedIn();
        CardValues mine = ownCard(app, 7);
        pairWithTrader(app);
        app.tap("add_cards");
        android.view.View picker = fragment(((androidx.fragment.app.FragmentActivity) app.activity).getSupportFragmentManager(),
                app.trade.ItemSelectionFragment.class).getView();
        AdapterView<?> grid = (AdapterView<?>) picker.findViewById(app.activity.getResources().getIdentifier("gridview", "id", app.activity.getPackageName()));
        TextView add = picker.findViewById(app.activity.getResources().getIdentifier("add_skins", "id", app.activity.getPackageName()));
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getItemAtPosition(i) == mine) {
                app.tapRow(grid, i);
            }
        }
        // One tapped card makes the add button show a count of 1.
        assertEquals(app.activity.getString(com.smoqgames.smoq27.R.string.add_selected_item, 1), add.getText().toString());
        // the panel's gender filter: the grid is rebuilt with nothing selected
        app.tap(picker.findViewById(app.activity.getResources().getIdentifier("additional_filters_button", "id", app.activity.getPackageName())));
        app.tap(picker.findViewById(app.activity.getResources().getIdentifier("additional_filters", "id", app.activity.getPackageName()))
                .findViewById(app.activity.getResources().getIdentifier("button5", "id", app.activity.getPackageName())));
        assertEquals(app.activity.getString(com.smoqgames.smoq27.R.string.add_selected_item, 0), add.getText().toString());
    }

    /** Types the coins of the app's side. */
    private static void setMyCoins(AppDriver app, String coins) {
        // coinsButtonLeft holds the coin field for the app's side of the table.
        TextView field = app.find("coinsButtonLeft").findViewById(app.activity.getResources()
                .getIdentifier("editText", "id", app.activity.getPackageName()));
        app.assertTappable(field);
        field.setText(coins);
    }

    @Test
    public void aTradeProposalAboveTheCoinBalanceIsNotSent() {
        AppDriver app = MarketJobsTest.startSignedIn();
        String matchId = pairWithTrader(app);
        // One coin more than the balance must be refused before anything is sent.
        setMyCoins(app, String.valueOf(main(app).getCoins() + 1));
        app.tap("send_proposal", java.time.Duration.ZERO);
        assertTrue(allTexts(app), waitFor(() -> allTexts(app).contains("Not enough coins"), 5));
        // No 'P' message reaches the other player, and the proposal button is still there.
        assertFalse(appSent(matchId).contains('P'));
        assertNotNull(app.find("send_proposal"));
    }

    @Test
    public void anUnfairDealIsNotAcceptedAndARejectedProposalReopensTheTable() {
        AppDriver app = MarketJobsTest.startSignedIn();
        CardValues mine = ownCard(app, 7);
        String matchId = pairWithTrader(app);
        offerCard(app, mine);
        setMyCoins(app, "50000");
        app.tap("send_proposal");
        // The other side proposes 100 coins and accepts, against the app's 50000 coins and a card.
        traderSends(app, matchId, 'P', 100);
        traderSends(app, matchId, 'A', 0);
        app.tap("accept_trade");
        // The app refuses to accept and sends no 'A'.
        assertTrue(allTexts(app), allTexts(app).contains("Deal not fair: you get 100 and give "));
        assertFalse(appSent(matchId).contains('A'));
        // send is used here, not traderSends, so the app is not idled; waitFor polls until the
        // rejection shows.
        send(matchId, 'R', 0);
        assertTrue(allTexts(app), waitFor(() -> allTexts(app).contains("Proposal has been rejected"), 5));
        assertNotNull(app.find("send_proposal"));
    }

    @Test
    public void randomTradeSwapsTheOfferedCardsAndCoins() {
        AppDriver app = MarketJobsTest.startSignedIn();
        CardValues mine = ownCard(app, 4);
        PlayerCard theirs = ownCardLater(app, 5);
        long coins = main(app).getCoins();
        String matchId = pairWithTrader(app);
        offerCard(app, mine);
        setMyCoins(app, "1000");
        app.tap("send_proposal");
        // The other side offers 6000 coins and its card, with 777 as its inventory id.
        traderSends(app, matchId, 'P', 6000, theirs.cardId, 777);
        traderSends(app, matchId, 'A', 0);
        app.tap("accept_trade");
        // the server confirms; the app settles after a short wait and tells the other phone
        assertTrue(waitFor(() -> appSent(matchId).contains('C'), 10));
        traderSends(app, matchId, 'C', 0);
        app.idle();
        // Example: the app gives 1000 and gets 6000, a net gain of 5000.
        assertEquals(coins + 5000, main(app).getCoins());
        assertEquals(-1, onSaleFlag(app, mine.label)); // the offered card's row is gone
        // The received card now has exactly one row in the local database.
        assertEquals(1, rowsOfCard(app, theirs.cardId));
    }
}
