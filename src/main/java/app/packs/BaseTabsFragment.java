/*
 * Runs a ViewPager2 of pages under a row of five tab buttons, each with an icon and a label, all
 * fed by a TabProvider. onCreate takes the provider's item list, and setUpContent binds the
 * buttons, icons and titles and shows the default tab. Swipes and button clicks both end in
 * onPageSelected, which moves the highlight, calls the provider and then onTabChanged. currentTab
 * holds the highlighted index and must still name the old tab whenever updateTabHighlight runs.
 * The provider is held only in a field, so an instance the framework recreates shows nothing.
 */
package app.packs;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.game.BaseFragment;

public abstract class BaseTabsFragment extends BaseFragment {

    public TabProvider provider;

    /**
     * Elements must be FragmentHolder objects, since TabsAdapter casts each one. The list stays
     * empty when no provider was set, so the pager then has no pages.
     */
    protected List tabItems;

    private List menuIcons;

    private List menuLabels;

    private ViewGroup tabLayout;

    private ViewPager2 viewPager;

    /**
     * Index of the highlighted tab. It starts at 2, but setUpContent replaces it with the
     * provider's default before any highlight runs.
     */
    private int currentTab;

    public BaseTabsFragment() {
        tabItems = new ArrayList();
        currentTab = 2;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Replaces the empty list with the provider's items before the view and adapter are built.
        if (provider != null) {
            tabItems = provider.getTabItems();
        }
    }

    /**
     * Marks the button at index as selected, shows its selected icon and the menu text color, then
     * clears the selected state of the button at currentTab. Callers must run it before updating
     * currentTab. On the first call both indexes match, so nothing is cleared.
     */
    private void updateTabHighlight(int index, List ids) {
        final ViewGroup viewGroup = (ViewGroup) tabLayout.findViewById((int) ids.get(index));
        viewGroup.setSelected(true);

        // icon
        final ImageView icon = (ImageView) menuIcons.get(index);
        icon.setImageResource(provider.getSelectedIconRes(index));

        // text
        final TextView text = (TextView) menuLabels.get(index);
        text.setTextColor(ContextCompat.getColor(getActivity(), R.color.ColorMenuText));

        if (this.currentTab != index) {
            final ViewGroup old = (ViewGroup) tabLayout.findViewById((int) ids.get(this.currentTab));
            old.setSelected(false);
        }
    }

