/*
 * Robolectric tests that play the mini-games the way a person would. openMinigames walks a premium
 * player's first start through to the mini-games list. Each test then plays one game (duel quiz,
 * memory or 2048) and checks the profile's scores, the pack counts or the owned cards. The helpers
 * main, screen and field give access to the activity, the fragment in the main container and
 * private game state; reflection is how the tests find the right answer or each card's pair
 * without guessing. openMinigames switches premium on, and the @After method switches it off after
 * every test.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import app.AppDriver;
import app.game.AppSession;
import app.duel.DuelFragment;
import app.game.MainActivity;
import app.packs2.PackType;
import com.smoqgames.smoq27.R;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs H: mini-games and creators, from the launcher (premium set by the test's own call). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class GamesJobsTest {

    /**
     * AppSession.setPremium is a static call, so premium is reset here to keep a test's premium
     * session from reaching the next test.
     */
    @After
    public void resetPremium() {
        AppSession.setPremium(false);
    }

    /** A premium player's first start: starter nation, pack, badge; then Others tab, minigames. */
    static AppDriver openMinigames() {
        // Premium is set before AppDriver.start, so the first start already runs as a premium
        // player.
        AppSession.setPremium(true);
        AppDriver app = AppDriver.start();
        // The taps run in order, each on the screen the previous tap opened; nation_container1 and
        // next_button come twice because the walk passes two picker steps that use the same ids.
        for (String id : new String[] {"nation_container1", "open_button", "next_button",
                "goto_choose_starter_badge", "nation_container1", "next_button", "button5", "menu_worldcup"}) {
            app.tap(id);
        }
        return app;
    }

    /**
     * This is an unchecked cast: every helper here expects AppDriver.start to have launched
     * MainActivity.
     */
    static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity;
    }

    /**
     * Returns the fragment currently in the main container, or null if none is there yet; tests
     * compare its class or read its private fields.
     */
    static Fragment screen(AppDriver app) {
        return main(app).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A field the screen keeps to itself (the game state behind the shown cards). */
    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses; a missing
        // name throws, and the test fails with that exception.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Adds up the count of every case record whose caseCode equals key, so several records of one
     * pack type count together; an unknown key gives 0. Tests read it before and after a game to
     * check that exactly one pack was granted.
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

    @Test
    public void duelQuizFiveRightAnswersSaveTheHighScoreAndGiveAGoldPack() throws Exception {
        AppDriver app = openMinigames();
        int gold = cases(app, PackType.GOLD.getKey());
        app.tap("enter_pp");
        // The private game field is the DuelHost; the current question's private index is the
        // position of its right card among card1..card4.
        Object game = field(screen(app), "game");
        DuelFragment.DuelHost host = (DuelFragment.DuelHost) game;
        int[] cards = {R.id.card1, R.id.card2, R.id.card3, R.id.card4};
        int answers = 0;
        // The answers < 20 bound stops the loop even if the host keeps reporting questions left.
        while (host.hasQuestionsLeft() && answers < 20) {
            int right = (int) field(host.getCurrentQuestion(), "index");
            // five right answers, then wrong ones until the three balls are gone
            int pick = answers < 5 ? right : (right + 1) % 4;
            app.tap(screen(app).getView().findViewById(cards[pick]));
            answers++;
            app.idle();
        }
        app.idle();
        // The score stays at 5 because every answer after the fifth is wrong; the profile's duel
        // high score must match it.
        assertEquals(5, host.getScore());
        assertEquals(5, main(app).getProfile().getDhs());
        assertEquals(gold + 1, cases(app, PackType.GOLD.getKey()));
        assertTrue(app.texts().contains(app.activity.getString(R.string.duel_great_score)));
    }

    @Test
    public void memoryPerfectGameScoresEightAndGivesAPlus83Pack() throws Exception {
        AppDriver app = openMinigames();
        int plus83 = cases(app, PackType.PLUS_83.getKey());
        app.tap("memory");
        Fragment f = screen(app);
        List<?> cards = (List<?>) field(f, "cards");
        int[] ids = (int[]) field(f, "cardIds");
        // For each pair id 0..7, taps every card that carries it, so cards are always turned in
        // matching pairs and no miss happens; ids[i] is the view id of the i-th entry in cards.
        // Example: if cards 3 and 11 hold pairId 0, they are the first two taps.
        for (int pair = 0; pair < 8; pair++) {
            for (int i = 0; i < cards.size(); i++) {
                if ((int) field(cards.get(i), "pairId") == pair) {
                    app.tap(f.getView().findViewById(ids[i]));
                }
            }
        }
        app.idle();
        // A perfect game is recorded as 8, one point per pair.
        assertEquals(8, main(app).getProfile().getMemory());
        assertEquals(plus83 + 1, cases(app, PackType.PLUS_83.getKey()));
    }

    /** A finger's swipe across the middle of a view that a person can see, in the direction (dx, dy). */
    private static void swipe(AppDriver app, android.view.View v, int dx, int dy) {
        // slide sends the touches; the idle afterwards lets the moved tiles and the score settle
        // before the next swipe.
        slide(app, v, dx, dy);
        app.idle();
    }

    /** A swipe's touches alone, letting no time pass. */
    private static void slide(AppDriver app, android.view.View v, int dx, int dy) {
        // Fails first if a person could not touch the view, so a swipe never reaches a hidden
        // board.
        app.assertTappable(v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Starts at the view's centre and moves one third of its width per unit, for vertical
        // moves too. Example: in a 900 px wide view, dx = 1 lifts the finger 300 px to the right
        // of where it went down.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f, d = v.getWidth() / 3f;
        // Both events carry the same down time t; the up event is stamped 100 ms later, though the
        // clock does not advance.
        long t = android.os.SystemClock.uptimeMillis();
        app.activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        app.activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP,
                x + dx * d, y + dy * d, 0));
    }

    @Test
    public void game2048FinishedGameTurnsTheTilesIntoOwnedCards() {
        AppDriver app = openMinigames();
        int owned = main(app).getOpenPackComponent().getInventory().getSize();
        app.tap("enter_2048");
        android.widget.TextView score = (android.widget.TextView) app.find("score");
        int[][] moves = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}};
        // Cycles right, down, left, up and stops as soon as the score text is no longer "0", with
        // at most 40 swipes.
        for (int i = 0; i < 40 && "0".equals(score.getText().toString()); i++) {
            swipe(app, app.find("mainView"), moves[i % 4][0], moves[i % 4][1]);
        }
        assertTrue(Integer.parseInt(score.getText().toString()) > 0);
        app.tap("finishGameButton");
        app.tap("yesButton");
        app.idle();
        // Finishing the game must add at least one card to the inventory.
        assertTrue(main(app).getOpenPackComponent().getInventory().getSize() > owned);
    }

    /** 2048: undo tapped while a swipe's tiles still slide; the grid shows the board undone to. */
    @Test
    public void game2048UndoWhileTheTilesSlideShowsTheBoardBeforeTheSwipe() throws Exception {
        AppDriver app = openMinigames();
        app.tap("enter_2048");
        Fragment fragment = screen(app);
        // before counts the non-empty cells of the private BOARD before any move.
        int before = tiles((game.board.Board) field(fragment, "BOARD"));
        android.view.View undo = app.find("undoButton");
        app.assertTappable(undo);
        int[][] moves = {{-1, 0}, {0, -1}, {1, 0}, {0, 1}};
        // Slides without idling until the fragment's animating flag turns true; a direction that
        // moves nothing leaves the flag false, so the next of the four is tried.
        for (int i = 0; i < 4 && !(boolean) field(fragment, "animating"); i++) {
            slide(app, app.find("mainView"), moves[i][0], moves[i][1]);
        }
        // the finger taps undo before the next frame, while the tiles still slide
        assertTrue((boolean) field(fragment, "animating"));
        app.tap(undo);
        game.board.Board board = (game.board.Board) field(fragment, "BOARD");
        // Only the number of tiles is compared, not their values or places.
        assertEquals(before, tiles(board));
        android.view.ViewGroup[][] shown = (android.view.ViewGroup[][]) field(fragment, "tileLayout");
        // Walks the 4×4 grid with i / 4 as the row and i % 4 as the column; for example, i = 6
        // checks row 1, column 2. A cell's first child must have a background exactly when the
        // board holds a non-zero value there.
        for (int i = 0; i < 16; i++) {
            assertEquals(board.getValue(i / 4, i % 4) != 0, shown[i / 4][i % 4].getChildAt(0).getBackground() != null);
        }
    }

    /**
     * Counts the non-zero cells of the 4×4 board, from 0 to 16.
     */
    private static int tiles(game.board.Board board) {
        int n = 0;
        for (int i = 0; i < 16; i++) {
            n += board.getValue(i / 4, i % 4) != 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void duelQuizBelowFiveGivesNoPack() throws Exception {
        AppDriver app = openMinigames();
        int gold = cases(app, PackType.GOLD.getKey());
        app.tap("enter_pp");
        DuelFragment.DuelHost host = (DuelFragment.DuelHost) field(screen(app), "game");
        int[] cards = {R.id.card1, R.id.card2, R.id.card3, R.id.card4};
        // Taps a card one past the right one, three times, and stops early if the questions run
        // out.
        for (int i = 0; i < 3 && host.hasQuestionsLeft(); i++) {
            int wrong = ((int) field(host.getCurrentQuestion(), "index") + 1) % 4;
            app.tap(screen(app).getView().findViewById(cards[wrong]));
            app.idle();
        }
        app.idle();
        assertEquals(0, host.getScore());
        assertEquals(gold, cases(app, PackType.GOLD.getKey()));
        assertTrue(app.texts().contains(app.activity.getString(R.string.duel_get_five)));
    }

    // H6: turning the phone on the 2048 rewards list rebuilds it without the list's source.
    @Test
    public void game2048RewardsSurviveARotation() {
        AppDriver app = openMinigames();
        app.tap("enter_2048").tap("rewardsButton");
        // This test asserts nothing; it passes if recreating the activity with the rewards list
        // open, then idling, throws nothing.
        app.activity.recreate();
        app.idle();
    }
}
