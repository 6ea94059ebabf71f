package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.AppDriver;
import app.game.CoinSource;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.packs2.CardValues;
import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs G: progression (evolutions, seasons, achievements, skill tree, calendar), from the launcher. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ProgressJobsTest {

    @org.junit.Before
    @org.junit.After
    public void freePlayer() {
        app.game.AppSession.setPremium(false);
    }

    private static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity;
    }

    /** Taps item i of the shown RecyclerView with this id. */
    private static void tapRow(AppDriver app, String listId, int i) {
        RecyclerView list = (RecyclerView) onTop(app, listId);
        assertNotNull("no list #" + listId, list);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i + " in #" + listId, h);
        h.itemView.performClick();
        app.idle();
    }

    /** The view with this id name on the screen on top (not the menu tabs beneath it). */
    private static View onTop(AppDriver app, String idName) {
        int id = app.activity.getResources().getIdentifier(idName, "id", app.activity.getPackageName());
        return main(app).getCurrentFragment().getView().findViewById(id);
    }

    /** Picks item i of the grid/list (AdapterView) with this id on the screen on top. */
    private static void pickItem(AppDriver app, String gridId, int i) {
        AdapterView<?> grid = (AdapterView<?>) onTop(app, gridId);
        assertNotNull("no grid #" + gridId, grid);
        grid.performItemClick(null, i, grid.getItemIdAtPosition(i));
        app.idle();
    }

    /** Gives the player a card the evolution group accepts (the setup a pack opening would make). */
    private static CardValues ownCardFor(MainActivity main, int groupId) {
        EvolutionGroup group = main.getOpenPackComponent().getEvolutions().getItems().get(groupId);
        for (Object o : main.getOpenPackComponent().getTeams().getCards()) {
            PlayerCard card = (PlayerCard) o;
            if (card.cardType.isDynamic()) {
                continue;
            }
            int strength = main.getOpenPackComponent().getInventory().addOneCard(card, false);
            CardValues owned = main.getOpenPackComponent().getInventory().getSlot(strength);
            if (group.isInventoryCardOk(owned)) {
                return owned;
            }
        }
        throw new AssertionError("no card fits group " + groupId);
    }

    /** A premium player who opened packs on an earlier day (premium's first start shows a pack to open). */
    private static AppDriver startPremium() {
        app.game.AppSession.setPremium(true);
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 1).commit();
        return AppDriver.start();
    }

    private static int packCount(MainActivity main) {
        int packs = 0;
        for (Object r : main.getOpenPackComponent().getAds().listCases()) {
            packs += ((cases.CaseRecord) r).count;
        }
        return packs;
    }

    @Test
    public void evolutionsHubOpensItsScreensAndShowsTheCardInEvolution() {
        AppDriver app = AppDriver.start();
        MainActivity main = main(app);
        app.tapUnchecked("button2").tapUnchecked("menu_evolutions");
        assertTrue(app.texts().containsAll(java.util.Arrays.asList(
                "Evolutions", "Training camp", "Evo planner", "My evolutions")));
        app.tapUnchecked("evo3");
        assertTrue(main.getCurrentFragment() instanceof com.solvenix.smoqgames27.evoplanner.EvoPlannerFragment);
        main.navigateBack();
        app.idle();
        app.tapUnchecked("my_evolutions");
        assertTrue(main.getCurrentFragment() instanceof app.cards2.MyCardsFragment);
    }

    @Test
    public void evolveACardAssignItThenLevelItUp() {
        AppDriver app = AppDriver.start();
        MainActivity main = main(app);
        CardValues own = ownCardFor(main, 11);
        app.tapUnchecked("button2").tapUnchecked("menu_evolutions").tapUnchecked("evo1");
        tapRow(app, "list", 0); // the first group, "Pivot Shift" (id 11)
        assertTrue(app.texts().contains("Pivot Shift"));
        app.tapUnchecked("empty_card_view");
        pickItem(app, "gridview", 0);
        evolutions.EvolutionDao dao = new evolutions.EvolutionDao(main);
        com.solvenix.smoqgames27.evolutions.EvolutionProgress p =
                (com.solvenix.smoqgames27.evolutions.EvolutionProgress) dao.getAllProgress().get(11);
        assertEquals(own.strength, p.inventoryCardId);
        assertEquals(0, p.evolutionLevel);
        // the level's match tasks are met (as friendlies would feed them), then the upgrade
        EvolutionGroup group = main.getOpenPackComponent().getEvolutions().getItems().get(11);
        for (int k = 0; k < group.evolutionLevels.get(0).evolutionObjectives.size(); k++) {
            dao.addTaskProgress(11, 100, k);
        }
        main.navigateBack();
        app.idle();
        tapRow(app, "list", 0);
        app.tapUnchecked("upgrade_button");
        assertEquals(1, dao.getLevel(11));
        // the evolved card is revealed
        assertTrue(main.getCurrentFragment() instanceof app.packs2.PackOpenFragment);
    }

    @Test
    public void seasonsListOpensTheTwoTabSeasonScreen() {
        AppDriver app = startPremium();
        MainActivity main = main(app);
        app.tapUnchecked("button2").tapUnchecked("menu_totw");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("0/30") && texts.contains("0/20"));
        tapRow(app, "list", 0);
        assertTrue(main.getCurrentFragment() instanceof com.solvenix.smoqgames27.seasonsobjectives.SeasonLevelFragment);
    }

    @Test
    public void seasonPassIsBoughtWithCoins() {
        AppDriver app = startPremium();
        MainActivity main = main(app);
        app.tapUnchecked("button2").tapUnchecked("menu_totw");
        main.rewardCoins(400000, CoinSource.SEASONS); // earned in the season: 600,000 in all
        tapRow(app, "list", 0); // season 2, pass price 500,000
        long coins = main.getCoins();
        app.tapUnchecked("buy_season_button");
        app.tapInDialogUnchecked("ok_button");
        assertEquals(coins - 500000, main.getCoins());
        assertTrue(main.getOpenPackComponent().getSeasonObjectives().isChallengeDone(2));
        assertTrue(app.find("premium_text") != null);
    }

    @Test
    public void seasonPassNeedsEnoughCoins() {
        AppDriver app = startPremium();
        MainActivity main = main(app);
        main.rewardCoins(-100000, CoinSource.SEASONS);
        app.tapUnchecked("button2").tapUnchecked("menu_totw");
        tapRow(app, "list", 0);
        long coins = main.getCoins();
        app.tapUnchecked("buy_season_button");
        app.tapInDialogUnchecked("ok_button");
        assertEquals(coins, main.getCoins());
        assertTrue(!main.getOpenPackComponent().getSeasonObjectives().isChallengeDone(2));
    }

    @Test
    public void achievementClaimGrantsItsReward() {
        AppDriver app = AppDriver.start();
        MainActivity main = main(app);
        // coins earned in play reach 250,000: the "coins held" achievement unlocks
        main.rewardCoins(60000, CoinSource.SOCIAL_REWARD);
        app.idle();
        app.tapUnchecked("button1").tapUnchecked("menu_achivements");
        assertTrue(app.texts().contains("Achievements 0/65"));
        int packs = packCount(main);
        tapRow(app, "list", 0);
        assertTrue(app.texts().contains("Achievements 1/65"));
        assertEquals(packs + 1, packCount(main));
    }
}
