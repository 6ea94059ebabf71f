/*
 * Shows an editable kit preview above a tab pager and writes each edit back through a
 * CustomKitHost. The host is passed only through newInstance. It supplies the kit, badge, tab
 * pages, titles and icons, and it performs reset and save. Tab pages call back through the
 * KitChangeListener built in onCreate, which routes part and color changes into onKitPartChanged
 * and setKitPartColors; these update the kit's part map, retint or redraw the ImageViews inside
 * the kit view, and ask the host to save. The static helpers draw any CustomKit into a given view
 * group and need no fragment instance.
 */
package app.kit.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvenix.smoqgames27.badgecreator.CustomBadge;
import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.solvenix.smoqgames27.kitcreator.KitPartOnMyKit;
import com.solvenix.smoqgames27.kitcreator.KitPartType;
import com.smoqgames.smoq27.R;

import app.cards2.BestSquadPresenter;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.packs.FragmentHolder;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import badges.BadgeRenderer;

public class CustomKitFragment extends BaseFragment {

    private ViewPager pager;
    private TabPagerAdapter tabAdapter;
    /**
     * Five tab icon views, index-aligned with the tab ids built in setUpContent.
     */
    private List menuIcons;
    private List tabTexts;
    private ViewGroup tabLayout;
    /**
     * FragmentHolder items from the host; it stays empty without a host, which gives the pager
     * zero pages.
     */
    private List pages = new ArrayList();
    private CustomKit kit;
    private ViewGroup kitView;
    /**
     * updateTabSelection reads this as the previously selected tab, so onPageSelected changes it
     * only after that call.
     */
    private int currentTab = 0;
    private View backgroundIcon;
    private ViewGroup resetButton;
    /**
     * Set only by newInstance and not kept in the arguments bundle, so it is null after the
     * framework recreates the fragment.
     */
    private CustomKitHost host;

    /**
     * Empties each layer view listed for the part type by setting resource 0; each listed id must
     * resolve to an ImageView inside view.
     */
    public static void clearKitParts(KitPartType kitPartType, ViewGroup view) {
        for (int i = 0; i < kitPartType.getViewsIds().size(); i++) {
            ImageView imageView = (ImageView) view.
                    findViewById(kitPartType.getViewsIds().get(i));
            imageView.setImageResource(0);
        }

    }

    /**
     * Redraws the whole kit: each KitPartType found in the part map is drawn with its stored
     * colors, and each absent type is cleared, so no layer from an earlier kit remains.
     */
    private static void applyKit(CustomKit kit, ViewGroup view) {
        for (KitPartType partType : KitPartType.values()) {
            if (kit.kitPartsOnMyKit.keySet().contains(partType)) {
                applyKitPart(kit.kitPartsOnMyKit.get(partType).getKitPart(), kit.kitPartsOnMyKit.get(partType).colors, view);
            } else {
                clearKitParts(partType, view);
            }
        }
    }

    /**
     * Clears all of the type's layer views first, because the new part may use fewer images than
     * the old one. Image i then goes into the type's i-th view and is tinted with colors[i]; with
     * two images and one color, only the first is tinted. The type must list at least as many view
     * ids as the part has images.
     */
    public static void applyKitPart(KitPartEntry kitPart, List colors, ViewGroup view) {
        clearKitParts(kitPart.partType, view);
        for (int i = 0; i < kitPart.imageIds.size(); i++) {
            ImageView imageView = (ImageView) view.findViewById(kitPart.partType.getViewsIds().get(i));
            imageView.setImageResource(kitPart.imageIds.get(i));
            if (i < colors.size()) {
                imageView.setColorFilter((Integer) colors.get(i));
            }
        }
    }

    /**
     * A null badge shows the default badge icon; otherwise the custom badge is rendered into the
     * clan badge view.
     */
    public static void showKit(CustomKit kit, ViewGroup view, MainActivity activity, CustomBadge badge) {
        if (badge == null) {
            showKitWithIcon(kit, view, activity);
        } else {
            showKitWithClanBadge(kit, view, activity, badge);
        }
    }

    public static void showKitWithClanBadge(CustomKit kit, ViewGroup view, Activity activity, CustomBadge badge) {
        applyKit(kit, view);
        ViewGroup badgeView = view.findViewById(R.id.clan_badge);
        badgeView.setVisibility(View.VISIBLE);
        BadgeRenderer.drawBadge(badge, badgeView);
    }

    public static void showKitWithIcon(CustomKit kit, ViewGroup viewGroup, MainActivity activity) {
        // The id of the slot returned by BestSquadPresenter.resolveSlot serves as the herb index
        // for the default badge drawable.
        int herbIndex = BestSquadPresenter.resolveSlot(activity).id;

        showKitWithDefaultBadge(kit, viewGroup, activity, herbIndex);
    }

    /**
     * Draws the kit, then sets the badge ImageView to the herb drawable for herbIndex; the clan
     * badge view is not touched.
     */
    public static void showKitWithDefaultBadge(CustomKit kit, ViewGroup viewGroup, Activity activity, int herbIndex) {
        applyKit(kit, viewGroup);
        UiHelper uiHelper = new UiHelper(activity);
        ImageView badgeView = (ImageView) viewGroup.findViewById(R.id.badge);
        badgeView.setImageDrawable(uiHelper.getHerbDrawable(herbIndex));
    }

