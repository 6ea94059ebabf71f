package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import androidx.fragment.app.Fragment;
import app.AppDriver;
import app.game.AppSession;
import app.game.MainActivity;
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
public class GamesJobs2Test {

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

    /** Picks item {@code pos} of a grid the way a tap on it does. */
    private static void pick(AppDriver app, AdapterView<?> grid, int pos) {
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, grid.getAdapter().getItemId(pos));
        app.idle();
    }

    private static List<?> kits(AppDriver app) {
        return new KitListPresenter(main(app)).getKits();
    }

    @Test
    public void kitCreatorMakesAKitWithTheChosenPatternAndSetsItAsTheClubKit() {
        AppDriver app = AppDriver.start();
        app.tap("button3").tap("menu_squad_builder");
        assertTrue(app.texts().contains(app.activity.getString(R.string.h2_no_kits)));
        app.tap("create_kit");
        assertEquals(1, kits(app).size());
        // first tab: patterns; the second pattern in its grid
        Fragment page = screen(app).getChildFragmentManager().getFragments().get(0);
        pick(app, (GridView) page.getView().findViewById(R.id.gridview), 1);
        CustomKit kit = (CustomKit) kits(app).get(0);
        assertNotNull(kit.kitPartsOnMyKit.get(KitPartType.PATTERN));
        // back in the list: the kit is there; tap it, then "set kit"
        main(app).onBackPressed();
        app.idle();
        GridView grid = (GridView) app.find("gridview");
        assertEquals(1, grid.getAdapter().getCount());
        pick(app, grid, 0);
        View dialog = ((androidx.fragment.app.DialogFragment) main(app).getSupportFragmentManager()
                .findFragmentByTag("FullScreenDialog")).getView();
        ((MyCircleView) dialog.findViewById(R.id.oval_buttons)).performWedgeClick(1);
        app.idle();
        assertEquals(kit.id, main(app).getProfile().getKit());
    }
}
