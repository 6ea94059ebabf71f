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

    @After
    public void resetPremium() {
        AppSession.setPremium(false);
    }

    /** A premium player's first start: starter nation, pack, badge; then Others tab, minigames. */
    static AppDriver openMinigames() {
        AppSession.setPremium(true);
        AppDriver app = AppDriver.start();
        for (String id : new String[] {"nation_container1", "open_button", "next_button",
                "goto_choose_starter_badge", "nation_container1", "next_button", "button5", "menu_worldcup"}) {
            app.tapUnchecked(id);
        }
        return app;
    }

    static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity;
    }

    static Fragment screen(AppDriver app) {
        return main(app).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A field the screen keeps to itself (the game state behind the shown cards). */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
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

    @Test
    public void duelQuizFiveRightAnswersSaveTheHighScoreAndGiveAGoldPack() throws Exception {
        AppDriver app = openMinigames();
        int gold = cases(app, PackType.GOLD.getKey());
        app.tapUnchecked("enter_pp");
        Object game = field(screen(app), "game");
        DuelFragment.DuelHost host = (DuelFragment.DuelHost) game;
        int[] cards = {R.id.card1, R.id.card2, R.id.card3, R.id.card4};
        int answers = 0;
        while (host.hasQuestionsLeft() && answers < 20) {
            int right = (int) field(host.getCurrentQuestion(), "index");
            // five right answers, then wrong ones until the three balls are gone
            int pick = answers < 5 ? right : (right + 1) % 4;
            screen(app).getView().findViewById(cards[pick]).performClick();
            answers++;
            app.idle();
            app.idle();
        }
        app.idle();
        assertEquals(5, host.getScore());
        assertEquals(5, main(app).getProfile().getDhs());
        assertEquals(gold + 1, cases(app, PackType.GOLD.getKey()));
        assertTrue(app.texts().contains(app.activity.getString(R.string.duel_great_score)));
    }

    @Test
    public void memoryPerfectGameScoresEightAndGivesAPlus83Pack() throws Exception {
        AppDriver app = openMinigames();
        int plus83 = cases(app, PackType.PLUS_83.getKey());
        app.tapUnchecked("memory");
        Fragment f = screen(app);
        List<?> cards = (List<?>) field(f, "cards");
        int[] ids = (int[]) field(f, "cardIds");
        for (int pair = 0; pair < 8; pair++) {
            for (int i = 0; i < cards.size(); i++) {
                if ((int) field(cards.get(i), "pairId") == pair) {
                    f.getView().findViewById(ids[i]).performClick();
                    app.idle();
                }
            }
        }
        app.idle();
        assertEquals(8, main(app).getProfile().getMemory());
        assertEquals(plus83 + 1, cases(app, PackType.PLUS_83.getKey()));
    }

    @Test
    public void game2048FinishedGameTurnsTheTilesIntoOwnedCards() {
        AppDriver app = openMinigames();
        int owned = main(app).getOpenPackComponent().getInventory().getSize();
        app.tapUnchecked("enter_2048");
        app.tapUnchecked("finishGameButton");
        app.tapUnchecked("yesButton");
        app.idle();
        assertTrue(main(app).getOpenPackComponent().getInventory().getSize() > owned);
    }

    @Test
    public void duelQuizBelowFiveGivesNoPack() throws Exception {
        AppDriver app = openMinigames();
        int gold = cases(app, PackType.GOLD.getKey());
        app.tapUnchecked("enter_pp");
        DuelFragment.DuelHost host = (DuelFragment.DuelHost) field(screen(app), "game");
        int[] cards = {R.id.card1, R.id.card2, R.id.card3, R.id.card4};
        for (int i = 0; i < 3 && host.hasQuestionsLeft(); i++) {
            int wrong = ((int) field(host.getCurrentQuestion(), "index") + 1) % 4;
            screen(app).getView().findViewById(cards[wrong]).performClick();
            app.idle();
            app.idle();
        }
        app.idle();
        assertEquals(0, host.getScore());
        assertEquals(gold, cases(app, PackType.GOLD.getKey()));
        assertTrue(app.texts().contains(app.activity.getString(R.string.duel_get_five)));
    }
}
