package app.jobs;

import static app.jobs.GamesJobs2Test.tapLevel;
import static app.jobs.GamesJobsTest.main;
import static app.jobs.GamesJobsTest.openMinigames;
import static app.jobs.GamesJobsTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import androidx.fragment.app.Fragment;
import app.AppDriver;
import app.game.AppSession;
import app.guesser.CounterFormatter;
import app.guesser.SelectedTeam;
import app.model.PlayerCard;
import app.packs2.PackType;
import app.simulation.DropFragment;
import app.simulation.PackOpenFragment;
import app.progress.SelectionStore;
import app.transfers.TransferStore;
import app.veltetor.ui.RecordTable;
import app.veltetor.ui.Stage;
import com.smoqgames.smoq27.R;
import com.solvenix.smoqgames27.badgecreator.BadgePartType;
import com.solvenix.smoqgames27.badgecreator.CustomBadge;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs H (third part): Guess the Player's pick, Which Team, Pack & Play, clan badge creator. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class GamesJobs3Test {

    @After
    public void resetPremium() {
        AppSession.setPremium(false);
    }

    /** The pager page in view. */
    private static View currentLogoPage(AppDriver app) {
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) app.find("viewpager");
        return screen(app).getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().getParent() == pager
                        && f.getView().getLeft() == pager.getScrollX())
                .findFirst().get().getView();
    }

    /**
     * Guess the Player, season 1, stage 1, picker open; picks the card of the stage's player, or
     * the first card that is not it.
     */
    private static PlayerCard pickInGtp(AppDriver app, boolean right) {
        app.tap("enter_gtp");
        tapLevel(app, 0);
        app.tapRow((AdapterView<?>) app.find("logo_list"), 0);
        app.tap(currentLogoPage(app).findViewById(R.id.choose_player));
        int stage = ((Stage) RecordTable.getChunk(0).get(0)).number;
        int i = 0;
        while ((cardAt(app, i).clubId == stage) != right) {
            i++;
        }
        PlayerCard card = cardAt(app, i);
        app.tapRow((GridView) screen(app).getView().findViewById(R.id.gridview), i);
        return card;
    }

    private static PlayerCard cardAt(AppDriver app, int i) {
        try {
            java.lang.reflect.Field f = screen(app).getClass().getDeclaredField("cards");
            f.setAccessible(true);
            return (PlayerCard) ((List<?>) f.get(screen(app))).get(i);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void guessThePlayerRightPickSolvesTheStage() {
        AppDriver app = openMinigames();
        pickInGtp(app, true);
        assertEquals("LogoTabsFragment", screen(app).getClass().getSimpleName());
        assertTrue(new TransferStore(app.activity).getRecord(0, 0).done);
        // back to the season's stages, then to the seasons: season 1 counts 1 of 20
        main(app).onBackPressed();
        main(app).onBackPressed();
        app.idle();
        assertTrue(app.texts().toString(), app.texts().contains("1/20"));
    }

    @Test
    public void guessThePlayerWrongPickLeavesTheStageOpen() {
        AppDriver app = openMinigames();
        pickInGtp(app, false);
        assertEquals("LogoTabsFragment", screen(app).getClass().getSimpleName());
        assertNull(new TransferStore(app.activity).getRecord(0, 0));
    }

    /** A suggestion's team id (package-private in the app). */
    private static int idOf(Object item) {
        try {
            java.lang.reflect.Field f = item.getClass().getDeclaredField("id");
            f.setAccessible(true);
            return f.getInt(item);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Which Team, level 1, team {@code team}: its page; types {@code typed} and taps the shown
     * suggestion of the right team, or another one.
     */
    private static void guessTeam(AppDriver app, int team, String typed, boolean right) throws Exception {
        app.tap("which_team");
        tapLevel(app, 0);
        app.tapRow((AdapterView<?>) app.find("logo_list"), team);
        assertEquals("TeamGuesserFragment", screen(app).getClass().getSimpleName());
        int wanted = ((SelectedTeam) CounterFormatter.teamsForLevel(0).get(team)).teamId;
        android.widget.AutoCompleteTextView field = (android.widget.AutoCompleteTextView) app.find("player_autocomplete");
        app.tap(field);
        field.requestFocus();
        field.setText(typed);
        app.idle();
        if (!field.isPopupShowing()) {
            // a phone's focused window shows the filtered list by itself; the host's reports no window focus
            field.showDropDown();
            app.idle();
        }
        // the suggestions' list, shown in its drop-down window under the field
        java.lang.reflect.Field popup = android.widget.AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        android.widget.ListView shown = ((android.widget.ListPopupWindow) popup.get(field)).getListView();
        for (int i = 0; i < shown.getCount(); i++) {
            if ((idOf(shown.getItemAtPosition(i)) == wanted) == right) {
                app.tapRow(shown, i);
                return;
            }
        }
        throw new AssertionError("no such suggestion for " + typed);
    }

    @Test
    public void whichTeamRightGuessSolvesTheTeamAndShowsItsEleven() throws Exception {
        AppDriver app = openMinigames();
        int club = ((SelectedTeam) CounterFormatter.teamsForLevel(0).get(0)).teamId;
        guessTeam(app, 0, main(app).getOpenPackComponent().getClubsData().getById(club).name, true);
        assertTrue(new SelectionStore(app.activity).getEntry(0, 0).solved);
        assertEquals(View.GONE, screen(app).getView().findViewById(R.id.autocomplete_layout).getVisibility());
        assertEquals(View.VISIBLE, screen(app).getView().findViewById(R.id.placeholder).getVisibility());
        main(app).onBackPressed();
        main(app).onBackPressed();
        app.idle();
        assertTrue(app.texts().toString(), app.texts().contains("1/10"));
    }

    // J5: the last team of a level solved, the level shows its tick instead of its count.
    @Test
    public void whichTeamLevelWithEveryTeamSolvedShowsItsTick() throws Exception {
        AppDriver app = openMinigames();
        for (int i = 0; i < 9; i++) {
            new SelectionStore(app.activity).setSolved(i, 0, true); // solved on earlier days
        }
        int club = ((SelectedTeam) CounterFormatter.teamsForLevel(0).get(9)).teamId;
        guessTeam(app, 9, main(app).getOpenPackComponent().getClubsData().getById(club).name, true);
        main(app).onBackPressed();
        main(app).onBackPressed();
        app.idle();
        View level1 = app.item((androidx.recyclerview.widget.RecyclerView) app.find("list"), 0);
        assertEquals(View.VISIBLE, level1.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, level1.findViewById(R.id.progress_text).getVisibility());
    }

    @Test
    public void whichTeamWrongGuessStoresNothing() throws Exception {
        AppDriver app = openMinigames();
        guessTeam(app, 2, "a", false);
        assertNull(new SelectionStore(app.activity).getEntry(0, 2));
    }

    private static int cases(AppDriver app, String key) {
        int n = 0;
        for (Object r : main(app).getOpenPackComponent().getAds().listCases()) {
            if (key.equals(((cases.CaseRecord) r).caseCode)) {
                n += ((cases.CaseRecord) r).count;
            }
        }
        return n;
    }

    /** Pack & Play from the hub: the ten packs skipped through, to the squad screen. */
    private static AppDriver openPacksAndSkip(AppDriver app) {
        app.tap("enter_duel");
        app.tapInDialog("ok_button");
        for (int i = 0; i < 40 && screen(app) instanceof PackOpenFragment; i++) {
            app.idle();
            View skip = screen(app).getView().findViewById(R.id.skip);
            if (skip != null && skip.getVisibility() == View.VISIBLE) {
                app.tap(skip);
            }
        }
        return app;
    }

    /**
     * Taps squad slot {@code slot} and picks the first card the chooser offers; false (and back to
     * the squad) when the packs hold no card for the slot's position.
     */
    private static boolean fillSlot(AppDriver app, int slot) {
        app.tap("card_" + (slot + 1));
        GridView grid = (GridView) screen(app).getView().findViewById(R.id.gridview);
        if (grid.getAdapter().getCount() == 0) {
            main(app).onBackPressed();
            app.idle();
            return false;
        }
        app.tapRow(grid, 0);
        return true;
    }

    /** Packs opened and all eleven slots filled; packs that leave a position empty are left for new ones. */
    private static AppDriver fullSquad() {
        AppDriver app = openMinigames();
        for (int attempt = 0; attempt < 10; attempt++) {
            openPacksAndSkip(app);
            assertEquals("MatchStatusFragment", screen(app).getClass().getSimpleName());
            boolean full = true;
            for (int slot = 0; slot < 11 && full; slot++) {
                full = fillSlot(app, slot);
            }
            if (full) {
                return app;
            }
            main(app).onBackPressed();
            app.idle();
        }
        throw new AssertionError("no full squad from ten pack sets");
    }

    @Test
    public void packAndPlayBuildsASquadFromThePacksPlaysTheBotAndRewards() {
        AppDriver app = fullSquad();
        String gold = PackType.GOLD.getKey();
        int goldBefore = cases(app, gold);
        app.tap("action_button");
        // the bot's squad is revealed, then both scores; the outcome message waits for OK
        List<String> outcomes = java.util.Arrays.asList(app.activity.getString(R.string.you_win),
                app.activity.getString(R.string.draw), app.activity.getString(R.string.pp_opponent_won));
        for (int i = 0; i < 30 && java.util.Collections.disjoint(app.texts(), outcomes); i++) {
            app.idle();
        }
        assertTrue(app.texts().contains("Bot"));
        assertTrue(main(app).matchSimulation.getBalance() != 0);
        app.tapInDialog("ok_button");
        // a loss gives a gold pack; a win or a draw opens the drop of one of the squad's cards
        assertTrue(cases(app, gold) == goldBefore + 1 || screen(app) instanceof DropFragment);
    }

    @Test
    public void packAndPlayRefusesToPlayWithFewerThanElevenPlayers() {
        AppDriver app = openPacksAndSkip(openMinigames());
        app.tap("action_button", java.time.Duration.ZERO).awaitMessage();
        assertTrue(app.texts().contains(app.activity.getString(R.string.need_11_players)));
        app.idle();
        assertEquals("MatchStatusFragment", screen(app).getClass().getSimpleName());
    }

    /** A premium player who has opened a pack, signed in through the sign-in prompt's stand-in. */
    private static AppDriver premiumSignedIn() {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 1).commit();
        AppSession.setPremium(true);
        AppDriver app = AppDriver.start();
        app.tap("button4");
        if (!main(app).isSignedIn()) {
            app.tap("menu_champions");
            app.tapAlertButton(android.app.Dialog.BUTTON_POSITIVE);
        }
        assertTrue(main(app).isSignedIn());
        return app;
    }

    /** Online tab → clans → create clan, or a leader's clan info (F2) → change badge: the badge creator. */
    private static AppDriver openBadgeCreator() {
        AppDriver app = premiumSignedIn();
        app.tap("menu_clans");
        app.idle();
        if (screen(app).getClass().getSimpleName().equals("MyClanFragment")) {
            // a leader already: the clan's info opens the same editor on the clan
            app.tap(screen(app).getView().findViewById(R.id.button3));
        } else {
            app.tap("ok_button");
        }
        assertEquals("CreateClanFragment", screen(app).getClass().getSimpleName());
        app.tap("change_badge_button");
        assertEquals("BadgeCustomizeFragment", screen(app).getClass().getSimpleName());
        return app;
    }

    /** The badge the clan editor on screen (F2) holds. */
    private static CustomBadge clanEditorBadge(AppDriver app) {
        try {
            java.lang.reflect.Field f = screen(app).getClass().getDeclaredField("controller");
            f.setAccessible(true);
            Object editor = f.get(screen(app));
            return (CustomBadge) editor.getClass().getMethod("getBadge").invoke(editor);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void clanBadgeCreatorChosenPatternReturnsToTheClanEditor() {
        AppDriver app = openBadgeCreator();
        // first tab: patterns; the second pattern in its grid
        Fragment page = screen(app).getChildFragmentManager().getFragments().get(0);
        app.tapRow((GridView) page.getView().findViewById(R.id.gridview), 1);
        assertTrue(main(app).getProfile().getClanBadgeCreator().contains("\"PATTERN2\""));
        main(app).onBackPressed();
        app.idle();
        assertEquals("CreateClanFragment", screen(app).getClass().getSimpleName());
        assertEquals("PATTERN2", clanEditorBadge(app).badgePartsOnMyBadge.get(BadgePartType.PATTERN).badgePartName);
    }

    @Test
    public void clanBadgeCreatorMirrorButtonFlipsThePattern() {
        AppDriver app = openBadgeCreator();
        app.tap("reset");
        main(app).onBackPressed();
        app.idle();
        assertTrue(clanEditorBadge(app).badgePartsOnMyBadge.get(BadgePartType.PATTERN).flipped);
    }
}
