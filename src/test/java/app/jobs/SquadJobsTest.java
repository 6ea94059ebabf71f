/*
 * Robolectric tests drive the app from its launcher through the squad editor, My Club, the SBC
 * list and the Draft Master hub, checking the fragment stack, shown views and the local SQLite
 * store. Each test begins with start, which sets the premium flag and an opened-pack count of 25
 * before the app launches; the After hook then clears premium so the next test starts as a free
 * player. top, in and recycler find the screen and views to check, while card placement comes from
 * SquadJobs2Test.fillSlots and the Draft Master reset from SquadJobs3Test.newDraftMasterPlayer.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        // commit writes synchronously, so the count of 25 is stored before AppDriver.start reads
        // the preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 25).commit();
        return AppDriver.start();
    }

    private static Fragment top(AppDriver app) {
        java.util.List<Fragment> all = ((FragmentActivity) app.activity).getSupportFragmentManager().getFragments();
        // Walks from the end of the manager's list so the latest fragment wins, skipping fragments
        // with no view and any whose class name contains "Navigator"; null means nothing
        // qualified.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getView() != null && !all.get(i).getClass().getName().contains("Navigator")) {
                return all.get(i);
            }
        }
        return null;
    }

    private static View in(View root, AppDriver app, String idName) {
        // Resolves the id by its resource name at run time, so the tests can address layout ids as
        // plain strings.
        return root.findViewById(app.activity.getResources().getIdentifier(idName, "id", app.activity.getPackageName()));
    }

    private static RecyclerView recycler(View v) {
        // Depth-first in child order: a RecyclerView that isn't visible is not returned, but its
        // children are still searched.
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
        app.tap("button2").tap("menu_totw");
        Fragment squad = top(app);
        assertEquals("PlayLineupFragment", squad.getClass().getSimpleName());
        java.util.Set<Integer> owned = new java.util.HashSet<>();
        // Card ids go into a set so the stored lineup can be compared without regard to slot
        // order.
        SquadJobs2Test.fillSlots(app, 11).forEach(card -> owned.add(card.cardId));
        // Read again once the picker has closed, so the taps below reach the editor's current
        // view.
        squad = top(app); // the editor, back from the picker
        app.tap(in(squad.getView(), app, "additional_filters_button")); // the squad's actions
        app.tap(in(squad.getView(), app, "button2")); // Save
        ((EditText) app.find("edit_text_field")).setText("Sunday XI");
        app.tapInDialog("ok_button");
        // Opened read-only from the app's database file, so the check covers what was saved to
        // disk rather than what is held in memory.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.activity.getDatabasePath("squadsm_conv.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT * FROM entry WHERE name = ?", new String[]{"Sunday XI"})) {
            assertTrue("the named squad is stored", c.moveToFirst());
            java.util.Set<Integer> stored = new java.util.HashSet<>();
            // Columns card_id1 to card_id11 hold inventory slot numbers, which are mapped through
            // the inventory to card ids before the comparison.
            for (int i = 1; i <= 11; i++) {
                stored.add(((MainActivity) app.activity).getOpenPackComponent().getInventory()
                        .getSlot(c.getInt(c.getColumnIndexOrThrow("card_id" + i))).card.cardId); // owned entry's card
            }
            assertEquals("the eleven placed cards", owned, stored);
        } finally {
            db.close();
        }
    }

    @Test
    public void myClubShowsTheBestCardsOfTheSquad() {
        AppDriver app = start(true);
        app.tap("button3").tap("menu_squad_builder");
        assertEquals("MyClubFragment", top(app).getClass().getSimpleName());
        app.tap("squad");
        java.util.List<String> placed = new java.util.ArrayList<>();
        SquadJobs2Test.fillSlots(app, 3).forEach(card -> placed.add(card.name));
        ((MainActivity) app.activity).navigateBack();
        // Idling lets the back navigation finish before top reads the screen again.
        app.idle();
        assertEquals("MyClubFragment", top(app).getClass().getSimpleName());
        java.util.List<String> shown = new java.util.ArrayList<>();
        int[] rating = new int[3];
        // The ranks follow this array, so ratings read at 0, 1 and 2 belong to player2, player1
        // and player3.
        String[] order = {"player2", "player1", "player3"}; // the best in the middle
        for (int i = 0; i < 3; i++) {
            View card = in(top(app).getView(), app, order[i]);
            shown.add(((android.widget.TextView) in(card, app, "name")).getText().toString());
            rating[i] = Integer.parseInt(((android.widget.TextView) in(card, app, "rating")).getText().toString());
        }
        assertTrue("the three placed cards: " + shown, shown.containsAll(placed));
        // Ratings must not rise along that order: 88, 85, 85 passes, but 85, 88, 80 fails.
        assertTrue("best first: " + java.util.Arrays.toString(rating), rating[0] >= rating[1] && rating[1] >= rating[2]);
    }

    @Test
    public void sbcListShowsTheChallenges() {
        AppDriver app = start(true);
        app.tap("button2").tap("menu_sbc");
        assertEquals("SbcListFragment", top(app).getClass().getSimpleName());
        RecyclerView list = recycler(top(app).getView());
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void draftMasterLoadsEloAndForm() {
        AppDriver app = start(true);
        ((MainActivity) app.activity).signIn();
        app.idle();
        // The server's record is deleted first, so the hub shows the fresh starting rating of
        // 1000.
        SquadJobs3Test.newDraftMasterPlayer();
        app.tap("button5").tap("menu_drareno");
        // The wait's result is ignored; the assertion below repeats the check with the screen
        // texts as its failure message.
        MarketJobsTest.waitFor(() -> app.texts().toString().contains("1000"), 10);
        assertTrue(app.texts().toString(), app.texts().toString().contains("1000"));
    }
}
