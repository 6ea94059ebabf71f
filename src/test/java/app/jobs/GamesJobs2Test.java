/*
 * Robolectric tests that start the app through AppDriver, tap its views by id name and then check
 * the results in the profile, the kit list, the logo store and the shown texts. They reuse
 * GamesJobsTest's main, openMinigames and screen to reach the activity, the minigames menu and the
 * shown screen. makeKit must run on a fresh start, because it first checks that there are no kits.
 * It leaves exactly one kit and returns to the kit list, which openKitMenu then reads. The club
 * quiz helpers go from the level's logo list to the page in view and its Solve hint, and the tests
 * count the hints left after each solve.
 */
package app.jobs;

import static app.jobs.GamesJobsTest.main;
import static app.jobs.GamesJobsTest.openMinigames;
import static app.jobs.GamesJobsTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import androidx.fragment.app.Fragment;
import app.AppDriver;
import app.game.AppSession;
import app.kit.ui.KitListPresenter;
import com.smoqgames.smoq27.R;
import com.solvenix.smoqgames27.app.MyCircleView;
import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.solvenix.smoqgames27.kitcreator.KitPartType;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs H (second part): creators and level games, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class GamesJobs2Test {

    /**
     * Puts the session's premium flag back to false after each test, so no test starts with a
     * value left by another.
     */
    @After
    public void resetPremium() {
        AppSession.setPremium(false);
    }

    /**
     * Builds a new presenter on each call instead of keeping one between steps.
     */
    private static List<?> kits(AppDriver app) {
        return new KitListPresenter(main(app)).getKits();
    }

    /** Kit creator: a new kit with the second pattern, back in the kit list; the kit made. */
    private static CustomKit makeKit(AppDriver app) {
        // The "no kits" text must be shown here, so this helper fails if a kit already exists;
        // after create_kit the list holds exactly one.
        app.tap("button3").tap("menu_squad_builder");
        assertTrue(app.texts().contains(app.activity.getString(R.string.h2_no_kits)));
        app.tap("create_kit");
        assertEquals(1, kits(app).size());
        // first tab: patterns; the second pattern in its grid
        Fragment page = screen(app).getChildFragmentManager().getFragments().get(0);
        app.tapRow((GridView) page.getView().findViewById(R.id.gridview), 1);
        // get(0) is the only kit, since the size was checked as 1 just above.
        CustomKit kit = (CustomKit) kits(app).get(0);
        assertNotNull(kit.kitPartsOnMyKit.get(KitPartType.PATTERN));
        // Back returns to the kit list that openKitMenu expects to find.
        main(app).onBackPressed();
        app.idle();
        return kit;
    }

    /** Taps the only kit of the list: its kit menu opens. */
    private static androidx.fragment.app.DialogFragment openKitMenu(AppDriver app) {
        // Requires exactly one cell, then returns the dialog tagged "FullScreenDialog", or null if
        // no fragment has that tag.
        GridView grid = (GridView) app.find("gridview");
        assertEquals(1, grid.getAdapter().getCount());
        app.tapRow(grid, 0);
        return (androidx.fragment.app.DialogFragment) main(app).getSupportFragmentManager()
                .findFragmentByTag("FullScreenDialog");
    }

    @Test
    public void kitCreatorMakesAKitWithTheChosenPatternAndSetsItAsTheClubKit() {
        AppDriver app = AppDriver.start();
        CustomKit kit = makeKit(app);
        // back in the list: the kit is there; tap it, then "set kit"
        View dialog = openKitMenu(app).getView();
        MyCircleView wedges = (MyCircleView) dialog.findViewById(R.id.oval_buttons);
        app.assertTappable(wedges);
        // a finger on the middle of wedge 1 (the top one), the ring drawn as a phone draws it first
        View window = wedges.getRootView();
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(),
                window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        wedges.getLocationInWindow(at);
        // x is the horizontal middle, and y sits 5/12 of the width above the vertical middle; for
        // example, a 240×240 view at window position (0,0) gives x=120 and y=120−100=20, inside
        // the top wedge.
        float x = at[0] + wedges.getWidth() / 2f, y = at[1] + wedges.getHeight() / 2f - wedges.getWidth() * 5 / 12f;
        // A down and then an up at the same point make a tap, sent from the root view so it passes
        // through the normal touch dispatch to the circle view.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        app.idle();
        // Tapping wedge 1 must make the new kit's id the profile's current kit.
        assertEquals(kit.id, main(app).getProfile().getKit());
    }

    @Test
    public void kitMenuClosesWithItsCloseControl() {
        AppDriver app = AppDriver.start();
        makeKit(app);
        assertNotNull(openKitMenu(app));

        app.tapInDialog("chevron_container");

        // The close control must remove the dialog fragment and leave the kit grid visible again.
        assertNull(main(app).getSupportFragmentManager().findFragmentByTag("FullScreenDialog"));
        assertTrue(app.find("gridview").isShown());
    }

    /** Taps the {@code pos}-th cell of the screen's level list. */
    static void tapLevel(AppDriver app, int pos) {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) app.find("list");
        app.tapItem(list, pos);
    }

    /**
     * Adds up the counts of every case record whose code equals key, so two records with counts 2
     * and 3 give 5, and no match gives 0.
     */
    private static int cases(AppDriver app, String key) {
        int n = 0;
        for (Object r : main(app).getOpenPackComponent().getAds().listCases()) {
            if (key.equals(((cases.CaseRecord) r).caseCode)) {
                n += ((cases.CaseRecord) r).count;
            }
        }
        return n;
    }

    /** The logo page the club quiz shows now (the pager page in view). */
    private static View currentLogoPage(AppDriver app) {
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) app.find("viewpager");
        Fragment tabs = screen(app);
        // Pages sit side by side in the pager, so the page in view is the one whose left edge
        // equals the pager's scroll offset; for example, with 1080‑wide pages and the third page
        // shown, scrollX 2160 matches left 2160. get() throws if no page matches.
        return tabs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().getParent() == pager
                        && f.getView().getLeft() == pager.getScrollX())
                .findFirst().get().getView();
    }

    /** Club quiz, level 1, logo {@code logo}, "Solve" confirmed. */
    private static void solveLogo(AppDriver app, int logo) {
        app.tapRow((AdapterView<?>) app.find("logo_list"), logo);
        app.tap(currentLogoPage(app).findViewById(R.id.hint2));
        app.tapInDialog("ok_button");
    }

    /** As {@link #solveLogo}, reading the message sheet while it shows (0.5 s to 2.5 s after). */
    private static void solveLogoAndReadMessage(AppDriver app, int logo) {
        app.tapRow((AdapterView<?>) app.find("logo_list"), logo);
        app.tap(currentLogoPage(app).findViewById(R.id.hint2));
        app.tapInDialog("ok_button", java.time.Duration.ZERO).awaitMessage();
    }

    @Test
    public void clubQuizSolvingALogoWithTheSolveHintStoresItAndCostsFiveHints() {
        AppDriver app = openMinigames();
        app.tap("club_quiz");
        assertTrue(app.texts().contains("0/30"));
        tapLevel(app, 0);
        solveLogo(app, 0);
        // The player starts with 20 hints, and one solve costs five: 20−5=15.
        assertEquals(15, main(app).getProfile().getHearts());
        assertEquals(java.util.Collections.singleton(0), new app.storage.LogoStore(app.activity).getFinishedLogos(0));
        assertTrue(app.texts().contains("15"));
    }

    @Test
    public void clubQuizSolveWithTooFewHintsIsRefused() {
        AppDriver app = openMinigames();
        app.tap("club_quiz");
        tapLevel(app, 0);
        // Four solves at five hints each use up all 20 hints; back after each one returns to the
        // logo list.
        for (int logo = 0; logo < 4; logo++) {
            solveLogo(app, logo);
            main(app).onBackPressed();
            app.idle();
        }
        assertEquals(0, main(app).getProfile().getHearts());
        // The fifth solve must be refused: hints stay at 0 and the finished logos stay at four.
        solveLogoAndReadMessage(app, 4);
        assertEquals(0, main(app).getProfile().getHearts());
        assertEquals(4, new app.storage.LogoStore(app.activity).getFinishedLogos(0).size());
        assertTrue(app.texts().contains(app.activity.getString(R.string.not_enough_hints)));
    }
    @Test
    public void guessThePlayerStageShowsItsTransferChainAndOpensTheCardPicker() {
        AppDriver app = openMinigames();
        app.tap("enter_gtp");
        assertTrue(app.texts().contains("0/20"));
        // the locked second season tells what it takes
        assertTrue(app.texts().toString(), app.texts().contains(app.activity.getResources()
                .getQuantityString(R.plurals.challenges_to_unlock, 5, 5)));
        tapLevel(app, 0);
        app.tapRow((AdapterView<?>) app.find("logo_list"), 0);
        View page = currentLogoPage(app);
        assertEquals(View.VISIBLE, page.findViewById(R.id.club1).getVisibility());
        // The first club of the transfer chain shows a year of exactly four digits.
        assertTrue(((android.widget.TextView) page.findViewById(R.id.club1).findViewById(R.id.year_text))
                .getText().toString().matches("\\d{4}"));
        app.tap(page.findViewById(R.id.choose_player));
        // Choosing a player replaces the shown screen with the card grid.
        assertEquals("CardGridFragment", screen(app).getClass().getSimpleName());
    }

    // H13: turning the phone on the kit list, or in the kit creator, rebuilds the screen without its host.
    @Test
    public void kitListSurvivesARotation() {
        AppDriver app = AppDriver.start();
        app.tap("button3").tap("menu_squad_builder");
        // There is no assertion: the test passes if recreating the activity and running its queued
        // work throw nothing.
        app.activity.recreate();
        app.idle();
    }

    @Test
    public void kitCreatorSurvivesARotation() {
        AppDriver app = AppDriver.start();
        // As above, but the activity is recreated while the kit creator is open.
        app.tap("button3").tap("menu_squad_builder").tap("create_kit");
        app.activity.recreate();
        app.idle();
    }
}
