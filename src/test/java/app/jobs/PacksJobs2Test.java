/*
 * Drives the app under Robolectric to check a second group of pack jobs: picking one card from a
 * Player pick, setting and quick-selling a club badge, claiming a completed card type's reward,
 * the best-pack record and its leaderboard, and buying lightning-round packs. Each test starts the
 * app through AppDriver and walks the screens by tapping views found by resource id name or by
 * shown text. It then reads coins, inventory and stores directly from MainActivity and its
 * open-pack component. Helpers from PacksJobsTest, MarketJobsTest and MatchJobs4Test handle dialog
 * taps, waiting and sign-out. The static LightingRoundPresenter.currentRound ties the server's
 * round to the per-round counts that PackHelper keeps.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.AppDriver;
import app.game.AppSession;
import app.game.CoinSource;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.model.RareCardInfo;
import app.rounds.PackHelper;
import app.util.UiHelper;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.lighting.LightingRoundPresenter;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs B (second part): player pick, club badges, collection, best packs, lightning round. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PacksJobs2Test {

    @After
    public void free() {
        // setPremium is a static call on AppSession rather than on the started activity, so it is
        // turned off after each test and a premium test does not leave the next one premium.
        AppSession.setPremium(false);
    }

    static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity;
    }

    static AppDriver startPremium() {
        // Stores one opened pack before the app starts; commit, unlike apply, writes before
        // returning, so the count is in place before AppDriver.start runs.
        // clubBadgesSetsTheClubBadgeAndQuickSellsIt starts premium without this count and goes
        // through the starter pack instead.
        RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 1).commit();
        AppSession.setPremium(true);
        return AppDriver.start();
    }

    static int id(AppDriver app, String name) {
        // Resolves an id name such as "button5" to the app's generated id at run time;
        // getIdentifier returns 0 when no such id exists.
        return app.activity.getResources().getIdentifier(name, "id", app.activity.getPackageName());
    }

    /** The first view under v showing this text. */
    static View withText(View v, String text) {
        // Checks v itself before its children, so the search is depth-first in child order and the
        // first match wins; the whole text must match, so "Gold Pack" does not match "Gold Pack
        // x2".
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        // Reached when neither v nor any descendant shows exactly this text.
        return null;
    }

    /** Packs tab → shop → Player picks tab → the pack with this name → buy. */
    static void buyPick(AppDriver app, String name) {
        // tap returns the driver, so the taps chain: first the Packs tab, then its shop entry.
        app.tap("button3").tap("menu_packs");
        // The shop's root view is taken before button5 switches to the Player picks tab, and the
        // same view is then searched for the pack name, so the picks list must sit inside this
        // fragment's view.
        View shop = main(app).getCurrentFragment().getView();
        app.tap(shop.findViewById(id(app, "button5")));
        buyFromList(app, shop, name);
        // Lets the purchase animations finish before the caller checks which screen is shown.
        PacksJobsTest.settle(app);
    }

    // ---- B4 ------------------------------------------------------------------------------

    @Test
    public void playerPickKeepsThePickedCardAndQuickSellsIt() {
        AppDriver app = startPremium();
        long coins = main(app).getCoins();
        buyPick(app, "Gold Pick");
        // Buying a pick leads straight to the pick screen rather than to a pack opening.
        assertTrue(main(app).getCurrentFragment() instanceof galsaza.PickFragment);
        // The Gold Pick costs 4000 coins.
        assertEquals(coins - 4000, main(app).getCoins());
        // Nothing is stored until a card is chosen, and tapping card8 stores exactly that one
        // card.
        assertEquals(0, PacksJobsTest.owned(app));
        app.tap("card8");
        assertEquals(1, PacksJobsTest.owned(app));
        // The expected sale price is the getChemistry value of the only inventory card, the one
        // just picked.
        int price = main(app).getOpenPackComponent().getInventory().getCards().get(0).card.getChemistry();
        app.tap("sell_all");
        assertEquals(0, PacksJobsTest.owned(app));
        // Quick-selling credits that value on top of the balance left after the purchase.
        assertEquals(coins - 4000 + price, main(app).getCoins());
    }

    // ---- B10 -----------------------------------------------------------------------------

    /** Packs tab → My Club → Badges: the owned badges grid. */
    static android.widget.AdapterView<?> openBadges(AppDriver app) {
        app.tap("button3").tap("menu_squad_builder");
        app.tap(main(app).getCurrentFragment().getView().findViewById(id(app, "badge")));
        // The caller uses this grid's adapter count as the number of badge rows shown.
        return (android.widget.AdapterView<?>) app.find("gridview");
    }

    @Test
    public void clubBadgesSetsTheClubBadgeAndQuickSellsIt() {
        // Premium without the opened-pack count, so the app opens on the starter-pack flow that
        // starterPackAndBadge walks through.
        AppSession.setPremium(true);
        AppDriver app = AppDriver.start();
        PacksJobsTest.starterPackAndBadge(app);
        int badges = main(app).getOpenPackComponent().getInventory().getClubItems().size();
        android.widget.AdapterView<?> grid = openBadges(app);
        // Each owned club item is one grid row, so the row count must equal the size of the
        // inventory's club-item list.
        assertEquals(badges, grid.getAdapter().getCount());
        // Tapping the last row opens that item's detail dialog, which shows its name in
        // upper_name.
        app.tapRow(grid, badges - 1);
        String name = PacksJobsTest.dialogText(app, "upper_name");
        // Wedge 1 sits at the top of the ring (see PacksJobsTest.wedge); it makes the shown badge
        // the club badge, which is checked by looking up getBadgeConv in the clubs data.
        PacksJobsTest.wedge(app, 1);
        assertEquals(name, ((RareCardInfo) main(app).getOpenPackComponent().getClubsData()
                .getById(main(app).getOpenPackComponent().getClubsManager().getBadgeConv())).name);
        long coins = main(app).getCoins();
        // The price label may hold separators or a currency sign, so every non-digit is stripped
        // first; "1,250" parses as 1250.
        int price = Integer.parseInt(PacksJobsTest.dialogText(app, "price").replaceAll("[^0-9]", ""));
        // Wedge 4, at the bottom of the ring, starts the quick sell, and ok_button confirms it.
        PacksJobsTest.wedge(app, 4);
        app.tapInDialog("ok_button");
        PacksJobsTest.settle(app);
        // The sold badge leaves the club items and its price is credited.
        assertEquals(badges - 1, main(app).getOpenPackComponent().getInventory().getClubItems().size());
        assertEquals(coins + price, main(app).getCoins());
    }

    // ---- B11 -----------------------------------------------------------------------------

    /** The player owns every card of this type (what packs would have given). */
    static void ownAllOf(AppDriver app, CardType type) {
        // Walks every card the teams source holds and adds each card of this type to the
        // inventory, with one addOneCard call per card.
        for (Object o : main(app).getOpenPackComponent().getTeams().getCards()) {
            if (((PlayerCard) o).cardType == type) {
                main(app).getOpenPackComponent().getInventory().addOneCard((PlayerCard) o, false);
            }
        }
    }

    /** Home tab → Collection → Card types → the type with this name. */
    static void openCardType(AppDriver app, String name) {
        app.tap("button1").tap("menu_collection");
        // The id button1 also names the Home tab, so this one is looked up inside cell2, whose
        // button opens the card-types list.
        app.tap(app.find("cell2").findViewById(id(app, "button1")));
        View cell = withText(main(app).getCurrentFragment().getView(), name);
        // Climbs from the matching label to the direct child of the RecyclerView, so the tap lands
        // on the whole cell rather than on the label inside it.
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        app.tap(cell);
    }

    @Test
    public void collectionGivesTheRewardOfACompletedCardTypeOnce() {
        AppDriver app = startPremium();
        // Owning every HALL card makes the type 100% complete without opening any packs.
        ownAllOf(app, CardType.HALL);
        // packsOwned sums the counts of all case records; this is the total before the claim.
        int packs = PacksJobsTest.packsOwned(app);
        openCardType(app, "Hall of Fame");
        // The type's label shows the percentage of its cards that are owned.
        assertTrue(app.texts().contains("Hall of Fame (100%)"));
        app.tap("rewards_button");
        PacksJobsTest.tapInDialog(app, "ok_button");
        // The claim is recorded in CardTypeStore under the name "HALL", and the reward is exactly
        // one more owned pack.
        assertTrue(new cardtypes.CardTypeStore(app.activity).getCardTypes().contains("HALL"));
        assertEquals(packs + 1, PacksJobsTest.packsOwned(app));
    }

    // ---- B12 -----------------------------------------------------------------------------

    @Test
    public void bestPackShowsTheBestOpenedPackAndItsLeaderboard() {
        AppDriver app = AppDriver.start();
        PacksJobsTest.buyFirstNationPack(app);
        PacksJobsTest.openToResult(app);
        // save_all keeps the nine cards; each of the two back presses is idled so its screen
        // change finishes before button5 is tapped.
        app.tap("save_all");
        main(app).onBackPressed();
        app.idle();
        main(app).onBackPressed();
        app.idle();
        app.tap("button5").tap("menu_help");
        // about6 in the help dialog opens the records screen, whose title must read "Best pack".
        app.tapInDialog("about6");
        View records = main(app).getCurrentFragment().getView();
        assertEquals("Best pack", ((android.widget.TextView) records.findViewById(id(app, "upper_name"))).getText());
        // The shown score is the inventory's cached rating formatted by UiHelper.formatLong, and
        // it must be above zero once a pack has been opened.
        int score = main(app).getOpenPackComponent().getInventory().getCachedRating();
        assertTrue(score > 0);
        assertTrue(app.texts().contains(UiHelper.formatLong(score)));
        // Each of the slots card1 to card9 must hold at least one child view, one slot per card of
        // the best pack.
        for (int i = 1; i <= 9; i++) {
            assertTrue(((ViewGroup) records.findViewById(id(app, "card" + i))).getChildCount() > 0);
        }
        // The first tap only signs the player in; the second tap launches the leaderboard.
        app.tap("leaderboard");
        assertTrue(main(app).isSignedIn());
        app.tap("leaderboard");
        android.content.Intent shown = null;
        // Drains every started activity and keeps the last, which is the one the second tap
        // launched; shown stays null if none was started.
        for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(main(app)).getNextStartedActivity()) != null; ) {
            shown = i;
        }
        // The Play Games leaderboard intent carries its id in the LEADERBOARD_ID extra, which must
        // equal the app's best-pack leaderboard string.
        assertEquals(main(app).getString(com.smoqgames.smoq27.R.string.leaderboard_best_pack),
                shown.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    // ---- B13 -----------------------------------------------------------------------------

    /** Offline tab → Lightning round (the round comes from the server's checkLightingRound). */
    static View openLightningRound(AppDriver app) {
        app.tap("button2").tap("menu_draft_challenges");
        // The condition is never true, so waitFor runs out its full limit of 2, giving the round
        // request time to answer before the fragment view is read.
        MarketJobsTest.waitFor(() -> false, 2);
        return main(app).getCurrentFragment().getView();
    }

    /** The pack cell with this name in a shown list, tapped; then the dialog's buy button. */
    static void buyFromList(AppDriver app, View screen, String name) {
        View cell = withText(screen, name);
        // A missing name fails here with a readable message instead of in the parent loop below.
        assertNotNull("no " + name + " listed", cell);
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        app.tap(cell);
        // The tapped cell opens a buy dialog, and ok_button confirms the purchase.
        app.tapInDialog("ok_button");
    }

    @Test
    public void lightningRoundBuysARoundPackThatOpensAndCountsItsUse() {
        AppDriver app = startPremium();
        // The lightning round needs a signed-in player; without one a sign-in prompt shows instead
        // (see lightningRoundAsksASignedOutPlayerToSignIn).
        main(app).signIn();
        app.idle();
        View round = openLightningRound(app);
        assertTrue(app.texts().contains("Gold Pack"));
        // "3" is the number of uses the round gives the Gold Pack; three registered openings leave
        // none (see lightningRoundListsNoPackOnceTheRoundsUsesAreSpent).
        assertTrue(app.texts().contains("3"));
        long coins = main(app).getCoins();
        buyFromList(app, round, "Gold Pack");
        // The round's Gold Pack costs 5000 coins, charged at purchase; opening it costs nothing
        // more.
        assertEquals(coins - 5000, main(app).getCoins());
        PacksJobsTest.openToResult(app);
        // The nine cards are split between player cards and club items, so their sum is checked
        // rather than either count alone.
        assertEquals(9, PacksJobsTest.owned(app) + main(app).getOpenPackComponent().getInventory().getClubItems().size());
        assertEquals(coins - 5000, main(app).getCoins());
        String roundId = LightingRoundPresenter.currentRound.roundId;
        // PackHelper counts openings per round id and pack key, and this one purchase registered
        // one opening under "gold".
        assertEquals(1, new PackHelper(app.activity).getOpenedCount(roundId, "gold"));
        main(app).onBackPressed();
        app.idle();
        // Back on the round list, the remaining uses drop from 3 to 2.
        assertTrue(app.texts().contains("2"));
    }

    // ---- rules these jobs rest on --------------------------------------------------------

    @Test
    public void playerPickCannotBeLeftBeforeACardIsPicked() {
        AppDriver app = startPremium();
        buyPick(app, "Gold Pick");
        // Back is ignored while no card is picked, so the pick screen stays.
        main(app).onBackPressed();
        app.idle();
        assertTrue(main(app).getCurrentFragment() instanceof galsaza.PickFragment);
        app.tap("card9");
        main(app).onBackPressed();
        app.idle();
        // Once card9 is picked, back leaves the pick screen with that one card owned.
        assertTrue(!(main(app).getCurrentFragment() instanceof galsaza.PickFragment));
        assertEquals(1, PacksJobsTest.owned(app));
    }

    @Test
    public void collectionGivesNoRewardForAnUnfinishedCardType() {
        AppDriver app = startPremium();
        List<PlayerCard> hall = new ArrayList<>();
        for (Object o : main(app).getOpenPackComponent().getTeams().getCards()) {
            if (((PlayerCard) o).cardType == CardType.HALL) {
                hall.add((PlayerCard) o);
            }
        }
        // subList(1, size) adds every Hall card except the first, so the type is one card short of
        // complete; with only one Hall card, nothing is added.
        for (PlayerCard c : hall.subList(1, hall.size())) {
            main(app).getOpenPackComponent().getInventory().addOneCard(c, false);
        }
        int packs = PacksJobsTest.packsOwned(app);
        openCardType(app, "Hall of Fame");
        app.tap("rewards_button");
        PacksJobsTest.tapInDialog(app, "ok_button");
        // No type is recorded as claimed, and the pack count is unchanged.
        assertTrue(new cardtypes.CardTypeStore(app.activity).getCardTypes().isEmpty());
        assertEquals(packs, PacksJobsTest.packsOwned(app));
    }

    @Test
    public void bestPackBeforeAnyPackSaysThereIsNone() {
        AppDriver app = AppDriver.start();
        app.tap("button5").tap("menu_help");
        app.tapInDialog("about6");
        // With no opened pack, the records screen shows "No packs" in place of a score.
        assertTrue(app.texts().contains("No packs"));
    }

    @Test
    public void lightningRoundRefusesAPackTheCoinsDoNotCover() {
        AppDriver app = startPremium();
        main(app).signIn();
        app.idle();
        // Adding minus the balance plus 1000 leaves exactly 1000 coins; a balance of 5000 gets
        // -4000.
        main(app).addCoins(-(int) main(app).getCoins() + 1000, CoinSource.QUICK_SELL);
        // 1000 coins is below the Gold Pack's 5000, so the purchase is refused.
        buyFromList(app, openLightningRound(app), "Gold Pack");
        assertEquals(1000, main(app).getCoins());
        // The refusal keeps the round screen shown and registers no opening for the round.
        assertTrue(main(app).getCurrentFragment() instanceof com.solvenix.smoqgames27.lighting.LightingRoundFragment);
        String roundId = LightingRoundPresenter.currentRound.roundId;
        assertEquals(0, new PackHelper(app.activity).getOpenedCount(roundId, "gold"));
    }

    @Test
    public void lightningRoundListsNoPackOnceTheRoundsUsesAreSpent() {
        AppDriver app = startPremium();
        main(app).signIn();
        app.idle();
        // Opened once only to read the current round's id from the static presenter field.
        openLightningRound(app);
        String roundId = LightingRoundPresenter.currentRound.roundId;
        main(app).onBackPressed();
        app.idle();
        // Three openings match the three uses the round gives, spending all of them.
        for (int i = 0; i < 3; i++) {
            new PackHelper(app.activity).registerPackOpening(roundId, "gold");
        }
        // Reopening rebuilds the list with the new counts.
        openLightningRound(app);
        assertTrue(app.texts().contains("No packs"));
        assertTrue(!app.texts().contains("Gold Pack"));
    }

    @Test
    public void lightningRoundAsksASignedOutPlayerToSignIn() throws Exception {
        MatchJobs4Test.signOut();
        // currentRound is static, so it is cleared here to keep a round loaded by an earlier test
        // from showing.
        LightingRoundPresenter.currentRound = null;
        AppDriver app = startPremium();
        openLightningRound(app);
        assertTrue(!app.texts().contains("Gold Pack"));
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The latest dialog must be a showing AppCompat alert; its positive button signs the
        // player in.
        assertTrue(prompt instanceof androidx.appcompat.app.AlertDialog && prompt.isShowing());
        app.tapAlertButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(main(app).isSignedIn());
    }
}
