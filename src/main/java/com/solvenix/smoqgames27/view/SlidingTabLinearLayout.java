/*
 * Builds one centred TextView tab per page of the pager's adapter and keeps each tab's selected
 * state and background colour in step with the pager. setViewPager rebuilds the tabs and registers
 * a page-change listener; that listener and a tab tap both end in updateSelection.
 * setCustomTabColorizer also calls updateSelection, so a colorizer set after the pager still
 * paints the existing tabs. setDistributeEvenly only affects tabs built by a later setViewPager
 * call.
 */
package com.solvenix.smoqgames27.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.tabs.ColorSource;

/**
 * Tab strip for a ViewPager: one title per page, a tap selects the page and the selected tab is
 * marked with the colorizer's primary colour, the others with its colour for their position.
 */
public class SlidingTabLinearLayout extends LinearLayout {
    /**
     * Read only while tabs are built: true gives each tab width 0 and weight 1, so all tabs share
     * the strip equally; false sizes each tab to its title.
     */
    private boolean distributeEvenly;
    private ViewPager viewPager;
    private ColorSource colorizer;

    public SlidingTabLinearLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(ColorSource colorizer) {
        this.colorizer = colorizer;
        // With no pager yet, index 0 is passed; with no tabs added, updateSelection's loop does
        // nothing.
        updateSelection(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed before the null check, so passing null leaves an empty strip.
        removeAllViews();
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        // The adapter's count is read only here, so pages added later get no tab until
        // setViewPager is called again.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            LayoutParams params = distributeEvenly
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // A copy of the loop index for the click lambda, which cannot capture the changing i.
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, params);
        }
        updateSelection(viewPager.getCurrentItem());
    }

    private void updateSelection(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selected);
            if (colorizer != null) {
                // The selected tab's colour comes from a colour resource id resolved through
                // ContextCompat; every other tab takes resolveColor(i) directly as a colour value.
                // For example, with three tabs and page 1 selected, tab 1 gets the primary colour,
                // and tabs 0 and 2 get resolveColor(0) and resolveColor(2).
                getChildAt(i).setBackgroundColor(i == selected
                        ? ContextCompat.getColor(getContext(), colorizer.getPrimaryColor())
                        : colorizer.resolveColor(i));
            }
        }
    }
}