    public static CustomKitFragment newInstance(CustomKitHost host) {
        CustomKitFragment f = new CustomKitFragment();
        f.host = host;
        return f;

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CustomKitHost host = this.host;
        if (host != null) {
            // Tab pages report part and color changes back to this fragment
            pages = host.createTabFragments(new KitChangeListener() {
                @Override
                public int getBackgroundColor() {
                    // Reads the first background color of the kit loaded in setUpContent, so the
                    // kit must hold a BACKGROUND entry with at least one color.
                    return kit.kitPartsOnMyKit.get(KitPartType.BACKGROUND).colors.get(0);
                }

                @Override
                public void onColorsChanged(KitPartType type, List colors) {
                    setKitPartColors(type, colors);
                }

                @Override
                public void onPartAdded(KitPartEntry kitPart, List colors) {
                    onKitPartChanged(kitPart, colors);
                }
            });
        }
    }

    private void setTabClick(ViewGroup tabLayoutItem, final int pos) {
        tabLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pos);
            }
        });
    }

    /**
     * Marks the tab at position as selected with its on icon and unselects the tab at currentTab.
     * When the two are equal, as on the first call from setUpContent, nothing is unselected.
     */
    private void updateTabSelection(int position, List tabIds) {
        ViewGroup newSelectedView = tabLayout.findViewById((Integer) tabIds.get(position));
        newSelectedView.setSelected(true);
        ImageView icon = ((ImageView) menuIcons.get(position));
        icon.setImageResource(host.getIconOnResId(position));
        if (currentTab != position) {
            ViewGroup oldSelectedView = tabLayout.findViewById((Integer) tabIds.get(currentTab));
            oldSelectedView.setSelected(false);
        }

    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_custom_kit, container,
                false);


        return v;
    }

    /**
     * Sends a color value to each page the adapter has created that is still added; pages whose
     * fragments are no longer attached are skipped. Every page fragment must be a KitColorFragment
     * for the cast to hold.
     */
    private void notifyTabPages(int selectedIndex) {
        Collection<Fragment> fragments = tabAdapter.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                ((KitColorFragment) fragment).updateColorSelection(selectedIndex);
            }
        }
    }

    @Override
    protected void setUpContent() {
        // An editor recreated by the framework has no host, so there is nothing to show.
        if (host == null) {
            return;
        }
        kit = host.getKit();

        kitView = (ViewGroup) rootView.findViewById(R.id.kit);
        pager = (ViewPager) rootView.findViewById(R.id.viewpager);

        backgroundIcon = rootView.findViewById(R.id.colors_menu_icon);
        resetButton = rootView.findViewById(R.id.reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyTabPages(-1);

                backgroundIcon.setBackgroundColor(Color.WHITE);
                // The old id is copied onto the fresh kit, so it keeps the identity of the kit it
                // replaces before being redrawn and saved.
                int id = kit.id;
                kit = host.resetKit();
                kit.id = id;
                showKit(kit, kitView, (MainActivity) activity, host.getBadge());
                host.saveKit();

            }
        });
        // The background icon shows the kit's first background color; defaultKit always includes a
        // BACKGROUND entry.
        showKit(kit, kitView, (MainActivity) activity, host.getBadge());
        backgroundIcon.setBackgroundColor(kit.kitPartsOnMyKit.get(KitPartType.BACKGROUND).colors.get(0));
        backgroundIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOverlay(new FullScreenDialogFragment.ContentFactory() {

                    @Override
                    public View createContent(ViewGroup root, FullScreenDialogFragment dialog) {
                        ViewGroup content = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_choose_color, root, false);
                        GridView gridView = (GridView) content.findViewById(R.id.gridview);
                        gridView.setNumColumns(7);
                        final KitColorAdapter adapter = new KitColorAdapter(activity,
                                layoutInflater, gridView);

                        gridView.setAdapter(adapter);
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Integer selectedIndex = (Integer) adapter.getItem(position);
                                // The chosen color tints the icon and the first background layer
                                // directly. setKitPartColors then stores it, tints the same layer
                                // again and saves; finally the pages receive the color.
                                backgroundIcon.setBackgroundColor(selectedIndex);
                                ((ImageView) rootView.findViewById(KitPartType.BACKGROUND.getViewsIds().get(0))).setColorFilter(selectedIndex);

                                dialog.hideMainSheet();

                                setKitPartColors(KitPartType.BACKGROUND, Arrays.asList(selectedIndex));

                                notifyTabPages(selectedIndex);
                            }
                        });

                        return content;
                    }
                });

            }
        });

        tabLayout = (ViewGroup) rootView.findViewById(R.id.tab_layout);

        final List<Integer> tabIds = Arrays.asList(
                R.id.button1,
                R.id.button2,
                R.id.button3,
                R.id.button4,
                R.id.button5
        );
        // Tab buttons at index patternCount and above are hidden; with a count of three, button4
        // and button5 disappear.
        int patternCount = host.getPatternCount();

        for (int i = 0; i < tabIds.size(); i++) {
            if (patternCount <= i) {
                tabLayout.findViewById(tabIds.get(i)).setVisibility(View.GONE);

            }
        }


        TextView text1 = (TextView) rootView.findViewById(R.id.text1);
        TextView text2 = (TextView) rootView.findViewById(R.id.text2);
        TextView text3 = (TextView) rootView.findViewById(R.id.text3);
        TextView text4 = (TextView) rootView.findViewById(R.id.text4);
        TextView text5 = (TextView) rootView.findViewById(R.id.text5);

        menuIcons = Arrays.asList(
                (ImageView) rootView.findViewById(R.id.menu_icon1),
                (ImageView) rootView.findViewById(R.id.menu_icon2),
                (ImageView) rootView.findViewById(R.id.menu_icon3),
                (ImageView) rootView.findViewById(R.id.menu_icon4),
                (ImageView) rootView.findViewById(R.id.menu_icon5)
        );

        tabTexts = Arrays.asList(
                text1,
                text2,
                text3,
                text4,
                text5
        );


        tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        pager.setAdapter(tabAdapter);
        int initialTab = host.getInitialTab();
        currentTab = initialTab;
        // The page change listener is attached only after this jump, so the initial tab is marked
        // by the direct updateTabSelection call below rather than by onPageSelected.
        pager.setCurrentItem(initialTab, false);


        // The tab lists hold five entries each, so patternCount must not exceed five.
        for (int i = 0; i < patternCount; i++) {

            ViewGroup tabLayoutItem = (ViewGroup) tabLayout.findViewById(tabIds.get(i));
            setTabClick(tabLayoutItem, i);
            ((TextView) tabTexts.get(i)).setText(host.getTabTitle(i));
            ((ImageView) menuIcons.get(i)).setImageResource(host.getIconOffResId(i));
        }

        updateTabSelection(initialTab, tabIds);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentTab still names the old tab here, so it can be unselected. Its icon is
                // then switched off and currentTab moves on. Going from tab 0 to tab 2 selects tab
                // 2 with its on icon, unselects tab 0 and gives tab 0 its off icon.
                updateTabSelection(position, tabIds);

                if (currentTab != -1 && currentTab != position) {
                    ImageView icon = ((ImageView) menuIcons.get(currentTab));
                    icon.setImageResource(host.getIconOffResId(currentTab));
                }
                currentTab = position;
                host.setSelectedTab(currentTab);

            }
        });

    }

    /**
     * Replaces any part the kit held for this type with one referenced by name plus the given
     * colors, redraws only that type's layers and saves.
     */
    public void onKitPartChanged(KitPartEntry kitPart, List kitPartColors) {

        kit.kitPartsOnMyKit.put(kitPart.partType, new KitPartOnMyKit(kitPart.name, kitPartColors));
        applyKitPart(kitPart, kitPartColors, rootView.findViewById(R.id.kit));
        host.saveKit();
    }

    /**
     * Does nothing when the kit has no part of this type. Otherwise it replaces the stored color
     * list, retints the existing layers up to the new list's length without changing their images,
     * and saves the kit.
     */
    public void setKitPartColors(KitPartType partType, List kitPartColors) {
        KitPartOnMyKit kitPart = kit.kitPartsOnMyKit.get(partType);
        if (kitPart != null) {

            KitPartEntry kitPartEntry = kitPart.getKitPart();

            kit.kitPartsOnMyKit.get(partType).colors = kitPartColors;
            ViewGroup kitView = rootView.findViewById(R.id.kit);
            for (int i = 0; i < kitPartEntry.imageIds.size(); i++) {
                ImageView imageView = (ImageView) kitView.findViewById(kitPartEntry.partType.getViewsIds().get(i));
                if (i < kitPartColors.size()) {
                    imageView.setColorFilter((Integer) kitPartColors.get(i));
                }
            }
            host.saveKit();
        }
    }

    public interface KitChangeListener {

        void onPartAdded(KitPartEntry kitPart, List colors);

        void onColorsChanged(KitPartType type, List colors);

        int getBackgroundColor();
    }

    /**
     * getItem takes the fragment from the holder at that position and records it, so
     * notifyTabPages can reach every page created so far; a recreated position overwrites its
     * entry.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        private Map fragments = new HashMap<Integer, Fragment>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            FragmentHolder holder = (FragmentHolder) (pages.get(position));
            Fragment f = holder.getFragment();
            fragments.put(position, f);
            return f;
        }

        public Collection getFragments() {
            return fragments.values();
        }
    }

    /**
     * Positions passed to the tab methods run from zero to getPatternCount minus one.
     */
    public interface CustomKitHost {
        CustomKit resetKit();

        void saveKit();

        int getInitialTab();

        List createTabFragments(KitChangeListener kitChangeListener);


        void setSelectedTab(int position);

        int getPatternCount();

        int getIconOffResId(int position);

        int getIconOnResId(int position);

        CustomBadge getBadge();

        String getTabTitle(int position);

        CustomKit getKit();
    }
}
