/*
 * Describes a two-tab screen, cards and badges, that is shown through BottomTabsFragment. Icons,
 * selected icons and titles sit in three lists indexed by tab position, and getTabCount takes its
 * size from the titles. getTabItems starts a fetch of the player's sale items and returns both tab
 * fragments at once; when the reply arrives, the same collection is pushed into each fragment. The
 * last selected tab is kept in a static field and becomes the default tab.
 */
package app.market;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import app.game.MainActivity;
import app.packs.BaseTabsFragment;
import app.packs.FragmentHolder;
import app.ui.Screen;

public class CollectionPagerSource implements Screen, BaseTabsFragment.TabProvider {
    /**
     * Static, so the choice outlives this object and any new instance opens on the last selected
     * tab.
     */
    public static int selectedTab;
    private List tabIcons;
    private List tabSelectedIcons;
    private List tabTitles;

    private MainActivity context;
    private MySalesFragment cardsTab;
    private MySaleListFragment badgesTab;

    public CollectionPagerSource(MainActivity context) {
        // All three lists must keep the same length and tab order; a mismatch would pair the wrong
        // icon or title with a tab index.
        this.tabIcons = Arrays.asList(R.drawable.menu_icon_2, R.drawable.icon_club);
        this.tabSelectedIcons = Arrays.asList(R.drawable.menu_icon_2_filled, R.drawable.icon_club_filled);
        this.tabTitles = Arrays.asList(R.string.cards, R.string.badges);

        this.context = context;
        // Each fragment is created once per instance, so the holders returned below and the fetch
        // callback refer to the same objects.
        this.cardsTab = new MySalesFragment();
        this.badgesTab = new MySaleListFragment();
    }

    @Override
    public Fragment getFragment() {
        return BottomTabsFragment.newInstance(this);
    }

    @Override
    public int getTabCount() {
        return tabTitles.size();
    }

    @Override
    public void onTabSelected(int tabIndex) {
        selectedTab = tabIndex;
    }

    @Override
    public int getIconRes(int tabIndex) {
        return (Integer) tabIcons.get(tabIndex);
    }

    @Override
    public String getTabTitle(int tabIndex) {
        return context.getString((Integer) tabTitles.get(tabIndex));
    }

    @Override
    public int getSelectedIconRes(int tabIndex) {
        return (Integer) tabSelectedIcons.get(tabIndex);
    }

    @Override
    public List getTabItems() {
        // Load the player's items on sale into both tabs.
        MarketSaleClient client = new MarketSaleClient(context);
        // The reply arrives after the holders below have been returned, so both tabs fill in only
        // once it comes back.
        client.findPlayerItems(new MarketSaleClient.PlayerItemsCallback() {
            @Override
            public void onResult(Collection<com.solvenix.smoqgames27.market.model.MySaleItem> items) {
                cardsTab.setSales(items);
                badgesTab.setSaleItems(items);
            }
        });
        return Arrays.asList(new FragmentHolder(cardsTab), new FragmentHolder(badgesTab));
    }

    @Override
    public int getDefaultTab() {
        return selectedTab;
    }
}
