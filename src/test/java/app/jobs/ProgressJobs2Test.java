package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.AppDriver;
import app.events.ObjectiveEvents;
import app.game.MainActivity;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs G (second part): birthday calendar, season objectives, training camp, evo planner, skill tree. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ProgressJobs2Test {

    @org.junit.Before
    public void freePlayer() {
        app.game.AppSession.setPremium(false);
    }

    /** A fresh start with nobody signed in (the sign-in stand-ins keep their state in statics). */
    private static AppDriver startSignedOut() {
        MatchJobs4Test.signOut();
        return AppDriver.start();
    }

    /** A premium player who opened packs on an earlier day (premium's first start shows a pack to open). */
    private static AppDriver startPremium() {
        app.game.AppSession.setPremium(true);
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 1).commit();
        return AppDriver.start();
    }

    /** The view with this id name on the screen on top (not the menu tabs beneath it). */
    private static View onTop(AppDriver app, String idName) {
        int id = app.activity.getResources().getIdentifier(idName, "id", app.activity.getPackageName());
        return main(app).getCurrentFragment().getView().findViewById(id);
    }

    private static void tapOnTop(AppDriver app, String idName) {
        View v = onTop(app, idName);
        assertNotNull("no #" + idName + " on top", v);
        app.tap(v);
    }

    /** Taps item i of the shown RecyclerView with this id (inside the top screen). */
    private static void tapRow(AppDriver app, RecyclerView list, int i) {
        assertNotNull("no list", list);
        app.tapItem(list, i);
    }

    private static RecyclerView listIn(View v) {
        return listIn(v, RecyclerView.Adapter.class);
    }

    /** The first RecyclerView under v (depth first) that is shown and has an adapter of this kind. */
    private static RecyclerView listIn(View v, Class<?> adapter) {
        if (v instanceof RecyclerView && v.isShown() && adapter.isInstance(((RecyclerView) v).getAdapter())) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = listIn(g.getChildAt(i), adapter);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity;
    }

    /** The month page of the calendar that shows today's month. */
    private static app.birthdays.CalendarFragment thisMonth(MainActivity main) {
        Fragment tabs = main.getCurrentFragment();
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof app.birthdays.CalendarFragment && ((app.birthdays.CalendarFragment) f).isCurrentMonth()) {
                return (app.birthdays.CalendarFragment) f;
            }
        }
        throw new AssertionError("no page for this month");
    }

    // G10: Offline tab, the tournaments button signs in (not signed in yet), then Birthdays.
    @Test
    public void birthdayCalendarDrawsOneOfTodaysBirthdayCards() {
        AppDriver app = startSignedOut();
        MainActivity main = main(app);
        app.tap("button2").tap("menu_tournaments").tap("menu_sbc");
        assertTrue(main.getCurrentFragment() instanceof app.birthdays.CalendarTabsFragment);
        Calendar today = Calendar.getInstance();
        List<?> birthdays = thisMonth(main).getBirthdayCards(
                today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1);
        int owned = main.getOpenPackComponent().getInventory().getSize();
        app.tap("ok_button");
        if (birthdays.isEmpty()) { // nobody's birthday today: nothing drawn, the pick stays open
            assertEquals(owned, main.getOpenPackComponent().getInventory().getSize());
            assertEquals(0L, main.getProfile().getLcl());
        } else {
            assertEquals(owned + 1, main.getOpenPackComponent().getInventory().getSize());
            assertTrue(main.getProfile().getLcl() > 0);
            assertTrue(main.getCurrentFragment() instanceof app.packs2.PackOpenFragment);
        }
    }

    @Test
    public void birthdayDrawIsOncePerDay() {
        AppDriver app = startSignedOut();
        MainActivity main = main(app);
        main.getProfile().setLcl(System.currentTimeMillis()); // drawn earlier today
        app.tap("button2").tap("menu_tournaments").tap("menu_sbc");
        assertTrue(main.getCurrentFragment() instanceof app.birthdays.CalendarTabsFragment);
        assertNull(app.find("ok_button"));
    }

    @Test
    public void birthdayCalendarNeedsSignIn() {
        AppDriver app = startSignedOut();
        MainActivity main = main(app);
        app.tap("button2").tap("menu_sbc", java.time.Duration.ZERO).awaitMessage();
        assertTrue(app.texts().toString(), app.texts().contains("Request error"));
        assertNotNull(app.find("connecting_server_layout"));
    }

    @Test
    public void birthdayCalendarWithoutAPlayerStopsWaiting() {
        AppDriver app = startSignedOut();
        app.tap("button2").tap("menu_sbc", java.time.Duration.ZERO).awaitMessage();
        assertTrue(app.texts().toString(), app.texts().contains("Network error"));
    }

    private static int packCount(MainActivity main) {
        int packs = 0;
        for (Object r : main.getOpenPackComponent().getAds().listCases()) {
            packs += ((cases.CaseRecord) r).count;
        }
        return packs;
    }

    /** Season 2 (the current one), objectives tab, group "ICON Maldini", its objective "win an online draft". */
    private static void openMaldiniDraftObjective(AppDriver app) {
        MainActivity main = main(app);
        app.tap("button2").tap("menu_totw");
        tapRow(app, listIn(main.getCurrentFragment().getView()), 0);
        tapOnTop(app, "button2");
        assertTrue(app.texts().contains("ICON Maldini"));
        tapRow(app, listIn(main.getCurrentFragment().getView(),
                com.solvenix.smoqgames27.seasonsobjectives.GroupAdapter.class), 1);
        tapRow(app, (RecyclerView) onTop(app, "list"), 1);
    }

    // G7: Offline tab, Seasons (premium), season 2, the objectives tab, a group, an objective.
    @Test
    public void seasonObjectiveProgressesFromAGameEventAndIsClaimed() {
        AppDriver app = startPremium();
        MainActivity main = main(app);
        // the fourth match of an online draft is won: the draft reports it
        ObjectiveEvents.reportEnabled(main, false);
        app.idle();
        long xp = main.getOpenPackComponent().getSeasonObjectives().getSeasonTimestamp(main, 2);
        int packs = packCount(main);
        openMaldiniDraftObjective(app);
        app.tapInDialog("ok_button");
        assertEquals(xp + 1500, main.getOpenPackComponent().getSeasonObjectives().getSeasonTimestamp(main, 2));
        assertEquals(packs + 1, packCount(main));
        assertTrue(main.getCurrentFragment() instanceof com.solvenix.smoqgames27.seasonsobjectives.RewardFragment);
    }

    @Test
    public void seasonObjectiveNotReachedCannotBeClaimed() {
        AppDriver app = startPremium();
        MainActivity main = main(app);
        long xp = main.getOpenPackComponent().getSeasonObjectives().getSeasonTimestamp(main, 2);
        int packs = packCount(main);
        openMaldiniDraftObjective(app);
        app.tapInDialog("ok_button"); // "go to": the draft screen, no claim
        assertEquals(xp, main.getOpenPackComponent().getSeasonObjectives().getSeasonTimestamp(main, 2));
        assertEquals(packs, packCount(main));
    }

    /** Gives the player a card the evolution group accepts (the setup a pack opening would make). */
    private static app.packs2.CardValues ownCardFor(MainActivity main, int groupId) {
        com.solvenix.smoqgames27.evolutions.EvolutionGroup group =
                main.getOpenPackComponent().getEvolutions().getItems().get(groupId);
        for (Object o : main.getOpenPackComponent().getTeams().getCards()) {
            app.model.PlayerCard card = (app.model.PlayerCard) o;
            if (!card.cardType.isDynamic()) {
                int strength = main.getOpenPackComponent().getInventory().addOneCard(card, false);
                app.packs2.CardValues owned = main.getOpenPackComponent().getInventory().getSlot(strength);
                if (group.isInventoryCardOk(owned)) {
                    return owned;
                }
            }
        }
        throw new AssertionError("no card fits group " + groupId);
    }

    /** Signed in (the tournaments button asks), Evolutions, Training camp: the camp's first group. */
    private static int openFirstCampGroup(AppDriver app) {
        MainActivity main = main(app);
        app.tap("button2").tap("menu_tournaments").tap("menu_evolutions").tap("evo2");
        RecyclerView list = listIn(main.getCurrentFragment().getView(), app.welmerio.EvoGroupAdapter.class);
        assertNotNull("no camp list", list);
        int groupId = ((com.solvenix.smoqgames27.evolutions.EvolutionGroup)
                ((app.welmerio.EvoGroupAdapter) list.getAdapter()).getGroups().get(0)).id;
        tapRow(app, list, 0);
        return groupId;
    }

    // G3: training camp: start a timed evolution with a card, then claim its first level.
    @Test
    public void trainingCampStartsAnEvolutionAndClaimsALevel() {
        AppDriver app = startSignedOut();
        MainActivity main = main(app);
        int groupId = openFirstCampGroup(app);
        app.packs2.CardValues own = ownCardFor(main, groupId);
        tapOnTop(app, "empty_card_view");
        pickFirst(app);
        evolutions.EvolutionDao dao = new evolutions.EvolutionDao(main);
        assertEquals(own.strength, ((com.solvenix.smoqgames27.evolutions.EvolutionProgress)
                dao.getAllProgress().get(groupId)).inventoryCardId);
        assertEquals(0, dao.getLevel(groupId));
        // the level's time passes (the camp's start, as the server keeps it, moved back a day)
        String uid = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid();
        java.util.Map<String, Object> past = new java.util.HashMap<>();
        past.put("levelStart", System.currentTimeMillis() - 86_400_000L);
        com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("ServerPlayers").document(uid)
                .collection("EvoCamp").document(String.valueOf(groupId)).update(past);
        main.navigateBack();
        app.idle();
        main.navigateBack();
        app.idle();
        app.tap("evo2");
        tapRow(app, listIn(main.getCurrentFragment().getView(), app.welmerio.EvoGroupAdapter.class), 0);
        tapOnTop(app, "upgrade_button");
        assertEquals(1, dao.getLevel(groupId));
        assertTrue(main.getCurrentFragment() instanceof app.packs2.PackOpenFragment);
    }

    // G3: before its first level is claimed, Remove card (answered Yes) takes the card out of the camp.
    @Test
    public void trainingCampCardIsRemovedBeforeItsFirstLevel() {
        AppDriver app = startSignedOut();
        MainActivity main = main(app);
        int groupId = openFirstCampGroup(app);
        ownCardFor(main, groupId);
        tapOnTop(app, "empty_card_view");
        pickFirst(app);
        app.tap("close");
        app.tapInDialog("ok_button"); // Yes
        assertNull(new evolutions.EvolutionDao(main).getAllProgress().get(groupId));
        assertNotNull(app.find("empty_card_view"));
    }

    private static void pickFirst(AppDriver app) {
        android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) onTop(app, "gridview");
        assertNotNull("no card picker", grid);
        app.tapRow(grid, 0);
    }

    private static com.solvenix.smoqgames27.evoplanner.PlannedEvolution onlyPlan(MainActivity main) {
        java.util.Map<Integer, com.solvenix.smoqgames27.evoplanner.PlannedEvolution> plans =
                new com.solvenix.smoqgames27.evoplanner.PlannedEvolutionDao(main).getAll();
        assertEquals(1, plans.size());
        return plans.values().iterator().next();
    }

    private static int used(AppDriver app) {
        return ((RecyclerView) onTop(app, "list")).getAdapter().getItemCount();
    }

    // G4: evo planner: pick a card, chain two evolutions, save, load the plan, delete it.
    @Test
    public void evoPlannerChainsSavesLoadsAndDeletesAPlan() {
        AppDriver app = AppDriver.start();
        MainActivity main = main(app);
        app.tap("button2").tap("menu_evolutions").tap("evo3");
        tapOnTop(app, "empty_card_view");
        pickFirst(app);
        assertEquals(View.VISIBLE, onTop(app, "card_view").getVisibility());
        tapRow(app, (RecyclerView) onTop(app, "evolutions_list"), 0);
        tapRow(app, (RecyclerView) onTop(app, "evolutions_list"), 0);
        assertEquals(2, used(app));
        tapOnTop(app, "save_button");
        com.solvenix.smoqgames27.evoplanner.PlannedEvolution plan = onlyPlan(main);
        assertEquals(2, plan.evolutionIds.size());
        // a used row dropped: it and all after it go
        tapRow(app, (RecyclerView) onTop(app, "list"), 0);
        assertEquals(0, used(app));
        // load the saved plan back
        tapOnTop(app, "load_button");
        pickFirst(app);
        assertEquals(2, used(app));
        // delete it: the trash mode, then the plan
        tapOnTop(app, "load_button");
        tapOnTop(app, "trash_button");
        pickFirst(app);
        assertEquals(0, new com.solvenix.smoqgames27.evoplanner.PlannedEvolutionDao(main).getAll().size());
    }

    // G4: turning the phone on the evo planner rebuilds the screen without its host.
    @Test
    public void evoPlannerSurvivesARotation() {
        AppDriver app = AppDriver.start();
        app.tap("button2").tap("menu_evolutions").tap("evo3");
        app.activity.recreate();
        app.idle();
    }

    // G4: a plan deleted in trash mode leaves its place to the next plan, which then loads.
    @Test
    public void deletedPlanLeavesTheNextPlanFirst() {
        AppDriver app = AppDriver.start();
        app.tap("button2").tap("menu_evolutions").tap("evo3");
        tapOnTop(app, "empty_card_view");
        pickFirst(app);
        tapRow(app, (RecyclerView) onTop(app, "evolutions_list"), 0);
        tapOnTop(app, "save_button");
        tapOnTop(app, "save_button");
        tapOnTop(app, "load_button");
        tapOnTop(app, "trash_button");
        pickFirst(app);
        tapOnTop(app, "trash_button");
        pickFirst(app);
        assertEquals(1, used(app));
    }
}