    @Override
    protected void setUpContent() {
        // Tabs recreated by the framework have no provider, so there is nothing to show.
        if (provider == null) {
            return;
        }
        // view pager
        viewPager = (ViewPager2) rootView.findViewById(R.id.viewpager);

        // Keeps pages up to five positions away from the current one alive instead of destroying
        // them while switching.
        viewPager.setOffscreenPageLimit(5);

        tabLayout = (ViewGroup) rootView.findViewById(R.id.tab_layout);

        final List buttonIds = Arrays.asList(new Integer[]{  R.id.button1,
                                                            R.id.button2,
                                                            R.id.button3,
                                                            R.id.button4,
                                                            R.id.button5});

        // hide the buttons beyond the number of tabs
        int tabCount = provider.getTabCount();
        // Of the five button slots, those at index tabCount and above are hidden, so with three
        // tabs button4 and button5 become GONE. The loops below index five-entry lists, so the
        // provider's count must not exceed five.
        for (int i = 0; i < buttonIds.size(); i++) {
            if (tabCount <= i) {
                View button = tabLayout.findViewById((int) buttonIds.get(i));
                if (button != null) {
                    button.setVisibility(View.GONE);
                }
            }
        }

        final List menuTexts = Arrays.asList(new TextView[]{(TextView) rootView.findViewById(R.id.text1),
                                                            (TextView) rootView.findViewById(R.id.text2),
                                                            (TextView) rootView.findViewById(R.id.text3),
                                                            (TextView) rootView.findViewById(R.id.text4),
                                                            (TextView) rootView.findViewById(R.id.text5)});

        menuIcons = Arrays.asList(new ImageView[]{  (ImageView) rootView.findViewById(R.id.menu_icon1),
                                                    (ImageView) rootView.findViewById(R.id.menu_icon2),
                                                    (ImageView) rootView.findViewById(R.id.menu_icon3),
                                                    (ImageView) rootView.findViewById(R.id.menu_icon4),
                                                    (ImageView) rootView.findViewById(R.id.menu_icon5)});

        menuLabels = menuTexts;

        // The default tab's icon is enlarged here because onPageSelected, which normally scales
        // icons, is not registered yet.
        final ImageView defaultIcon = (ImageView) menuIcons.get(provider.getDefaultTab());
        defaultIcon.setScaleX(1.15f);
        defaultIcon.setScaleY(1.15f);

        final TextView defaultMenuText = (TextView) menuLabels.get(provider.getDefaultTab());
        defaultMenuText.setTextColor(ContextCompat.getColor(getActivity(), R.color.ColorMenuText));

        viewPager.setAdapter(createAdapter());

        currentTab = provider.getDefaultTab();

        // Jumps without animation. The page callback is registered afterwards, so this move fires
        // no onPageSelected, and the first highlight is applied by hand below.
        viewPager.setCurrentItem(currentTab, false);

        // image & text
        for (int i = 0; i < tabCount; i++) {
            final ViewGroup viewGroup = (ViewGroup) tabLayout.findViewById((int) buttonIds.get(i));
            bindTabClick(viewGroup, i);

            // text
            final TextView text = (TextView) menuLabels.get(i);
            text.setText(provider.getTabTitle(i));

            // icon
            final ImageView icon = (ImageView) menuIcons.get(i);
            icon.setImageResource(provider.getIconRes(i));
        }

        // highlight current
        updateTabHighlight(currentTab, buttonIds);

        // update navigation when a page is selected
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                updateTabHighlight(position, buttonIds);

                final ImageView newIcon = (ImageView) menuIcons.get(position);
                newIcon.setScaleX(1.15f);
                newIcon.setScaleY(1.15f);

                // When the page was already current, its icon and text are left as they are.
                // Otherwise the previous tab's icon reverts to the normal resource at normal scale
                // and its label turns white.
                if (currentTab == -1 || currentTab == position) {
                    // do nothing
                } else {
                    final ImageView oldIcon = (ImageView) menuIcons.get(currentTab);
                    oldIcon.setImageResource(provider.getIconRes(currentTab));
                    oldIcon.setScaleX(1.0f);
                    oldIcon.setScaleY(1.0f);

                    final TextView oldMenuText = (TextView) menuLabels.get(currentTab);
                    oldMenuText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }

                // Updated only after the old tab was reset, because both updateTabHighlight and
                // the reset read the previous index.
                currentTab = position;

                provider.onTabSelected(position);

                onTabChanged(position);
            }

        });
    }

    /**
     * Subclasses may return another adapter; the default builds pages from tabItems.
     */
    protected RecyclerView.Adapter createAdapter() {
        return new TabsAdapter(this);
    }

    /**
     * A click only moves the pager; the highlight and callbacks follow from onPageSelected.
     */
    private void bindTabClick(ViewGroup tab, int index) {
        tab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }

        });
    }

    /**
     * Hook called after the provider has been told of each page selection; it does nothing here.
     */
    protected void onTabChanged(int index) {

    }

    /**
     * Supplies the tab count, normal and selected icons, titles, the starting index, the
     * FragmentHolder list for the pages and a selection callback.
     */
    public interface TabProvider {
        int getTabCount();

        int getIconRes(int index);

        int getSelectedIconRes(int index);

        String getTabTitle(int index);

        int getDefaultTab();

        List getTabItems();

        void onTabSelected(int index);
    }

    class TabsAdapter extends FragmentStateAdapter {

        public TabsAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            // The page count comes from tabItems, independent of the provider's getTabCount used
            // for the buttons.
            return tabItems.size();
        }

        @Override
        public Fragment createFragment(int position) {

            // Each page is produced by its holder: either a stored fragment or one that the
            // holder's Screen creates.
            FragmentHolder item = (FragmentHolder) tabItems.get(position);
            return item.getFragment();
        }

    }

}
