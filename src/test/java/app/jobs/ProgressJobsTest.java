package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.google.firebase.firestore.FirebaseFirestore;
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
        app.tapItem(list, i);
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
        app.tapRow(grid, i);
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

    /** Evolutions, the first group ("Pivot Shift", id 11): its empty slot gets the player's first fitting card. */
    private static CardValues putACardInPivotShift(AppDriver app) {
        CardValues own = ownCardFor(main(app), 11);
        app.tap("button2").tap("menu_evolutions").tap("evo1");
        tapRow(app, "list", 0);
        app.tap("empty_card_view");
        pickItem(app, "gridview", 0);
        return own;
    }

    /** Back (as the phone's back key) until the main menu's tab bar and Offline page show. */
    private static void backToMenu(AppDriver app) {
        for (int i = 0; i < 8 && (app.find("button2") == null || app.find("menu_evolutions") == null); i++) {
            main(app).navigateBack();
            app.idle();
        }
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
        app.tap("button2").tap("menu_evolutions");
        assertTrue(app.texts().containsAll(java.util.Arrays.asList(
                "Evolutions", "Training camp", "Evo planner", "My evolutions")));
        app.tap("evo3");
        assertTrue(main.getCurrentFragment() instanceof com.solvenix.smoqgames27.evoplanner.EvoPlannerFragment);
        main.navigateBack();
        app.idle();
        app.tap("my_evolutions");
        assertTrue(main.getCurrentFragment() instanceof app.cards2.MyCardsFragment);
    }

    @Test
    public void evolveACardAssignItThenLevelItUp() {
        AppDriver app = MatchJobsTest.startSignedOut();
        MainActivity main = main(app);
        CardValues own = putACardInPivotShift(app);
        assertTrue(app.texts().contains("Pivot Shift"));
        evolutions.EvolutionDao dao = new evolutions.EvolutionDao(main);
        com.solvenix.smoqgames27.evolutions.EvolutionProgress p =
                (com.solvenix.smoqgames27.evolutions.EvolutionProgress) dao.getAllProgress().get(11);
        assertEquals(own.strength, p.inventoryCardId);
        assertEquals(0, p.evolutionLevel);
        assertNull(app.find("upgrade_button"));
        // the card starts in a quick friendly played to its end: the level's task (play a friendly) is met
        List<Integer> keys = new java.util.ArrayList<>(java.util.Arrays.asList(own.strength));
        for (int id = 200001; keys.size() < 11; id++) { // ten other cards: no card twice in a squad
            if (id != own.card.cardId) {
                keys.add(main.getOpenPackComponent().getInventory().addCardById(id, false));
            }
        }
        main.getProfile().saveSquad("", keys);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        String key = FirebaseFirestore.getInstance().collection("FResp").document().getId();
        java.util.Map<String, Object> req = new java.util.HashMap<>();
        req.put("responseKey", key);
        req.put("version", 141);
        req.put("rand", 7);
        req.put("withPro", false);
        req.put("ovr", 0);
        com.google.firebase.functions.server.GameServer.get().dispatch(MatchJobsTest.OTHER, "addToQueueFriendly", req);
        backToMenu(app);
        app.tap("button4").tap("menu_penalties").tap("action_button").tap("button_quick_game");
        MatchJobsTest.signIn(app);
        app.tap("button_quick_game");
        MatchJobsTest.otherPlays(app, "FResp/" + key, "FMatch", new app.friendly.FriendlyMatchMode());
        assertTrue(MatchJobsTest.waitFor(() -> { app.idle(); return MatchJobsTest.ended(app); }, 120));
        backToMenu(app);
        app.tap("button2").tap("menu_evolutions").tap("evo1");
        tapRow(app, "list", 0);
        app.tap("upgrade_button");
        assertEquals(1, dao.getLevel(11));
        // the evolved card is revealed
        assertTrue(main.getCurrentFragment() instanceof app.packs2.PackOpenFragment);
    }

    @Test
    public void evolutionCardIsTakenOutBeforeItsFirstLevel() {
        AppDriver app = AppDriver.start();
        MainActivity main = main(app);
        putACardInPivotShift(app);
        app.tap("close");
        app.tapInDialog("ok_button"); // Yes
        assertNull(new evolutions.EvolutionDao(main).getAllProgress().get(11));
        assertNotNull(app.find("empty_card_view"));
    }

    @Test
    public void seasonsListOpensTheTwoTabSeasonScreen() {
        AppDriver app = startPremium();
        MainActivity main = main(app);
        app.tap("button2").tap("menu_totw");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("0/30") && texts.contains("0/20"));
        tapRow(app, "list", 0);
        assertTrue(main.getCurrentFragment() instanceof com.solvenix.smoqgames27.seasonsobjectives.SeasonLevelFragment);
    }

    // G5: turning the phone on the seasons list rebuilds it without its presenter.
    @Test
    public void seasonsListSurvivesARotation() {
        AppDriver app = startPremium();
        app.tap("button2").tap("menu_totw");
        app.activity.recreate();
        app.idle();
    }

    @Test
    public void seasonPassIsBoughtWithCoins() {
        AppDriver app = startPremium();
        MainActivity main = main(app);
        app.tap("button2").tap("menu_totw");
        tapRow(app, "list", 1); // season 1, not the current one: pass price 100,000
        app.tap(onTop(app, "button1")); // the rewards tab
        app.tap("activate");
        app.tapInDialog("ok_button");
        long coins = main.getCoins(); // the first start's balance
        app.tap("buy_season_button");
        app.tapInDialog("ok_button");
        assertEquals(coins - 100000, main.getCoins());
        assertTrue(main.getOpenPackComponent().getSeasonObjectives().isChallengeDone(1));
        assertTrue(app.texts().contains("Season pass bought"));
    }

    @Test
    public void seasonLevelFreeRewardIsClaimed() {
        AppDriver app = startPremium();
        MainActivity main = main(app);
        main.getOpenPackComponent().getSeasonObjectives().grantReward(main, 300, 2); // XP from objectives
        int packs = packCount(main);
        app.tap("button2").tap("menu_totw");
        tapRow(app, "list", 0); // season 2, the current one: level 1 (300 XP) gives a free 81+ pack
        app.tap(onTop(app, "button1"));
        View level1 = app.item((RecyclerView) onTop(app, "list"), 0);
        app.tap(level1.findViewById(com.smoqgames.smoq27.R.id.reward_container_2));
        assertEquals(packs + 1, packCount(main));
        assertTrue(main.getOpenPackComponent().getSeasonObjectives().isRewardClaimed(2, 1, false));
    }

    @Test
    public void seasonPassNeedsEnoughCoins() {
        AppDriver app = startPremium();
        MainActivity main = main(app);
        app.tap("button2").tap("menu_totw");
        tapRow(app, "list", 0); // season 2: 500,000, more than the first start's balance
        app.tap(onTop(app, "button1"));
        long coins = main.getCoins();
        app.tap("buy_season_button");
        app.tapInDialog("ok_button");
        assertEquals(coins, main.getCoins());
        assertTrue(!main.getOpenPackComponent().getSeasonObjectives().isChallengeDone(2));
    }

    @Test
    public void achievementClaimGrantsItsReward() {
        AppDriver app = AppDriver.start();
        MainActivity main = main(app);
        // a pack bought with the first start's coins and opened: "open a pack" unlocks
        app.tap("menu_packs");
        tapRow(app, "list", 0);
        app.tapInDialog("ok_button"); // the pack shop's dialog
        for (int i = 0; i < 15 && app.find("sell_all") == null; i++) {
            app.tap(((ViewGroup) app.find("fragment_container")).getChildAt(0));
        }
        for (int i = 0; i < 6 && app.find("menu_achivements") == null; i++) {
            main.navigateBack();
            app.idle();
        }
        app.tap("button1").tap("menu_achivements");
        assertTrue(app.texts().contains("Achievements 0/65"));
        int packs = packCount(main);
        tapRow(app, "list", 0);
        assertTrue(app.texts().contains("Achievements 1/65"));
        assertEquals(packs + 1, packCount(main));
    }
}
