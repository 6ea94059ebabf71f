/*
 * Supplies a five-tab shop, shown by ShopTabsFragment, where each tab is a PackPresenter for one
 * category. The icon, filled-icon and title lists are indexed by tab position. They must stay in
 * the same order as the presenters built in getTabItems: nation, plus, classic, special, player
 * picks. The last selected tab is kept in a static field and returned as the default when the
 * screen is rebuilt.
 */
package app.packs;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.model.IndexedList;
import app.packs2.PackConfig;
import app.ui.Screen;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackTabsPresenter implements Screen, BaseTabsFragment.TabProvider {
    MainActivity activity;
    /**
     * Returned by getIconRes; filledIcons at the same index is returned by getSelectedIconRes.
     */
    List<Integer> selectedIcons = Arrays.asList(new Integer[]{
            R.drawable.shop_icon_nation,
            R.drawable.shop_icon_plus,
            R.drawable.menu_icon_1,
            R.drawable.shop_icon_special,
            R.drawable.shop_icon_pick
    });
    List<Integer> filledIcons = Arrays.asList(new Integer[]{
            R.drawable.shop_icon_nation_filled,
            R.drawable.shop_icon_plus_filled,
            R.drawable.menu_icon_1_filled,
            R.drawable.shop_icon_special_filled,
            R.drawable.shop_icon_pick_filled
    });

    List<Integer> tabTitles = Arrays.asList(new Integer[]{
            R.string.menu_nation_packs2,
            R.string.menu_plus_npacks,
            R.string.menu_classics_packs,
            R.string.menu_special_packs,
            R.string.menu_player_npicks
    });

    /**
     * Static, so the choice survives new presenter instances; the default 2 is the classic tab.
     */
    public static int selectedTab = 2;

    public PackTabsPresenter(MainActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public Fragment getFragment() {
        return ShopTabsFragment.newInstance(this);
    }

    @Override
    public int getTabCount() {
        // Must match the length of the icon and title lists and of the list from getTabItems.
        return 5;
    }

    @Override
    public int getIconRes(int index) {
        return this.selectedIcons.get(index);
    }

    @Override
    public int getSelectedIconRes(int index) {
        return this.filledIcons.get(index);
    }

    /**
     * Each call builds new presenters. Their scroll positions still carry over because
     * PackPresenter stores them in a static map keyed by category.
     */
    @Override
    public List<FragmentHolder> getTabItems() {
        List<PackConfig> packTypes = new ArrayList<>();
        List<PackCategory> packCategories = new ArrayList<>();
        IndexedList<PackConfig> packIndex = this.activity.getOpenPackComponent().getDataManager();
        Map<PackCategory, List<PackConfig>> packsMap = new HashMap<>();
        for (PackConfig p : packIndex.getItems()) {
            PackCategory type = p.sourceInfo;
            if (!(type == null || p.premium)) {
                List<PackConfig> packsList = packsMap.get(type);

                if (packsList == null) {
                    packsList = new ArrayList<>();
                    packsMap.put(p.sourceInfo, packsList);
                }
                packsList.add(p);
            }
        }
        return Arrays.asList(new FragmentHolder[]{
                new FragmentHolder(new PackPresenter(this.activity, PackCategory.NATION_PACK, R.string.menu_nation_packs2)),
                new FragmentHolder(new PackPresenter(this.activity, PackCategory.PLUS_PACK, R.string.menu_plus_npacks)),
                new FragmentHolder(new PackPresenter(this.activity, PackCategory.CLASSIC_PACK, R.string.menu_classics_packs)),
                new FragmentHolder(new PackPresenter(this.activity, PackCategory.SPECIAL_PACK, R.string.menu_special_packs)),
                new FragmentHolder(new PackPresenter(this.activity, PackCategory.PLAYER_PICK, R.string.menu_player_npicks))
        });
    }

    @Override
    public void onTabSelected(int tab) {
        selectedTab = tab;
    }

    @Override
    public int getDefaultTab() {
        return selectedTab;
    }

    @Override
    public String getTabTitle(int position) {
        return activity.getString(tabTitles.get(position));
    }
}
