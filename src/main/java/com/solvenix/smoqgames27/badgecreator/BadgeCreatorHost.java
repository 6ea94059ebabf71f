/*
 * Backs the badge editor screen by holding the badge being edited, building a default one through
 * BadgeRenderer when none is passed, and answering the editor fragment's questions about tabs,
 * icons, titles and pages. The tab count comes from the off-icon list, so the off-icon list, the
 * on-icon list and the BadgePartType order must stay aligned by index. Each save hands the same
 * badge object to the callback, so the caller sees the edits the fragment made in place.
 */
package com.solvenix.smoqgames27.badgecreator;

import com.google.gson.Gson;
import com.smoqgames.smoq27.R;

import badges.BadgeRenderer;
import app.game.MainActivity;
import app.packs.FragmentHolder;
import app.ui.Screen;

import java.util.Arrays;
import java.util.List;

public class BadgeCreatorHost implements Screen, BadgeCustomizeFragment.BadgeCustomizeHost {

    private MainActivity resources;
    private CustomBadge badge;
    private BadgeSaveCallback fragment;
    /**
     * Two entries, so getTabCount returns 2 and the fragment keeps only two of its five tab
     * buttons visible.
     */
    private List offIcons = Arrays.asList(R.drawable.badge_image_off, R.drawable.badge_shape_off);
    private List onIcons = Arrays.asList(R.drawable.badge_image_on, R.drawable.badge_shape_on);
    public static int selectedTab = 0;
    public BadgeCreatorHost(MainActivity resources, CustomBadge customBadge, BadgeSaveCallback fragment) {
        this.resources = resources;
        this.badge = customBadge;
        this.fragment = fragment;

        if (customBadge==null) {
            badge = BadgeRenderer.createDefaultBadge();
            Gson gson = new Gson();
            gson.toJson(this.badge);

        }
    }


    @Override
    public androidx.fragment.app.Fragment getFragment() {
        return BadgeCustomizeFragment.newInstance(this);
    }

    @Override
    public int getTabCount() {
        return offIcons.size();
    }

    @Override
    public void onTabSelected(int tab) {
        this.selectedTab = tab;
    }

    @Override
    public int getOffIcon(int index) {
        return ((Integer)offIcons.get(index)).intValue();
    }

    @Override
    public CustomBadge getBadge() {
        return badge;
    }

    @Override
    public String getTabTitle(int i) {
        // Index i is used directly as a BadgePartType ordinal, so tab 0 shows the title of the
        // first enum constant.
        return resources.getString(BadgePartType.values()[i].getTitleId());
    }

    @Override
    public int getOnIcon(int index) {
        return ((Integer)onIcons.get(index)).intValue();
    }

    @Override
    public int getInitialTab() {
        return 0;
    }

    @Override
    public List<FragmentHolder> createPages(BadgeCustomizeFragment.BadgeCustomizeListener listener) {
        // Page indexes 0 and 1 follow the tab order. Both pages share this badge and the
        // fragment's listener.
        return Arrays.asList(new FragmentHolder(new BadgePartDataSource(this.resources, listener, 0,
                this.badge)),
                new FragmentHolder(new BadgePartDataSource(this.resources, listener, 1, this.badge)));
    }

    @Override
    public void save() {
        Gson gson = new Gson();
        gson.toJson(this.badge);
        this.fragment.onSaved(this.badge);
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    public interface BadgeSaveCallback {
        void onSaved(CustomBadge customBadge);
    }
}
