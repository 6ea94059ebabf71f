/*
 * Acts as the BadgePartChooserFragment host for one badge part type, reading current parts and
 * colors from a CustomBadge and forwarding each choice to a BadgeCustomizeListener. getFragment
 * creates the fragment and injects this object as its host. The selected part is stored here, so
 * the fragment reads the new part back after each selection.
 */
package com.solvenix.smoqgames27.badgecreator;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

import java.util.List;
import java.util.Map;

public class BadgePartDataSource implements BadgePartChooserFragment.BadgePartHost, Screen {
    private CustomBadge badge;
    private BadgeCustomizeFragment.BadgeCustomizeListener callback;
    private MainActivity context;
    private BadgePart selectedPart;
    private BadgePartType partType;

    /**
     * Returns null when the badge has no entry for the type, which the fragment takes as its cue
     * to fill in default colors.
     */
    private List getColorsForType(BadgePartType type) {
        Map<BadgePartType, BadgePartOnMyBadge> partsOnMyBadge = this.badge.badgePartsOnMyBadge;
        if (partsOnMyBadge.containsKey(type)) {
            return partsOnMyBadge.get(type).colors;
        }
        return null;
    }

    public BadgePartDataSource(MainActivity context, BadgeCustomizeFragment.BadgeCustomizeListener callback, int ordinal, CustomBadge badge) {
        this.context = context;
        this.callback = callback;
        // The ordinal is an index into BadgePartType.values(), and the badge must already hold an
        // entry for that type: otherwise get returns null and the getBadgePart call throws.
        this.partType = BadgePartType.values()[ordinal];
        this.badge = badge;
        this.selectedPart = badge.badgePartsOnMyBadge.get(this.partType).getBadgePart();
    }

    @Override
    public Fragment getFragment() {
        BadgePartChooserFragment fragment = new BadgePartChooserFragment();
        fragment.host = this;
        return fragment;
    }

    @Override
    public int getSlotCount() {
        return this.callback.getDefaultColor();
    }

    @Override
    public List getSelectedColors() {
        return getColorsForType(this.partType);
    }

    @Override
    public void saveColors(BadgePartType type,List list) {
        this.callback.onColorsChanged(type,list);
    }

    @Override
    public void selectPart(BadgePart part, List list) {
        this.selectedPart = part;
        this.callback.onPartChanged(part, list);
    }

    @Override
    public List getFilteredParts(BadgePartType type) {
        return CustomBadgeDao.getFilteredBadgeParts(type);
    }

    @Override
    public BadgePartType getPartType() {
        return this.partType;
    }

    @Override
    public BadgePart getSelectedPart() {
        return this.selectedPart;
    }
}
