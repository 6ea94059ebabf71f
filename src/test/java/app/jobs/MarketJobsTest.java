/*
 * Robolectric tests drive the app from its launcher through market buying, the market and trade
 * wish lists, random trade pairing and trade invitations, while a second player acts by
 * dispatching calls straight to GameServer under its own uid. Every test begins with
 * startSignedIn, which seeds the opened-pack count and signs in, then navigates by view id names
 * through AppDriver. Work that finishes later is awaited with waitFor, which advances the main
 * looper in 200 ms steps until a condition holds or the time runs out. Market tests read the
 * market's card list by reflection, list that card for a seller at a chosen price, then pick the
 * cell and press wedge 5 of the option ring to check and buy. Invitation tests read the share code
 * off the screen and then read the inviter's Firestore response document.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import app.AppDriver;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.market.WishListRepository;
import app.util.UiHelper;
import com.google.firebase.functions.server.GameServer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs D: market and trade, from the launcher. The other player acts through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MarketJobsTest {

    /**
     * Uid under which the seller's putOnSale calls reach the server; the trade tests use
     * "trader-2" instead.
     */
    private static final String SELLER = "seller-2";

    /** A returning player: 25 packs opened before (trading asks for 20). */
    static AppDriver startSignedIn() {
        // Written before AppDriver.start so the launched activity already sees the count; commit
        // writes synchronously, so the value is stored before start runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 25).commit();
        AppDriver app = AppDriver.start();
        ((MainActivity) app.activity).signIn();
        // Lets work that sign-in posted to the main looper run before the test starts tapping.
        app.idle();
        return app;
    }

    /**
     * Runs the main looper until cond holds (like AppDriver.runUntil, but a failing background
     * update check of the start does not end the wait).
     */
    static boolean waitFor(java.util.function.BooleanSupplier cond, int seconds) {
        // Deadline in wall-clock milliseconds; multiplying by 1000L keeps the product a long, so
        // large second counts cannot overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // Moves the main looper's clock forward 200 ms and runs what falls due, so delayed
            // posts of the app fire; the condition is checked after every step.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                // A short real sleep lets background threads, such as server tasks, make progress
                // between steps; an interrupt ends the wait with false.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        // Timing out only returns false; callers that ignore the result carry on, and their later
        // assertions decide.
        return false;
    }

    /** What the other player's phone sends to the server. */
    static Object otherPlayer(String uid, String function, Map<String, Object> data) {
        // Runs the named server function as if the given uid's phone had called it; the wait is
        // capped at 10 seconds.
        com.google.android.gms.tasks.Task<Object> t = GameServer.get().dispatch(uid, function, data);
        waitFor(t::isComplete, 10);
        return t.getResult();
    }

    /**
     * Listing request for putOnSale: card id, price, a guid that differs in each test, and a
     * seller display name.
     */
    private static Map<String, Object> listing(int cardId, int price, String guid) {
        Map<String, Object> m = new HashMap<>();
        m.put("itemId", cardId);
        m.put("price", price);
        m.put("itemGuid", guid);
        m.put("name", "Seller");
        return m;
    }

    /** The card grid: the shown "gridview" that has an adapter. */
    private static AdapterView<?> grid(View v) {
        // A hidden view is skipped with its whole subtree, so a grid behind another screen is
        // never returned.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth-first search: the first visible adapter view that has an adapter and the id entry
        // name "gridview" wins.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null
                && "gridview".equals(v.getResources().getResourceEntryName(v.getId()))) {
            return (AdapterView<?>) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> g = grid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * Finds the MarketFragment among the activity's fragments and reads the private "cards" list
     * declared on SearchableCardsFragment, taking the card at the given position.
     */
    private static PlayerCard marketCard(AppDriver app, int position) {
        // the grid adapter hands out no items: the screen reads its own list by position
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) app.activity)
                .getSupportFragmentManager().getFragments()) {
            if (f instanceof app.market.MarketFragment) {
                try {
                    java.lang.reflect.Field cards = app.market.SearchableCardsFragment.class.getDeclaredField("cards");
                    cards.setAccessible(true);
                    return (PlayerCard) ((List<?>) cards.get(f)).get(position);
                } catch (ReflectiveOperationException e) {
                    // A reflection failure becomes a test failure rather than a checked exception.
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("the market screen is not up");
    }

    /** Picks a card cell as a finger does. */
    static void pickCell(AppDriver app, AdapterView<?> grid, int position) {
        app.tapRow(grid, position);
    }

    private static void openMarketCard(AppDriver app, int position) {
        // Looks up the visible grid afresh on each call, so it follows whatever screen is up now.
        pickCell(app, grid(app.root()), position);
    }

    /** The card options: a finger on the middle of this wedge of the ring (six of 60 degrees each,
     * counter-clockwise from the right: 0 upper right ... 5 lower right). */
    static void wedge(AppDriver app, int index) {
        // The option ring must exist, have a listener on this wedge and be tappable before any
        // touch is sent.
        com.solvenix.smoqgames27.app.MyCircleView ring = (com.solvenix.smoqgames27.app.MyCircleView) app.find("oval_buttons");
        assertNotNull("no card options", ring);
        assertTrue("wedge " + index + " has no action", ring.hasListener(index));
        app.assertTappable(ring);
        // a phone has drawn the window before a finger lands (the ring lays out its wedges as it draws)
        View window = ring.getRootView();
        // Draws the whole window into a throwaway bitmap so the ring has laid out its wedges
        // before the touch lands.
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        ring.getLocationInWindow(at);
        // Angle of the wedge's middle: wedge 5 gives 60*5+30 = 330 degrees, just below the
        // right-hand axis.
        double a = Math.toRadians(60 * index + 30);
        // The touch lands 5/12 of the width from the centre; on a 600 px ring that is 250 px.
        float r = ring.getWidth() * 5 / 12f;
        float x = at[0] + ring.getWidth() / 2f + (float) (r * Math.cos(a));
        // Screen y grows downward, hence the minus: for wedge 5, sin 330° is -0.5, so y lands 125
        // px below the centre and x about 216 px right of it.
        float y = at[1] + ring.getHeight() / 2f - (float) (r * Math.sin(a));
        long t = android.os.SystemClock.uptimeMillis();
        // DOWN then UP at the same point and time make a tap; sending them to the root view lets
        // normal touch routing reach the ring, and each event goes back to the pool after use.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, action, x, y, 0);
            ring.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        app.idle();
    }

    @Test
    public void buyOnMarketAddsTheCardAndPaysTheListedPrice() {
        AppDriver app = startSignedIn();
        MainActivity main = (MainActivity) app.activity;
        app.tap("button4").tap("menu_market").tap("cards");
        int at = 0;
        PlayerCard card = marketCard(app, at);
        // Price is at least 1500: a chemistry of 800 gives max(800,1000)+500 = 1500, and 2300
        // gives 2800.
        int price = Math.max(card.getChemistry(), 1000) + 500;
        otherPlayer(SELLER, "putOnSale", listing(card.cardId, price, "g-buy"));
        long coins = main.getCoins();
        boolean had = main.getOpenPackComponent().getInventory().getOwnedIds().contains(card.cardId);
        // The card must not be owned yet, or the final ownership check would prove nothing.
        assertFalse(had);
        openMarketCard(app, at);
        wedge(app, 5); // check on market: asks the server's best price
        // The dialog is matched on the thousands part of the price by integer division, e.g. 2800
        // gives "2"; the wait's result is not checked.
        waitFor(() -> AppDriver.dialogTexts().toString().contains(String.valueOf(price / 1000)), 10);
        app.tap("ok_button"); // buy at that price
        // Waits for any change in the balance, then settles the looper before requiring that
        // exactly the listed price was taken.
        waitFor(() -> main.getCoins() != coins, 10);
        app.idle();
        assertEquals(coins - price, main.getCoins());
        assertTrue(main.getOpenPackComponent().getInventory().getOwnedIds().contains(card.cardId));
    }

    /**
     * Buyer request: card id, price and a name, with no item guid, unlike listing.
     */
    private static Map<String, Object> buy(int cardId, int price) {
        Map<String, Object> m = new HashMap<>();
        m.put("itemId", cardId);
        m.put("price", price);
        m.put("name", "Buyer");
        return m;
    }

    /** The wish-list picker: picks the first card of its grid, then leaves (which keeps the pick). */
    private static PlayerCard pickFirstCardAndLeave(AppDriver app) {
        // Waits up to 10 seconds for the picker's grid to appear with at least one card.
        waitFor(() -> grid(app.root()) != null && grid(app.root()).getCount() > 0, 10);
        AdapterView<?> grid = grid(app.root());
        // The card is read from the adapter before the tap, so the test knows which id the pick
        // should store.
        PlayerCard card = (PlayerCard) grid.getItemAtPosition(0);
        pickCell(app, grid, 0);
        app.activity.onBackPressed();
        app.idle();
        return card;
    }

    private static List<Integer> storedIds(AppDriver app, String db) {
        List<Integer> ids = new ArrayList<>();
        // Opens the app's database file read-only by path and returns every card_id of its
        // wishlist table in the order SQLite yields them.
        android.database.sqlite.SQLiteDatabase d = android.database.sqlite.SQLiteDatabase.openDatabase(
                app.activity.getDatabasePath(db).getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
        try (android.database.Cursor c = d.rawQuery("SELECT card_id FROM wishlist", null)) {
            while (c.moveToNext()) {
                ids.add(c.getInt(0));
            }
        } finally {
            // The cursor is closed by the try-with-resources first; the database is closed even if
            // the query fails.
            d.close();
        }
        return ids;
    }

    @Test
    public void marketWishListKeepsACardAndChecksItsPrice() {
        AppDriver app = startSignedIn();
        app.tap("button4").tap("menu_market").tap("wishlist").tap("add_card");
        PlayerCard card = pickFirstCardAndLeave(app);
        // A single-element list: the pick stored exactly one row, and it is this card.
        assertEquals(java.util.Collections.singletonList(card.cardId), storedIds(app, "Wishlist_conv.db"));
        // A chemistry of 500 gives 1000+700 = 1700; the +700 differs from the buy test's +500.
        int price = Math.max(card.getChemistry(), 1000) + 700;
        otherPlayer(SELLER, "putOnSale", listing(card.cardId, price, "g-wish"));
        app.tap("check_prices_button");
        // The price is formatted with UiHelper.formatInt so it matches the text the screen shows.
        waitFor(() -> app.texts().toString().contains(UiHelper.formatInt(price)), 10);
        // The checked price is also held in the repository's static priceMap, keyed by card id.
        assertEquals(price, ((Number) WishListRepository.priceMap.get(card.cardId)).intValue());
    }

    @Test
    public void tradeWishListKeepsTheWantedCard() {
        AppDriver app = startSignedIn();
        app.tap("button4").tap("menu_trade").tap("wishlist").tap("add_card");
        PlayerCard card = pickFirstCardAndLeave(app);
        assertEquals(java.util.Collections.singletonList(card.cardId), storedIds(app, "WishlistTrade_conv.db"));
    }

    @Test
    public void randomTradePairsWithAnotherPlayerWhoSaysHello() {
        AppDriver app = startSignedIn();
        app.tap("button4").tap("menu_trade").tap("button_quick_game");
        // A condition that never holds just runs the looper for about two seconds, so the app is
        // queued before the other phone queues.
        waitFor(() -> false, 2);
        // the other phone queues too; the server pairs the two through their response documents
        Map<String, Object> queue = new HashMap<>();
        // The other phone's queue request; the reply's responseKey names its document under
        // TResp3.
        queue.put("version", 141);
        queue.put("rand", 7);
        @SuppressWarnings("unchecked")
        Map<String, Object> reply = (Map<String, Object>) otherPlayer("trader-2", "addToQueueTrade", queue);
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> resp =
                com.google.firebase.firestore.FirebaseFirestore.getInstance().document("TResp3/" + reply.get("responseKey")).get();
        waitFor(resp::isComplete, 10);
        Map<String, Object> hello = new HashMap<>();
        hello.put("name", "Rival");
        hello.put("badgeId", 1);
        hello.put("wishlist", new ArrayList<>());
        // The response document supplies the opponent's uid and the match id that the hello
        // message needs.
        hello.put("opponentUid", resp.getResult().get("uid"));
        hello.put("tradeKey", resp.getResult().get("matchId"));
        otherPlayer("trader-2", "sendHelloMessage", hello);
        // The failure message carries the screen's texts, so a timeout shows what was on screen.
        assertTrue(app.texts().toString(), waitFor(() -> app.texts().toString().contains("Rival"), 10));
    }

    /** Another player invites the app's player by the share code shown on the invitations screen. */
    private static Map<?, ?> invitedByAnotherPlayer(AppDriver app) {
        app.tap("button4").tap("menu_trade").tap("button_see_invitations");
        StringBuilder code = new StringBuilder(); // the share code shown on the screen
        // The share code is the six letter views letter1 to letter6 joined in order.
        for (int i = 1; i <= 6; i++) {
            code.append(((TextView) app.find("letter" + i)).getText());
        }
        Map<String, Object> invite = new HashMap<>();
        invite.put("code", code.toString());
        invite.put("uid2", "trader-2");
        invite.put("name", "Rival");
        invite.put("badgeId", 1);
        invite.put("version", 141);
        Map<?, ?> reply = (Map<?, ?>) otherPlayer("trader-2", "addTradeInvitation", invite);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) app.find("list");
        // Exactly one invitation row must appear, and its texts must name the inviter.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10));
        assertTrue(AppDriver.texts(app.item(list, 0)).contains("Rival"));
        return reply;
    }

    /** The inviter's response document, once it holds something. */
    private static com.google.firebase.firestore.DocumentSnapshot inviterResponse(Map<?, ?> reply) {
        // A one-slot array lets the lambda hand the last snapshot out of the wait.
        com.google.firebase.firestore.DocumentSnapshot[] doc = new com.google.firebase.firestore.DocumentSnapshot[1];
        waitFor(() -> {
            com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> t =
                    com.google.firebase.firestore.FirebaseFirestore.getInstance().document("TResp3/" + reply.get("responseKey")).get();
            // Each poll starts a fresh read; an unfinished read counts as nothing yet, and polling
            // goes on.
            doc[0] = t.isComplete() ? t.getResult() : null;
            return doc[0] != null && doc[0].exists();
        }, 10);
        // After a timeout this may be null or a snapshot that does not exist; callers check it.
        return doc[0];
    }

    private static void tapInRow(AppDriver app, String idName) {
        View row = app.item((androidx.recyclerview.widget.RecyclerView) app.find("list"), 0);
        // The button is found by id name at run time inside the first row of the list.
        app.tap(row.findViewById(app.activity.getResources().getIdentifier(idName, "id", app.activity.getPackageName())));
    }

    @Test
    public void tradeInvitationFromAnotherPlayerIsAcceptedAndTheTradeOpens() {
        AppDriver app = startSignedIn();
        Map<?, ?> reply = invitedByAnotherPlayer(app);
        tapInRow(app, "accept_button");
        // the inviter learns the match from its response document and says hello
        com.google.firebase.firestore.DocumentSnapshot resp = inviterResponse(reply);
        String myUid = com.google.firebase.auth.FirebaseAuth.getInstance().getUid();
        // The inviter's response must carry the uid of the player signed in to this app.
        assertEquals(myUid, resp.get("uid"));
        Map<String, Object> hello = new HashMap<>();
        hello.put("name", "Rival");
        hello.put("badgeId", 1);
        hello.put("wishlist", new ArrayList<>());
        hello.put("opponentUid", myUid);
        hello.put("tradeKey", resp.get("matchId"));
        otherPlayer("trader-2", "sendHelloMessage", hello);
        assertTrue(app.texts().toString(), waitFor(() -> app.texts().toString().contains("Rival"), 10));
    }

    @Test
    public void aRejectedTradeInvitationReachesTheInviter() {
        AppDriver app = startSignedIn();
        Map<?, ?> reply = invitedByAnotherPlayer(app);
        tapInRow(app, "reject_button");
        com.google.firebase.firestore.DocumentSnapshot resp = inviterResponse(reply);
        assertNotNull("the inviter heard nothing", resp);
        // The reject flag must be exactly Boolean true.
        assertEquals(true, resp.get("reject"));
    }

    @Test
    public void buyingAboveTheCoinBalanceIsRefused() {
        AppDriver app = startSignedIn();
        MainActivity main = (MainActivity) app.activity;
        app.tap("button4").tap("menu_market").tap("cards");
        int at = 7;
        PlayerCard card = marketCard(app, at);
        long coins = main.getCoins();
        // Listed 50000 above the whole balance, so the buy cannot be afforded.
        int price = (int) coins + 50000;
        otherPlayer(SELLER, "putOnSale", listing(card.cardId, price, "g-dear"));
        openMarketCard(app, at);
        wedge(app, 5);
        waitFor(() -> AppDriver.dialogTexts().toString().contains(UiHelper.formatCoins(price)), 10);
        // the message shows from 0.5 s to 2.5 s after the answer: it is read as it shows
        app.tap("ok_button", java.time.Duration.ZERO);
        assertTrue(waitFor(() -> (app.texts().toString() + AppDriver.dialogTexts()).contains("Not enough coins"), 5));
        // A refused buy leaves the balance unchanged and adds no card.
        assertEquals(coins, main.getCoins());
        assertFalse(main.getOpenPackComponent().getInventory().getOwnedIds().contains(card.cardId));
    }
}
