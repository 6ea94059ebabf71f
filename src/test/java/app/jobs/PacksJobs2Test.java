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
        AppSession.setPremium(false);
    }

    static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity;
    }

    static AppDriver startPremium() {
        RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 1).commit();
        AppSession.setPremium(true);
        return AppDriver.start();
    }

    static int id(AppDriver app, String name) {
        return app.activity.getResources().getIdentifier(name, "id", app.activity.getPackageName());
    }

    /** Lays a view out at phone size, as the screen would (pages and rows appear). */
    static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The first view under v showing this text. */
    static View withText(View v, String text) {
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
        return null;
    }

    /** Packs tab → shop → Player picks tab → the pack with this name → buy. */
    static void buyPick(AppDriver app, String name) {
        app.tapUnchecked("button3");
        app.tapUnchecked("menu_packs");
        View shop = main(app).getCurrentFragment().getView();
        shop.findViewById(id(app, "button5")).performClick();
        layOut(shop);
        app.idle();
        layOut(shop);
        View cell = withText(shop, name);
        assertNotNull("no " + name + " in the shop", cell);
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        app.idle();
        PacksJobsTest.tapInDialog(app, "ok_button");
        PacksJobsTest.settle(app);
    }

    // ---- B4 ------------------------------------------------------------------------------

    @Test
    public void playerPickKeepsThePickedCardAndQuickSellsIt() {
        AppDriver app = startPremium();
        long coins = main(app).getCoins();
        buyPick(app, "Gold Pick");
        assertTrue(main(app).getCurrentFragment() instanceof galsaza.PickFragment);
        assertEquals(coins - 4000, main(app).getCoins());
        assertEquals(0, PacksJobsTest.owned(app));
        main(app).getCurrentFragment().getView().findViewById(id(app, "card8")).performClick();
        app.idle();
        assertEquals(1, PacksJobsTest.owned(app));
        int price = main(app).getOpenPackComponent().getInventory().getCards().get(0).card.getChemistry();
        app.tapUnchecked("sell_all");
        assertEquals(0, PacksJobsTest.owned(app));
        assertEquals(coins - 4000 + price, main(app).getCoins());
    }

    // ---- B10 -----------------------------------------------------------------------------

    /** The club badge the player owns (the item a badge in a pack gives). */
    static RareCardInfo ownBadge(AppDriver app, int index) {
        RareCardInfo club = (RareCardInfo) main(app).getOpenPackComponent().getClubsData()
                .getItems().get(index);
        main(app).getOpenPackComponent().getInventory().createEntry(club);
        return club;
    }

    /** Packs tab → My Club → Badges: the owned badges grid. */
    static android.widget.AdapterView<?> openBadges(AppDriver app) {
        app.tapUnchecked("button3");
        app.tapUnchecked("menu_squad_builder");
        main(app).getCurrentFragment().getView().findViewById(id(app, "badge")).performClick();
        app.idle();
        return (android.widget.AdapterView<?>) main(app).getCurrentFragment().getView().findViewById(id(app, "gridview"));
    }

    static void wedge(AppDriver app, int index) {
        ((com.solvenix.smoqgames27.app.MyCircleView) PacksJobsTest.dialog().findViewById(id(app, "oval_buttons")))
                .performWedgeClick(index);
        app.idle();
    }

    @Test
    public void clubBadgesSetsTheClubBadgeAndQuickSellsIt() {
        AppDriver app = startPremium();
        RareCardInfo club = ownBadge(app, 5);
        android.widget.AdapterView<?> grid = openBadges(app);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        app.idle();
        assertEquals(club.name, PacksJobsTest.dialogText(app, "upper_name"));
        wedge(app, 1);
        assertEquals(club.id, main(app).getOpenPackComponent().getClubsManager().getBadgeConv());
        long coins = main(app).getCoins();
        int price = Integer.parseInt(PacksJobsTest.dialogText(app, "price").replaceAll("[^0-9]", ""));
        wedge(app, 4);
        PacksJobsTest.tapInDialog(app, "ok_button");
        PacksJobsTest.settle(app);
        assertEquals(0, main(app).getOpenPackComponent().getInventory().getClubItems().size());
        assertEquals(coins + price, main(app).getCoins());
    }

    // ---- B11 -----------------------------------------------------------------------------

    /** The player owns every card of this type (what packs would have given). */
    static void ownAllOf(AppDriver app, CardType type) {
        for (Object o : main(app).getOpenPackComponent().getTeams().getCards()) {
            if (((PlayerCard) o).cardType == type) {
                main(app).getOpenPackComponent().getInventory().addOneCard((PlayerCard) o, false);
            }
        }
    }

    /** Home tab → Collection → Card types → the type with this name. */
    static void openCardType(AppDriver app, String name) {
        app.tapUnchecked("button1");
        app.tapUnchecked("menu_collection");
        main(app).getCurrentFragment().getView().findViewById(id(app, "cell2")).findViewById(id(app, "button1"))
                .performClick();
        app.idle();
        View cell = withText(main(app).getCurrentFragment().getView(), name);
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        app.idle();
    }

    @Test
    public void collectionGivesTheRewardOfACompletedCardTypeOnce() {
        AppDriver app = startPremium();
        ownAllOf(app, CardType.HALL);
        int packs = PacksJobsTest.packsOwned(app);
        openCardType(app, "Hall of Fame");
        assertTrue(app.texts().contains("Hall of Fame (100%)"));
        app.tapUnchecked("rewards_button");
        PacksJobsTest.tapInDialog(app, "ok_button");
        assertTrue(new cardtypes.CardTypeStore(app.activity).getCardTypes().contains("HALL"));
        assertEquals(packs + 1, PacksJobsTest.packsOwned(app));
    }

    // ---- B12 -----------------------------------------------------------------------------

    @Test
    public void bestPackShowsTheBestOpenedPackAndItsLeaderboard() {
        AppDriver app = AppDriver.start();
        PacksJobsTest.buyFirstNationPack(app);
        PacksJobsTest.openToResult(app);
        app.tapUnchecked("save_all");
        main(app).onBackPressed();
        app.idle();
        main(app).onBackPressed();
        app.idle();
        app.tapUnchecked("button5").tapUnchecked("menu_help");
        app.tapInDialogUnchecked("about6");
        View records = main(app).getCurrentFragment().getView();
        assertEquals("Best pack", ((android.widget.TextView) records.findViewById(id(app, "upper_name"))).getText());
        int score = main(app).getOpenPackComponent().getInventory().getCachedRating();
        assertTrue(score > 0);
        assertTrue(app.texts().contains(UiHelper.formatLong(score)));
        for (int i = 1; i <= 9; i++) {
            assertTrue(((ViewGroup) records.findViewById(id(app, "card" + i))).getChildCount() > 0);
        }
        app.tapUnchecked("leaderboard");
        assertTrue(main(app).isSignedIn());
        app.tapUnchecked("leaderboard");
        android.content.Intent shown = null;
        for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(main(app)).getNextStartedActivity()) != null; ) {
            shown = i;
        }
        assertEquals(main(app).getString(com.smoqgames.smoq27.R.string.leaderboard_best_pack),
                shown.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    // ---- B13 -----------------------------------------------------------------------------

    /** Offline tab → Lightning round (the round comes from the server's checkLightingRound). */
    static View openLightningRound(AppDriver app) {
        app.tapUnchecked("button2");
        app.tapUnchecked("menu_draft_challenges");
        MarketJobsTest.waitFor(() -> false, 2);
        View round = main(app).getCurrentFragment().getView();
        layOut(round);
        app.idle();
        return round;
    }

    /** The pack cell with this name in a shown list, tapped; then the dialog's buy button. */
    static void buyFromList(AppDriver app, View screen, String name) {
        View cell = withText(screen, name);
        assertNotNull("no " + name + " listed", cell);
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        app.idle();
        PacksJobsTest.tapInDialog(app, "ok_button");
    }

    @Test
    public void lightningRoundBuysARoundPackThatOpensAndCountsItsUse() {
        AppDriver app = startPremium();
        main(app).signIn();
        app.idle();
        View round = openLightningRound(app);
        assertTrue(app.texts().contains("Gold Pack"));
        assertTrue(app.texts().contains("3"));
        long coins = main(app).getCoins();
        buyFromList(app, round, "Gold Pack");
        assertEquals(coins - 5000, main(app).getCoins());
        PacksJobsTest.openToResult(app);
        assertEquals(9, PacksJobsTest.owned(app) + main(app).getOpenPackComponent().getInventory().getClubItems().size());
        assertEquals(coins - 5000, main(app).getCoins());
        String roundId = LightingRoundPresenter.currentRound.roundId;
        assertEquals(1, new PackHelper(app.activity).getOpenedCount(roundId, "gold"));
        main(app).onBackPressed();
        app.idle();
        layOut(main(app).getCurrentFragment().getView());
        app.idle();
        assertTrue(app.texts().contains("2"));
    }

    // ---- rules these jobs rest on --------------------------------------------------------

    @Test
    public void playerPickCannotBeLeftBeforeACardIsPicked() {
        AppDriver app = startPremium();
        buyPick(app, "Gold Pick");
        main(app).onBackPressed();
        app.idle();
        assertTrue(main(app).getCurrentFragment() instanceof galsaza.PickFragment);
        main(app).getCurrentFragment().getView().findViewById(id(app, "card9")).performClick();
        app.idle();
        main(app).onBackPressed();
        app.idle();
        assertTrue(!(main(app).getCurrentFragment() instanceof galsaza.PickFragment));
        assertEquals(1, PacksJobsTest.owned(app));
    }

    @Test
    public void clubBadgesDuplicatesFilterListsOnlyTheSpareCopies() {
        AppDriver app = startPremium();
        ownBadge(app, 5);
        ownBadge(app, 5);
        ownBadge(app, 6);
        assertEquals(3, openBadges(app).getAdapter().getCount());
        main(app).getCurrentFragment().getView().findViewById(id(app, "duplicates_button")).performClick();
        app.idle();
        android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) main(app).getCurrentFragment().getView()
                .findViewById(id(app, "gridview"));
        assertEquals(1, grid.getAdapter().getCount());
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
        for (PlayerCard c : hall.subList(1, hall.size())) {
            main(app).getOpenPackComponent().getInventory().addOneCard(c, false);
        }
        int packs = PacksJobsTest.packsOwned(app);
        openCardType(app, "Hall of Fame");
        app.tapUnchecked("rewards_button");
        PacksJobsTest.tapInDialog(app, "ok_button");
        assertTrue(new cardtypes.CardTypeStore(app.activity).getCardTypes().isEmpty());
        assertEquals(packs, PacksJobsTest.packsOwned(app));
    }

    @Test
    public void bestPackBeforeAnyPackSaysThereIsNone() {
        AppDriver app = AppDriver.start();
        app.tapUnchecked("button5").tapUnchecked("menu_help");
        app.tapInDialogUnchecked("about6");
        assertTrue(app.texts().contains("No packs"));
    }

    @Test
    public void lightningRoundRefusesAPackTheCoinsDoNotCover() {
        AppDriver app = startPremium();
        main(app).signIn();
        app.idle();
        main(app).addCoins(-(int) main(app).getCoins() + 1000, CoinSource.QUICK_SELL);
        buyFromList(app, openLightningRound(app), "Gold Pack");
        assertEquals(1000, main(app).getCoins());
        assertTrue(main(app).getCurrentFragment() instanceof com.solvenix.smoqgames27.lighting.LightingRoundFragment);
        String roundId = LightingRoundPresenter.currentRound.roundId;
        assertEquals(0, new PackHelper(app.activity).getOpenedCount(roundId, "gold"));
    }

    @Test
    public void lightningRoundListsNoPackOnceTheRoundsUsesAreSpent() {
        AppDriver app = startPremium();
        main(app).signIn();
        app.idle();
        openLightningRound(app);
        String roundId = LightingRoundPresenter.currentRound.roundId;
        main(app).onBackPressed();
        app.idle();
        for (int i = 0; i < 3; i++) {
            new PackHelper(app.activity).registerPackOpening(roundId, "gold");
        }
        openLightningRound(app);
        assertTrue(app.texts().contains("No packs"));
        assertTrue(!app.texts().contains("Gold Pack"));
    }

    @Test
    public void lightningRoundAsksASignedOutPlayerToSignIn() throws Exception {
        MatchJobs4Test.signOut();
        LightingRoundPresenter.currentRound = null;
        AppDriver app = startPremium();
        openLightningRound(app);
        assertTrue(!app.texts().contains("Gold Pack"));
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof androidx.appcompat.app.AlertDialog && prompt.isShowing());
        ((androidx.appcompat.app.AlertDialog) prompt).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                .performClick();
        app.idle();
        assertTrue(main(app).isSignedIn());
    }
}
