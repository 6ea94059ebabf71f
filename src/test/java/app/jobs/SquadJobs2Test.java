/*
 * Robolectric tests that drive the app by taps from the launcher through squad-building challenges
 * (the eleven-slot kind and the points kind), the offline draft with its prize run, and a concept
 * squad pick. Helpers find views only inside the fragment MainActivity reports as current, and
 * give the player catalogue cards before the screens that consume them open. Most tests start
 * through SquadJobsTest.start and some seed the inventory first. They then tap through screens and
 * assert on fragment class names, visible texts, inventory size, pack counts and stored state. An
 * After hook clears the premium flag after each test.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.AppDriver;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.sbc.SbcChallenge;
import app.sbc.SbcUiHelper;
import app.squad.Squad;
import app.squad.SquadFragment2;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs C5-C8 (both SBC kinds, the offline draft and its prize run) and the C3 pick, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SquadJobs2Test {

    /**
     * Runs after every test so a premium flag left set by one test cannot change how the next one
     * starts.
     */
    @After
    public void freePlayer() {
        app.game.AppSession.setPremium(false);
    }

    private static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity;
    }

    /**
     * Views are looked up under this fragment's view only, so ids on screens beneath it are never
     * matched.
     */
    private static Fragment top(AppDriver app) {
        return main(app).getCurrentFragment();
    }

    /**
     * Ids are resolved from their names at runtime, so helpers can take plain strings for any
     * screen.
     */
    private static View onTop(AppDriver app, String idName) {
        int id = app.activity.getResources().getIdentifier(idName, "id", app.activity.getPackageName());
        return top(app).getView().findViewById(id);
    }

    /**
     * Depth-first, pre-order search that returns the first RecyclerView whose own visibility is
     * VISIBLE. A parent's visibility is not checked. A RecyclerView that is not VISIBLE is
     * skipped, but its children are still searched because it is also a ViewGroup. Returns null
     * when nothing matches.
     */
    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Taps the SBC with this code in the list on top by its laid-out row. */
    private static void tapSbc(AppDriver app, String code) {
        // Needs a visible list on the top screen; with none, the null result fails on getAdapter.
        RecyclerView list = recycler(top(app).getView());
        // The row is matched by the challenge's displayed title rather than by a fixed position,
        // so the order of the list does not matter; each row is bound through app.item before its
        // texts are read.
        String title = SbcUiHelper.getTitle(main(app),
                (SbcChallenge) main(app).getOpenPackComponent().getTeamBuilder().getChallenges().get(code));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (AppDriver.texts(app.item(list, i)).contains(title)) {
                app.tapItem(list, i);
                return;
            }
        }
        throw new AssertionError("no SBC " + code);
    }

    /** Gives the player an owned card of this position rated at least min (what packs would give). */
    private static PlayerCard own(MainActivity main, String position, int min, java.util.Set<Integer> taken) {
        // Scans the catalogue in order and takes the first card with the wanted position, a rating
        // in [min, 90) and a non-dynamic type. taken.add comes last in the condition, so it
        // records an id only when the other checks pass, and it returns false for an id already
        // taken. Two calls for "ST" with one set therefore give two different cards. The card is
        // added to the inventory by id, and the catalogue card is returned.
        for (Object o : main.getOpenPackComponent().getTeams().getCards()) {
            PlayerCard card = (PlayerCard) o;
            if (position.equals(card.position) && card.rating >= min && card.rating < 90
                    && !card.cardType.isDynamic() && taken.add(card.cardId)) {
                main.getOpenPackComponent().getInventory().addCardById(card.cardId, false);
                return card;
            }
        }
        throw new AssertionError("no card for " + position);
    }

    /** Taps slot i of the squad on top and picks the first card the picker offers. */
    static void fillSlot(AppDriver app, int i) {
        // Slot views are named from 1, so slot index 0 is card_1 and index 10 is card_11.
        View slot = onTop(app, "card_" + (i + 1));
        assertNotNull("no slot " + i + " on " + top(app), slot);
        app.tap(slot);
        AdapterView<?> grid = (AdapterView<?>) onTop(app, "gridview");
        assertNotNull("no picker for slot " + i, grid);
        // An empty picker fails here with the slot's index rather than failing later inside
        // tapRow.
        assertTrue("nothing to pick for slot " + i, grid.getCount() > 0);
        app.tapRow(grid, 0);
    }

    /** Owns a card for each of the first n positions of the squad on top and places them; the cards. */
    static java.util.List<PlayerCard> fillSlots(AppDriver app, int n) {
        // The top screen must be a SquadFragment2. Each slot's position string comes from the
        // formation's candidates at the same index.
        Squad squad = ((SquadFragment2) top(app)).getLineup();
        java.util.Set<Integer> taken = new java.util.HashSet<>();
        java.util.List<PlayerCard> owned = new java.util.ArrayList<>();
        // All n cards are owned before any picker opens, so every slot's picker can already offer
        // one. The returned list holds the cards owned, which need not be the first ones each
        // picker offers.
        for (int i = 0; i < n; i++) {
            owned.add(own(main(app), (String) squad.getFormation().candidates.get(i), 75, taken));
        }
        for (int i = 0; i < n; i++) {
            fillSlot(app, i);
        }
        return owned;
    }

    @Test
    public void classicSbcExchangesElevenGoldCardsForItsReward() {
        AppDriver app = SquadJobsTest.start(true);
        MainActivity main = main(app);
        app.tap("button2").tap("menu_sbc");
        tapSbc(app, "gold");
        assertEquals("SbcFinishFragment", top(app).getClass().getSimpleName());
        // Taken before the eleven cards are owned, so after the exchange the size must fall back
        // to this number.
        int owned = main.getOpenPackComponent().getInventory().getSize();
        fillSlots(app, 11);
        app.tap(onTop(app, "card_1")); // the placed card, selected
        app.tap(onTop(app, "remove_button"));
        // An emptied slot is stored as 0 in the squad saved under the challenge code.
        assertEquals("its slot is stored empty", 0, main.getProfile().getSquad("gold").get(0));
        fillSlot(app, 0); // and filled again
        // Counted just before finishing, so the +1 afterwards is the exchange's reward alone.
        int packs = MatchJobsTest.packs(main);
        app.tap("action_button"); // Finish: the requirements, all met
        app.tapInDialog("ok_button"); // Exchange
        app.tapInDialog("ok_button"); // Yes
        assertEquals("the eleven placed are handed in", owned, main.getOpenPackComponent().getInventory().getSize());
        assertEquals("the gold pack is granted", packs + 1, MatchJobsTest.packs(main));
        // Once exchanged, this challenge is not recorded as done for the profile.
        assertFalse("a repeatable SBC stays open", main.getProfile().hasSbc("gold"));
    }

    /** The card picker of the points SBC on top (a child screen), its cards picked one by one. */
    private static void pickAll(AppDriver app) {
        // The loop leaves the last child fragment listed, which is taken as the picker.
        Fragment picker = null;
        for (Fragment f : top(app).getChildFragmentManager().getFragments()) {
            picker = f;
        }
        assertNotNull("no card picker", picker);
        AdapterView<?> grid = (AdapterView<?>) picker.getView().findViewById(
                app.activity.getResources().getIdentifier("gridview", "id", app.activity.getPackageName()));
        // Every cell must show the card's final rating as its points price before that card is
        // picked. After all are picked, the add_skins view on the picker is tapped.
        for (int i = 0; i < grid.getCount(); i++) {
            // each card shows its points price
            String price = String.valueOf(((app.packs2.CardValues) grid.getItemAtPosition(i)).card.getFinalRating());
            java.util.List<String> cell = AppDriver.texts(app.row(grid, i));
            assertTrue(cell.toString(), cell.contains(price));
            app.tapRow(grid, i);
        }
        app.tap(picker.getView().findViewById(app.activity.getResources().getIdentifier("add_skins", "id",
                app.activity.getPackageName())));
    }

    @Test
    public void pointsSbcTakesEnoughCardsForItsPointsAndGivesItsCard() {
        AppDriver app = SquadJobsTest.start(true);
        MainActivity main = main(app);
        java.util.Set<Integer> taken = new java.util.HashSet<>();
        // Eight strikers rated from 80 to 89 are owned, one per loop, with no id repeated.
        for (int i = 0; i < 8; i++) {
            own(main, "ST", 80, taken);
        }
        int owned = main.getOpenPackComponent().getInventory().getSize();
        app.tap("button2").tap("menu_sbc");
        tapSbc(app, "miley");
        assertEquals("SbcSquadFragment", top(app).getClass().getSimpleName());
        app.tap("add_card");
        pickAll(app);
        assertTrue(app.texts().contains("Finish"));
        app.tap("requirements_button");
        app.tapInDialog("ok_button"); // Exchange
        app.tapInDialog("ok_button"); // Yes
        assertTrue(main.getProfile().hasSbc("miley"));
        // Eight cards handed in and one reward card given: a size of owned 8 becomes 1.
        assertEquals(owned - 8 + 1, main.getOpenPackComponent().getInventory().getSize());
    }

    @Test
    public void pointsSbcShortOfItsTargetOffersNoExchange() {
        AppDriver app = SquadJobsTest.start(true);
        MainActivity main = main(app);
        // A single card, too few points for this challenge.
        own(main, "ST", 80, new java.util.HashSet<>());
        app.tap("button2").tap("menu_sbc");
        tapSbc(app, "charlton"); // 20,000 points
        app.tap("add_card");
        pickAll(app);
        assertFalse(app.texts().contains("Finish"));
        app.tap("requirements_button");
        assertFalse(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("Exchange"));
        assertFalse(main.getProfile().hasSbc("charlton"));
        // The one owned card is still there, so nothing was handed in.
        assertEquals(1, main.getOpenPackComponent().getInventory().getSize());
    }

    @Test
    public void pointsSbcNamesTheNationWhenTheCountIsExact() {
        AppDriver app = SquadJobsTest.start(true);
        MainActivity main = main(app);
        int owned = 0;
        for (Object o : main.getOpenPackComponent().getTeams().getCards()) {
            PlayerCard card = (PlayerCard) o;
            // Owns the first two non-dynamic catalogue cards with formNumber 14; the owned < 2
            // check stops at two.
            if (owned < 2 && card.formNumber == 14 && !card.cardType.isDynamic()) {
                main.getOpenPackComponent().getInventory().addCardById(card.cardId, false);
                owned++;
            }
        }
        app.tap("button2").tap("menu_sbc");
        tapSbc(app, "akinfewa"); // two cards of Fenwald
        app.tap("add_card");
        pickAll(app);
        app.tap("requirements_button");
        // With exactly the required count picked, the requirement line names the nation and its
        // count.
        assertTrue(AppDriver.dialogTexts().toString(),
                AppDriver.dialogTexts().contains("Req exactly 11 country: Fenwald (2)"));
    }

    /** Walks a new offline draft: a formation, the opening pick, a pick for every other slot, a manager. */
    static void draftASquad(AppDriver app) {
        app.tap("draft_formation_option1");
        app.tap("draft_player_option1");
        // Slots run from card_1 to card_23. A slot already filled opens no offer, so the find
        // check skips the extra tap there.
        for (int i = 1; i <= 23; i++) {
            app.tap("card_" + i); // an empty slot offers five players; a filled one is selected
            if (app.find("draft_player_option1") != null) {
                app.tap("draft_player_option1");
            }
        }
        app.tap("draft_menu_manager");
        app.tap("draft_player_option1");
    }

    @Test
    public void offlineDraftPicksFormationAndPlayersAndOpensThePrizeRun() {
        AppDriver app = SquadJobsTest.start(true);
        MainActivity main = main(app);
        app.tap("button3").tap("menu_button3").tap("enter_draft");
        assertEquals("DraftFragment", top(app).getClass().getSimpleName());
        draftASquad(app);
        app.tap("draft_menu_finish");
        assertEquals("DraftPrizeProgressFragment", top(app).getClass().getSimpleName());
        app.game.DraftPrefs prefs = main.getOpenPackComponent().getSeasonTickets().getDrConvManager();
        // Across these tests the draft state is 1 while slots are being filled, 2 once finished, 3
        // after a lost prize match and 4 once the rewards are claimed.
        assertEquals("the draft is built", 2, prefs.getState());
        assertEquals(23, prefs.getSquad().size());
        // No slot holds 0, so every one of the 23 got a player.
        assertFalse(prefs.getSquad().contains(0));
        assertTrue(prefs.getManager() != 0);
    }

    @Test
    public void draftWithAnEmptySlotCannotFinish() {
        AppDriver app = SquadJobsTest.start(true);
        MainActivity main = main(app);
        app.tap("button3").tap("menu_button3").tap("enter_draft");
        app.tap("draft_formation_option1");
        app.tap("draft_player_option1");
        // With 22 slots still empty, this tap opens no manager choice and the state stays 1.
        app.tap("draft_menu_manager"); // only once every slot is filled
        assertFalse(app.texts().contains("Choose a manager"));
        assertEquals(1, main.getOpenPackComponent().getSeasonTickets().getDrConvManager().getState());
    }

    @Test
    public void draftPrizeRunPlaysTheBotAndRecordsTheResult() {
        AppDriver app = SquadJobsTest.start(true);
        MainActivity main = main(app);
        app.tap("button3").tap("menu_button3").tap("enter_draft");
        draftASquad(app);
        app.tap("draft_menu_finish");
        // Every media source reports a length of 600000 ms, so the match screen's playback has a
        // known duration.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        app.tap("ok_button"); // Bot match
        assertEquals("MatchFragment", top(app).getClass().getSimpleName());
        assertTrue(app.texts().contains("Draft match: 1"));
        app.game.DraftPrefs prefs = main.getOpenPackComponent().getSeasonTickets().getDrConvManager();
        assertEquals(1, prefs.getPickCount());
        // The first list holds the player's goals and the second the opponent's. For 0 against 1
        // the match is lost and the state must be 3; for 2 against 1, or a draw, it stays 2.
        boolean lost = (int) prefs.getFirstPicks().get(0) < (int) prefs.getSecondPicks().get(0);
        assertEquals("a loss ends the run", lost ? 3 : 2, prefs.getState());
    }

    @Test
    public void endedDraftRunClaimsItsPacks() {
        AppDriver app = SquadJobsTest.start(true);
        MainActivity main = main(app);
        app.game.DraftPrefs run = main.getOpenPackComponent().getSeasonTickets().getDrConvManager();
        // The run is rebuilt directly instead of played: a 2:1 win, then a 0:1 loss that ends it.
        run.reset();
        run.setState(2);
        run.addPick(2, 1);
        run.addPick(0, 1); // the second match lost: the run is over
        // The draft screen offers to continue the stored run, and the dialog's ok button accepts.
        app.tap("button3").tap("menu_button3").tap("enter_draft").tapInDialog("ok_button"); // continue
        assertEquals("DraftPrizeProgressFragment", top(app).getClass().getSimpleName());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("2:1", "0:1")));
        int packs = MatchJobsTest.packs(main);
        app.tap("cancel_button"); // Get your reward
        // The claim adds three packs and moves the state to 4.
        assertEquals("three packs", packs + 3, MatchJobsTest.packs(main));
        assertEquals(4, main.getOpenPackComponent().getSeasonTickets().getDrConvManager().getState());
    }

    @Test
    public void conceptSquadTakesAnyCardIntoASlot() {
        AppDriver app = SquadJobsTest.start(false);
        MainActivity main = main(app);
        app.tap("button1").tap("menu_birthdays");
        // The concept squad's striker slot is stored under this key, 0 while empty.
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).getInt("squadconceptSquad_0", 0));
        assertTrue(app.texts().toString(), app.texts().contains("3-4-1-2"));
        app.tap("card_1"); // the empty striker slot opens the picker of every card
        AdapterView<?> grid = (AdapterView<?>) onTop(app, "gridview");
        assertTrue(grid.getCount() > 0);
        PlayerCard first = (PlayerCard) grid.getItemAtPosition(0);
        app.tapRow(grid, 0);
        assertEquals("SquadFragment", top(app).getClass().getSimpleName());
        // After the pick, the same key holds the picked card's id.
        assertEquals("the card is kept in its slot", first.cardId, RuntimeEnvironment.getApplication()
                .getSharedPreferences("state", 0).getInt("squadconceptSquad_0", 0));
    }

    // C4: turning the phone on the SBC list rebuilds it without its presenter.
    @Test
    public void sbcListSurvivesARotation() {
        // No asserts: the test passes when recreating the activity on the SBC list and idling
        // throw nothing.
        AppDriver app = SquadJobsTest.start(true);
        app.tap("button2").tap("menu_sbc");
        app.activity.recreate();
        app.idle();
    }
}
