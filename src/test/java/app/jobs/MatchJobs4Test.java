package app.jobs;

import static app.jobs.MatchJobsTest.signIn;
import static app.jobs.MatchJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.AppDriver;
import app.game.MainActivity;
import app.penalties.PenaltyMode;
import app.penalties.PenaltyStore;
import com.solvenix.smoqgames27.app.Main2Activity;
import com.solvenix.smoqgames27.unity.MainUnityGameActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job E8: online penalties. The Unity game is a stand-in that shows nothing; its side is played by
 * the test through the calls the game makes into the app (MainUnityGameActivity's static methods,
 * which reach the app's PenaltyProvider).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MatchJobs4Test {

    @After
    public void notPremium() {
        app.game.AppSession.setPremium(false);
        new PenaltyStore(org.robolectric.RuntimeEnvironment.getApplication()).clearPenalties();
    }

    /** Premium and signed out, on the Online tab's penalties menu. */
    static AppDriver penaltiesMenu() {
        AppDriver app = MatchJobs3Test.startPremium();
        tab(app, 3);
        app.tap("menu_penalties");
        return app;
    }

    /** Nobody signed in at the next start (the sign-in stand-ins keep an earlier test's sign-in in statics). */
    static void signOut() {
        setStatic("com.google.android.gms.games.LocalGames", "signedIn", false);
        setStatic("com.google.firebase.auth.FirebaseAuth", "currentUser", null);
    }

    private static void setStatic(String cls, String field, Object value) {
        try {
            Class<?> c = Class.forName(cls);
            java.lang.reflect.Field i = c.getDeclaredField("INSTANCE");
            i.setAccessible(true);
            java.lang.reflect.Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(i.get(null), value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The game the app started: the system pauses the app, the game plays its rounds (each a
     * start_match then add_score, as the game calls them), quits back to the app's main activity,
     * and the system resumes the app. Returns the intent the game started on its way out.
     */
    static Intent playGame(MainActivity main, Intent started, int[][] rounds) {
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        ActivityController<MainUnityGameActivity> game =
                Robolectric.buildActivity(MainUnityGameActivity.class, started).create().start().resume();
        Activity unity = game.get();
        for (int[] r : rounds) {
            MainUnityGameActivity.onStartMatch(unity);
            MainUnityGameActivity.addScore(unity, r[0], r[1]);
        }
        game.visible();
        MatchJobsTest.waitFor(unity::isFinishing, 5);
        Intent back = shadowOf(unity).getNextStartedActivity();
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(String.class, "back from the game"));
        return back;
    }

    @Test
    public void fourWonRoundsGiveTheTopRankPacks() {
        AppDriver app = penaltiesMenu();
        MainActivity main = (MainActivity) app.activity;
        app.tap("button1");
        int packs = MatchJobsTest.packs(main);
        app.tap("play_button");
        // the random room needs sign-in: the prompt shows instead of the game
        assertNull(shadowOf(main).getNextStartedActivity());
        signIn(app);
        app.tap("play_button");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MainUnityGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PenaltyMode.RANDOM_PENALTIES.getCode(), started.getIntExtra("startMode", 0));
        Intent back = playGame(main, started, new int[][] {{3, 1}, {4, 2}, {5, 4}, {3, 0}});
        // the game returns to the app's real main activity
        assertEquals(Main2Activity.class.getName(), back.getComponent().getClassName());
        app.idle();
        // rank 4: its three packs are credited and the run starts over
        assertTrue(app.texts().contains("Congratulations!"));
        // the rank's three packs show by name
        for (rewards.CardItem pack : com.solvenix.smoqgames27.match.ChampionData.getPackCardItems(4)) {
            assertTrue(app.texts().toString(), app.texts().contains(pack.getDescription(main)));
        }
        assertEquals(packs + 3, MatchJobsTest.packs(main));
        assertEquals(0, new PenaltyStore(main).getRoundCount());
    }

    @Test
    public void lostRunOffersTheRankPackOrASecondChance() {
        AppDriver app = penaltiesMenu();
        MainActivity main = (MainActivity) app.activity;
        app.tap("button1");
        app.tap("play_button");
        signIn(app);
        app.tap("play_button");
        playGame(main, shadowOf(main).getNextStartedActivity(), new int[][] {{3, 1}, {2, 4}});
        app.idle();
        // one round won, then lost: the rank-1 pack or, for a rewarded ad, the round again
        PenaltyStore store = new PenaltyStore(main);
        assertEquals(1, store.getCurrentRank());
        assertTrue(app.find("second_chance_ad_button") != null);
        app.tap("second_chance_ad_button");
        MatchJobsTest.waitFor(() -> store.getRoundCount() == 1, 10);
        assertEquals(1, store.getRoundCount());
        assertEquals(1, store.getCurrentRank());
    }

    @Test
    public void createdRoomOpensTheGameWithThePlayersCode() {
        AppDriver app = penaltiesMenu();
        MainActivity main = (MainActivity) app.activity;
        app.tap("button2");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PenaltyMode.CREATE_PENALTIES.getCode(), started.getIntExtra("startMode", 0));
        Activity unity = Robolectric.buildActivity(MainUnityGameActivity.class, started).create().get();
        assertEquals(main.getProfile().getInvitationCode(main.random), MainUnityGameActivity.getYourRoomCode(unity));
    }
}
