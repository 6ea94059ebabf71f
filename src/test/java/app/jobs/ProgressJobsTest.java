package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.AppDriver;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.packs2.CardValues;
import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs G: progression (evolutions, seasons, achievements, skill tree, calendar), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ProgressJobsTest {

    private static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity;
    }

    /** Taps item i of the shown RecyclerView with this id. */
    private static void tapRow(AppDriver app, String listId, int i) {
        RecyclerView list = (RecyclerView) onTop(app, listId);
        assertNotNull("no list #" + listId, list);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i + " in #" + listId, h);
        h.itemView.performClick();
        app.idle();
    }

    /** The view with this id name on the screen on top (not the menu tabs beneath it). */
    private static View onTop(AppDriver app, String idName) {
        int id = app.activity.getResources().getIdentifier(idName, "id", app.activity.getPackageName());
        return main(app).getCurrentFragment().getView().findViewById(id);
    }

    /** Picks item i of the grid/list (AdapterView) with this id on the screen on top. */
    private static void pickItem(AppDriver app, String gridId, int i) {
        AdapterView<?> grid = (AdapterView<?>) onTop(app, gridId);
        assertNotNull("no grid #" + gridId, grid);
        grid.performItemClick(null, i, grid.getItemIdAtPosition(i));
        app.idle();
    }

    /** Gives the player a card the evolution group accepts (the setup a pack opening would make). */
    private static CardValues ownCardFor(MainActivity main, int groupId) {
        EvolutionGroup group = main.getOpenPackComponent().getEvolutions().getItems().get(groupId);
        for (Object o : main.getOpenPackComponent().getTeams().getCards()) {
            PlayerCard card = (PlayerCard) o;
            if (card.cardType.isDynamic()) {
                continue;
            }
            int strength = main.getOpenPackComponent().getInventory().addOneCard(card, false);
            CardValues owned = main.getOpenPackComponent().getInventory().getSlot(strength);
            if (group.isInventoryCardOk(owned)) {
                return owned;
            }
        }
        throw new AssertionError("no card fits group " + groupId);
    }

    private static void step(AppDriver app, String label, Runnable r) {
        try {
            r.run();
            System.out.println(label + " " + main(app).getCurrentFragment() + " " + app.texts());
        } catch (Throwable t) {
            System.out.println(label + " FAILED");
            t.printStackTrace(System.out);
        }
    }

    /** A premium player who opened packs on an earlier day (premium's first start shows a pack to open). */
    private static AppDriver startPremium() {
        app.game.AppSession.setPremium(true);
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).edit()
                .putInt("openedPackCount", 1).commit();
        return AppDriver.start();
    }

    @Test
    public void explore() {
        AppDriver app = startPremium();
        MainActivity main = main(app);
        step(app, "G1", () -> app.tap("button2").tap("menu_evolutions"));
        step(app, "G3", () -> app.tap("evo2"));
        main.navigateBack(); app.idle();
        CardValues own = ownCardFor(main, 11);
        step(app, "G2", () -> app.tap("evo1"));
        step(app, "G2b", () -> tapRow(app, "list", 0));
        step(app, "G2c", () -> app.tap("empty_card_view"));
        AdapterView<?> grid = (AdapterView<?>) onTop(app, "gridview");
        try {
        java.lang.reflect.Field hf = app.cards2.MyCardsFragment.class.getDeclaredField("host"); hf.setAccessible(true);
        app.cards2.MyCardsFragment.CardsHost h = (app.cards2.MyCardsFragment.CardsHost) hf.get(main.getCurrentFragment());
        System.out.println("host cards " + h.getCards().size() + " own " + own.strength + " inv " + main.getOpenPackComponent().getInventory().getCards().size()
            + " match " + h.getFilterState().matchesCardEntry(own) + " card " + h.getFilterState().matchesCard(own.card) + " special " + own.special);
        } catch (Exception e) { throw new RuntimeException(e); }
        System.out.println("grid " + grid + " " + (grid == null ? -1 : grid.getCount()));
        step(app, "G2d", () -> pickItem(app, "gridview", 0));
        System.out.println("evo.db " + new evolutions.EvolutionDao(main).getAllProgress());
        main.navigateBack(); app.idle(); main.navigateBack(); app.idle();
        step(app, "G5", () -> app.tap("button2").tap("menu_totw"));
        step(app, "G5b", () -> tapRow(app, "list", 0));
    }
}
