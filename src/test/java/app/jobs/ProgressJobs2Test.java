package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import app.AppDriver;
import app.game.MainActivity;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs G (second part): birthday calendar, season objectives, training camp, evo planner, skill tree. */
@RunWith(RobolectricTestRunner.class)
public class ProgressJobs2Test {

    @org.junit.Before
    public void freePlayer() {
        app.game.AppSession.setPremium(false);
    }

    /** A fresh start with nobody signed in (the sign-in stand-ins keep their state in statics). */
    private static AppDriver startSignedOut() {
        setStatic("com.google.android.gms.games.LocalGames", "INSTANCE", "signedIn", false);
        setStatic("com.google.firebase.auth.FirebaseAuth", "INSTANCE", "currentUser", null);
        return AppDriver.start();
    }

    private static void setStatic(String cls, String instance, String field, Object value) {
        try {
            Class<?> c = Class.forName(cls);
            java.lang.reflect.Field i = c.getDeclaredField(instance);
            i.setAccessible(true);
            java.lang.reflect.Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(i.get(null), value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
        app.tap("button2").tap("menu_sbc");
        assertTrue(app.texts().toString(), app.texts().contains("Request error"));
        assertNotNull(app.find("connecting_server_layout"));
    }
}
