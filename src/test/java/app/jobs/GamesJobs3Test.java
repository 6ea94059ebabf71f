package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import androidx.fragment.app.Fragment;
import app.AppDriver;
import app.game.AppSession;
import app.game.MainActivity;
import app.guesser.CounterFormatter;
import app.guesser.SelectedTeam;
import app.model.PlayerCard;
import app.progress.SelectionStore;
import app.transfers.TransferStore;
import app.veltetor.ui.RecordTable;
import app.veltetor.ui.Stage;
import com.smoqgames.smoq27.R;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs H (third part): Guess the Player's pick, Which Team, Pack & Play, clan badge creator. */
@RunWith(RobolectricTestRunner.class)
public class GamesJobs3Test {

    @After
    public void resetPremium() {
        AppSession.setPremium(false);
    }

    private static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity;
    }

    private static Fragment screen(AppDriver app) {
        return main(app).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void pick(AppDriver app, AdapterView<?> grid, int pos) {
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, grid.getAdapter().getItemId(pos));
        app.idle();
    }

    /** A premium player's first start: starter nation, pack, badge; then Others tab, minigames. */
    private static AppDriver openMinigames() {
        AppSession.setPremium(true);
        AppDriver app = AppDriver.start();
        for (String id : new String[] {"nation_container1", "open_button", "next_button",
                "goto_choose_starter_badge", "nation_container1", "next_button", "button5", "menu_worldcup"}) {
            app.tap(id);
        }
        return app;
    }

    private static void tapLevel(AppDriver app, int pos) {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) app.find("list");
        list.scrollToPosition(pos);
        app.idle();
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        app.idle();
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
     * Guess the Player, season 1, stage 1, picker open; picks the first card. The stand-in card
     * data hold no footballer of the stage tables, so for a right pick that card is given the
     * stage's player id first.
     */
    private static PlayerCard pickInGtp(AppDriver app, boolean right) {
        app.tap("enter_gtp");
        tapLevel(app, 0);
        pick(app, (AdapterView<?>) app.find("logo_list"), 0);
        currentLogoPage(app).findViewById(R.id.choose_player).performClick();
        app.idle();
        PlayerCard card = cardAt(app, 0);
        if (right) {
            card.clubId = ((Stage) RecordTable.getChunk(0).get(0)).number;
        }
        pick(app, (GridView) screen(app).getView().findViewById(R.id.gridview), 0);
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

    /** Which Team, level 1, team {@code team}: its page, then the suggestion of the right team or another picked. */
    private static void guessTeam(AppDriver app, int team, boolean right) {
        app.tap("which_team");
        tapLevel(app, 0);
        pick(app, (AdapterView<?>) app.find("logo_list"), team);
        assertEquals("TeamGuesserFragment", screen(app).getClass().getSimpleName());
        int wanted = ((SelectedTeam) CounterFormatter.teamsForLevel(0).get(team)).teamId;
        android.widget.AutoCompleteTextView field = (android.widget.AutoCompleteTextView) app.find("player_autocomplete");
        android.widget.ListAdapter suggestions = field.getAdapter();
        for (int i = 0; i < suggestions.getCount(); i++) {
            if ((idOf(suggestions.getItem(i)) == wanted) == right) {
                field.getOnItemClickListener().onItemClick(null, null, i, i);
                break;
            }
        }
        app.idle();
    }

    @Test
    public void whichTeamRightGuessSolvesTheTeamAndShowsItsEleven() {
        AppDriver app = openMinigames();
        guessTeam(app, 0, true);
        assertTrue(new SelectionStore(app.activity).getEntry(0, 0).solved);
        assertEquals(View.GONE, screen(app).getView().findViewById(R.id.autocomplete_layout).getVisibility());
        assertEquals(View.VISIBLE, screen(app).getView().findViewById(R.id.placeholder).getVisibility());
        main(app).onBackPressed();
        main(app).onBackPressed();
        app.idle();
        assertTrue(app.texts().toString(), app.texts().contains("1/10"));
    }

    @Test
    public void whichTeamWrongGuessStoresNothing() {
        AppDriver app = openMinigames();
        guessTeam(app, 2, false);
        assertNull(new SelectionStore(app.activity).getEntry(0, 2));
    }
}
