/*
 * Editor screen with a badge preview, a pager of part pages under a custom tab bar, a size bar, a
 * flip button and four arrow buttons that move the pattern part. The host supplies the badge, tab
 * count, titles, icons and pages. onCreate builds the pages, setUpContent wires the views, and
 * each edit writes into the host's badge and then calls host.save. Page callbacks reach applyPart
 * and applyColors through the listener passed to createPages. The arrows work through
 * RepeatTouchListener and RepeatRunnable, which read and change offsetX, offsetY and touching
 * directly.
 */
package com.solvenix.smoqgames27.badgecreator;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smoqgames.smoq27.R;

import badges.BadgeRenderer;
import app.game.BaseFragment;
import app.packs.FragmentHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BadgeCustomizeFragment extends BaseFragment {
    private BadgeCustomizeHost host;

    private CustomBadge customBadge;
    private ViewPager viewPager;
    private ViewGroup badgeView;
    private ViewGroup iconContainer;
    private ViewGroup tabLayout;
    private TabPagerAdapter tabAdapter;

    private ViewGroup resetButton;
    private CustomVerticalSeekBar sizeBar;
    /**
     * Pattern offset in steps, package-visible so RepeatRunnable can change it. That class keeps
     * it within -50..50, and setUpContent reloads it from the badge.
     */
    int offsetX = 0;
    int offsetY = 0;
    /**
     * Scale given to a newly chosen pattern in applyPart. On the 0..100 size bar, 50 maps to a
     * view scale of 1.0 (50 * 2 / 100).
     */
    private int defaultScale = 50;

    private List fragments = new ArrayList<>();
   private int selectedTab = 0;
    private List menuIcons;
    private List menuTexts;

    /**
     * Shared by all four arrows: RepeatTouchListener sets it on press and clears it on release,
     * and RepeatRunnable reposts itself only while it is true.
     */
    boolean touching = false;
    private boolean flipped = false;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_custom_badge, container, false);
    }

    /**
     * host is set only here, so an instance built any other way has a null host, onCreate creates no
     * pages and setUpContent shows nothing.
     */
    public static BadgeCustomizeFragment newInstance(BadgeCustomizeHost host) {
        BadgeCustomizeFragment fragment = new BadgeCustomizeFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    protected void setUpContent() {
        // A fragment recreated by the framework has no host, so there is nothing to show.
        if (host == null) {
            return;
        }

        customBadge = host.getBadge();

        badgeView = (ViewGroup) rootView.findViewById(R.id.badge);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        resetButton = (ViewGroup) rootView.findViewById(R.id.reset);

        iconContainer = (ViewGroup) badgeView.findViewById(R.id.icon1_container);

        sizeBar = (CustomVerticalSeekBar) rootView.findViewById(R.id.size_bar);
        // Precondition: the badge holds a PATTERN entry, since its offset, flip and scale are read
        // without a null check.
        offsetX = customBadge.badgePartsOnMyBadge.get(BadgePartType.PATTERN).x;
        offsetY = customBadge.badgePartsOnMyBadge.get(BadgePartType.PATTERN).y;
        flipped = customBadge.badgePartsOnMyBadge.get(BadgePartType.PATTERN).flipped;
        sizeBar.setMax(100);

        sizeBar.setProgress(customBadge.badgePartsOnMyBadge.get(BadgePartType.PATTERN).scale);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the horizontal mirror and stores it. A negative scaleX mirrors the
                // preview, so progress 50 when flipped gives scaleX -1.0 and scaleY 1.0.
                flipped=!flipped;
                setFlipped(BadgePartType.PATTERN, flipped);

                iconContainer.setScaleX(sizeBar.getProgress() * 2.0f / 100f * (flipped ? -1 : 1));
                iconContainer.setScaleY(sizeBar.getProgress() * 2.0f / 100f);
            }
        });

        ImageView arrowUp = (ImageView) rootView.findViewById(R.id.arrow_up);
        ImageView arrowDown = (ImageView) rootView.findViewById(R.id.arrow_down);
        ImageView arrowLeft = (ImageView) rootView.findViewById(R.id.arrow_left);
        ImageView arrowRight = (ImageView) rootView.findViewById(R.id.arrow_right);

        sizeBar.setOnSeekBarChangeListener(new CustomVerticalSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(CustomVerticalSeekBar seekBar, float progress) {
                // Stores the raw progress (0..100) in the badge and maps it to a view scale of
                // progress * 2 / 100, so 25 gives 0.5 and 100 gives 2.0. The sign of scaleX
                // follows flipped.
                setScale(BadgePartType.PATTERN, seekBar.getProgress());
                iconContainer.setScaleX(seekBar.getProgress() * 2.0f / 100f * (flipped ? -1 : 1));
                iconContainer.setScaleY(seekBar.getProgress() * 2.0f / 100f);
            }
        });

        tabLayout = (ViewGroup) rootView.findViewById(R.id.tab_layout);
        List<Integer> tabButtons = Arrays.asList(
                R.id.button1,
                R.id.button2,
                R.id.button3,
                R.id.button4,
                R.id.button5);

        int tabCount = host.getTabCount();

        // Hides the layout buttons past tabCount. With two tabs, button3 to button5 are gone.
        for (int i = 0; i < tabButtons.size(); i++) {
            if (tabCount <= i) {
                View view = tabLayout.findViewById(tabButtons.get(i));
                view.setVisibility(View.GONE);
            }
        }

        List<TextView> texts = Arrays.asList(
                (TextView) rootView.findViewById(R.id.text1),
                (TextView) rootView.findViewById(R.id.text2),
                (TextView) rootView.findViewById(R.id.text3),
                (TextView) rootView.findViewById(R.id.text4),
                (TextView) rootView.findViewById(R.id.text5)
                );
        List<ImageView> icons = Arrays.asList(
                (ImageView) rootView.findViewById(R.id.menu_icon1),
                (ImageView) rootView.findViewById(R.id.menu_icon2),
                (ImageView) rootView.findViewById(R.id.menu_icon3),
                (ImageView) rootView.findViewById(R.id.menu_icon4),
                (ImageView) rootView.findViewById(R.id.menu_icon5)
        );
        menuIcons = icons;
        menuTexts = texts;

        tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);

        // selectedTab is set to the initial tab before updateTabSelection, so that call sees no
        // change and clears no other tab.
        int initialTab = host.getInitialTab();
        selectedTab = initialTab;
        int i = 0;
        viewPager.setCurrentItem(initialTab, false);

        // Only the first tabCount buttons get a listener, a title and an off icon.
        // updateTabSelection then sets the initial tab's on icon.
        for (i = 0; i < tabCount; i++) {
            addTabClickListener((ViewGroup) tabLayout.findViewById(tabButtons.get(i)), i);
            texts.get(i).setText(host.getTabTitle(i));
            icons.get(i).setImageResource(host.getOffIcon(i));
        }

        updateTabSelection(initialTab, tabButtons);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                updateTabSelection(i, tabButtons);
                // updateTabSelection has already run while selectedTab still held the old index,
                // so it cleared that tab's selected state. Here the old tab also gets its off icon
                // back before selectedTab moves to the new page.
                if (selectedTab != -1 && selectedTab != i) {
                    icons.get(selectedTab).setImageResource(host.getOffIcon(selectedTab));
                }
                selectedTab = i;
                host.onTabSelected(i);
            }
        });

        // Deferred to layout because the arrow step and the drawn badge depend on measured sizes.
        runOnRootLayout(new LayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One step is a hundredth of the badge height; for example, a 300 px badge moves 3
                // px per repeat. The -50..50 offset range therefore spans half the height either
                // way.
                final float iconOffsetStep = badgeView.getHeight() / 100f;

                arrowUp.setOnTouchListener(createTouchListener(iconContainer, false, -iconOffsetStep));
                arrowDown.setOnTouchListener(createTouchListener(iconContainer, false, iconOffsetStep));
                arrowRight.setOnTouchListener(createTouchListener(iconContainer, true, iconOffsetStep));
                arrowLeft.setOnTouchListener(createTouchListener(iconContainer, true, -iconOffsetStep));

                BadgeRenderer.drawBadge(customBadge, badgeView);

                // Progress goes to 49 first and then to the stored scale, each followed by
                // onSizeChanged with the measured size, so the bar is laid out again at the
                // badge's value.
                sizeBar.setProgress(49);
                sizeBar.onSizeChanged(sizeBar.getWidth(), sizeBar.getHeight(), 0, 0);
                sizeBar.setProgress(customBadge.badgePartsOnMyBadge.get(BadgePartType.PATTERN).scale);

                sizeBar.onSizeChanged(sizeBar.getWidth(), sizeBar.getHeight(), 0, 0);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before the views are built. Without a host, fragments stays empty and
        // TabPagerAdapter reports zero pages.
        if (host != null) {
            this.fragments = host.createPages(new BadgeCustomizeListener() {
                @Override
                public void onPartChanged(BadgePart badgePart, List colors) {
                    applyPart(badgePart, colors);
                }

                @Override
                public void onColorsChanged(BadgePartType badgePartType, List colors) {
                    applyColors(badgePartType, colors);
                }

                @Override
                public int getDefaultColor() {
                    // The default is the first color of the SHAPE part. customBadge is assigned in
                    // setUpContent, so this answer needs the views to be set up.
                    int col = customBadge.badgePartsOnMyBadge.get(BadgePartType.SHAPE).colors.get(0);
                    return col;
                }
            });
        }

    }

    private void addTabClickListener(ViewGroup viewGroup, final int i) {
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(i);
            }
        });
    }

    /**
     * Each arrow gets its own Handler on the calling thread's looper. Since this is called from a
     * layout callback, the repeats run on the main thread.
     */
    private View.OnTouchListener createTouchListener(ViewGroup iconContainer, boolean horizontal, float step) {

        Handler handler = new Handler();

        return new RepeatTouchListener(this, handler, horizontal, step, iconContainer);
    }

    /**
     * Serves the holders built in onCreate. getItem records each fragment it creates in
     * fragmentsByPosition, keyed by position.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        private Map<Integer, Fragment> fragmentsByPosition = new HashMap<>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            int size = fragments.size();
            return size;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = ((FragmentHolder)fragments.get(position)).getFragment();
            fragmentsByPosition.put(position, fragment);
            return fragment;
        }

    }

    /**
     * A new pattern keeps the current offset and flip but resets its scale to defaultScale, and
     * the size bar is moved to match. Other parts are stored with their colors only. Either way
     * the part is drawn at once and the badge saved.
     */
    public void applyPart(BadgePart badgePart, List colors) {
        ViewGroup badge = (ViewGroup)rootView.findViewById(R.id.badge);
        if (badgePart.badgePartType == BadgePartType.PATTERN) {
            this.customBadge.badgePartsOnMyBadge.put(badgePart.badgePartType, new BadgePartOnMyBadge(badgePart.name, colors, offsetX, offsetY, defaultScale, flipped));
            BadgeRenderer.drawPatternPart(badgePart, colors, badge, offsetX, offsetY, defaultScale, flipped, badge.getHeight());
            this.sizeBar.setProgress(defaultScale);

            sizeBar.onSizeChanged(sizeBar.getWidth(), sizeBar.getHeight(), 0, 0);
        } else {
            this.customBadge.badgePartsOnMyBadge.put(badgePart.badgePartType, new BadgePartOnMyBadge(badgePart.name, colors));
            BadgeRenderer.drawPart(badgePart, colors, badge);
        }
        host.save();
    }


    public void applyColors(BadgePartType badgePartType, List colors) {
        // Does nothing when the badge has no entry for this part type.
        BadgePartOnMyBadge item = (BadgePartOnMyBadge) this.customBadge.badgePartsOnMyBadge.get(badgePartType);
        if (item != null) {
            BadgePart badgePart  = item.getBadgePart();
            this.customBadge.badgePartsOnMyBadge.get(badgePartType).colors = colors;

            ViewGroup badge = (ViewGroup)rootView.findViewById(R.id.badge);

            // Tints one ImageView per image of the part, in getViewsIds order. Images beyond the
            // colors list keep their old tint, so three images with two colors leave the third
            // unchanged.
            for (int i = 0; i < badgePart.images.size(); i++) {

                ImageView imageView = (ImageView)badge.findViewById(badgePart.badgePartType.getViewsIds().get(i));

                if (i < colors.size()) {
                    int col = ((Integer)colors.get(i)).intValue();
                    imageView.setColorFilter(col);
                }
            }
            host.save();
        }
    }

    /**
     * Like setOffset and setScale, this changes the stored entry in place and saves it. None of
     * them redraws; callers update the views themselves.
     */
    public void setFlipped(BadgePartType badgePartType, boolean flipped) {
        BadgePartOnMyBadge item = (BadgePartOnMyBadge) this.customBadge.badgePartsOnMyBadge.get(badgePartType);
        if (item != null) {
            item.flipped = flipped;
            host.save();
        }

    }

    /**
     * RepeatRunnable calls this on every repeat with the current offset steps, keeping the badge
     * in step while an arrow is held.
     */
    public void setOffset(BadgePartType badgePartType, int x, int y) {
        BadgePartOnMyBadge item = (BadgePartOnMyBadge) this.customBadge.badgePartsOnMyBadge.get(badgePartType);
        if (item != null) {
            item.x = x;
            item.y = y;
            host.save();
        }
    }

    public void setScale(BadgePartType badgePartType, int scale) {
        BadgePartOnMyBadge item = (BadgePartOnMyBadge) this.customBadge.badgePartsOnMyBadge.get(badgePartType);
        if (item != null) {
            item.scale = scale;
            host.save();
        }
    }

    /**
     * The host hands this to the pages through createPages. Page callbacks change the badge
     * through it.
     */
    public interface BadgeCustomizeListener {

        void onPartChanged(BadgePart part, List<Integer> colors);
        void onColorsChanged(BadgePartType badgePartType, List<Integer> colors);
        int getDefaultColor();
    }

    /**
     * Implemented by BadgeCreatorHost. Tab indexes run from 0 to getTabCount() - 1 and must be
     * valid for the icon and title methods.
     */
    public interface BadgeCustomizeHost {

        int getTabCount();
        void onTabSelected(int tab);
        int getOffIcon(int index);
        CustomBadge getBadge();
        String getTabTitle(int i);
        int getOnIcon(int index);
        void save();
        int getInitialTab();
        List<FragmentHolder> createPages(BadgeCustomizeListener listener);
    }

    /**
     * Must run before selectedTab is updated. It marks tab i selected with its on icon and
     * unselects the tab at the old selectedTab; when i equals selectedTab, only the select step
     * happens.
     */
    private void updateTabSelection(int i, List<Integer> tabButtons) {
        ViewGroup tab = (ViewGroup)tabLayout.findViewById(tabButtons.get(i));
        tab.setSelected(true);
        ((ImageView)menuIcons.get(i)).setImageResource(host.getOnIcon(i));

        if (selectedTab != i) {
            tab = (ViewGroup)tabLayout.findViewById(tabButtons.get(selectedTab));
            tab.setSelected(false);
        }
    }

}
