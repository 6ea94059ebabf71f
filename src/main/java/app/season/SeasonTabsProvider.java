/*
 * Provides a two-tab screen for season 1 or 2: a progress tab backed by SeasonDataProvider and an
 * objectives tab backed by ObjectiveGroupPresenter. Icons, selected icons and titles are looked up
 * by tab index in parallel lists. The chosen tab is kept in a static field, so it becomes the
 * default when the screen is shown again. The screen hides the main top bar.
 */
package app.season;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.seasonsobjectives.SeasonDataProvider;
import com.solvenix.smoqgames27.seasonsobjectives.SeasonLevelFragment;
import com.solvenix.smoqgames27.seasonsobjectives.ObjectiveGroupPresenter;
import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.packs.BaseTabsFragment;
import app.packs.FragmentHolder;
import app.ui.Screen;

import java.util.Arrays;
import java.util.List;

public class SeasonTabsProvider implements Screen, BaseTabsFragment.TabProvider {
    /**
     * Static, so the last tab chosen in any instance becomes the default of the next one for the
     * life of the process.
     */
    public static int selectedTab = 0;
    MainActivity activity;
    /**
     * The three lists are indexed by tab position: 0 is progress and 1 is objectives. Any other
     * index throws from get.
     */
    List icons = Arrays.asList(R.drawable.icon_progress, R.drawable.icon_xp);
    List selectedIcons = Arrays.asList(R.drawable.icon_progress_filled, R.drawable.icon_xp_filled);
    List titleIds = Arrays.asList(R.string.season_progress, R.string.season_objectives);
    private int season;

    public SeasonTabsProvider(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.season = i;
        // Only seasons 1 and 2 are accepted, so 0 or 3 throws.
        if (i < 1 || i > 2) {
            throw new IllegalArgumentException("season must be 1 - 2");
        }
    }

    @Override
    public Fragment getFragment() {
        return SeasonLevelFragment.newInstance(this, season);
    }

    @Override
    public int getTabCount() {
        // This must stay equal to the size of the three lists and of getTabItems.
        return 2;
    }

    @Override
    public void onTabSelected(int i) {
        selectedTab = i;
    }

    @Override
    public int getIconRes(int i) {
        return ((Integer) icons.get(i)).intValue();
    }

    @Override
    public String getTabTitle(int i) {
        return activity.getString(((Integer) titleIds.get(i)).intValue());
    }

    @Override
    public int getSelectedIconRes(int i) {
        return ((Integer) selectedIcons.get(i)).intValue();
    }

    @Override
    public List getTabItems() {
        // A new pair of tab contents is built on each call, in the same order as the icon and
        // title lists.
        return Arrays.asList(new FragmentHolder(new SeasonDataProvider(activity, season)), new FragmentHolder(new ObjectiveGroupPresenter(activity, season)));
    }

    @Override
    public int getDefaultTab() {
        return selectedTab;
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
