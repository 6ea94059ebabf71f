package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.AppDriver;
import app.game.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs C: squad, SBC and draft, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SquadJobsTest {

    @org.junit.After
    public void freePlayer() {
        app.game.AppSession.setPremium(false);
    }

    /** A returning player (premium is the test's own call, before the start). */
    static AppDriver start(boolean premium) {
        app.game.AppSession.setPremium(premium);
        RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 25).commit();
        return AppDriver.start();
    }

    private static Fragment top(AppDriver app) {
        java.util.List<Fragment> all = ((FragmentActivity) app.activity).getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getView() != null && !all.get(i).getClass().getName().contains("Navigator")) {
                return all.get(i);
            }
        }
        return null;
    }

    private static View in(View root, AppDriver app, String idName) {
        return root.findViewById(app.activity.getResources().getIdentifier(idName, "id", app.activity.getPackageName()));
    }

    private static View inDialog(AppDriver app, String idName) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return in(d.getWindow().getDecorView(), app, idName);
    }

    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void squadEditorSavesTheLineupUnderAName() {
        AppDriver app = start(false);
        app.tapUnchecked("button2").tapUnchecked("menu_totw");
        Fragment squad = top(app);
        assertEquals("PlayLineupFragment", squad.getClass().getSimpleName());
        in(squad.getView(), app, "button2").performClick(); // Save
        app.idle();
        ((EditText) inDialog(app, "edit_text_field")).setText("Sunday XI");
        inDialog(app, "ok_button").performClick();
        app.idle();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.activity.getDatabasePath("squadsm_conv.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT formation FROM entry WHERE name = ?", new String[]{"Sunday XI"})) {
            assertTrue("the named squad is stored", c.moveToFirst());
        } finally {
            db.close();
        }
    }

    @Test
    public void myClubShowsTheBestCardsAndOpensTheSquad() {
        AppDriver app = start(true);
        app.tapUnchecked("button3").tapUnchecked("menu_squad_builder");
        assertEquals("MyClubFragment", top(app).getClass().getSimpleName());
        app.tapUnchecked("squad");
        assertEquals("PlayLineupFragment", top(app).getClass().getSimpleName());
    }

    @Test
    public void conceptSquadOpensOnItsFormation() {
        AppDriver app = start(false);
        app.tapUnchecked("button1").tapUnchecked("menu_birthdays");
        assertTrue(app.texts().toString(), app.texts().contains("3-4-1-2"));
    }

    @Test
    public void sbcListShowsTheChallenges() {
        AppDriver app = start(true);
        app.tapUnchecked("button2").tapUnchecked("menu_sbc");
        assertEquals("SbcListFragment", top(app).getClass().getSimpleName());
        RecyclerView list = recycler(top(app).getView());
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void draftMasterLoadsEloAndForm() {
        AppDriver app = start(true);
        ((MainActivity) app.activity).signIn();
        app.idle();
        app.tapUnchecked("button5").tapUnchecked("menu_drareno");
        MarketJobsTest.waitFor(() -> app.texts().toString().contains("1000"), 10);
        assertTrue(app.texts().toString(), app.texts().toString().contains("1000"));
    }
}
