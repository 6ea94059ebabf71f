/*
 * Describes a part placed on a user's badge: which part by name, its colors, its offset, its scale
 * and its flip flag. The copy constructor gives each copy its own colors list.
 */
package com.solvenix.smoqgames27.badgecreator;

import java.util.ArrayList;
import java.util.List;

public class BadgePartOnMyBadge {
    public String badgePartName;
    public List<Integer> colors;
    public int x;
    public int y;
    public int scale;
    public boolean flipped;

    public BadgePartOnMyBadge(String badgePartName, List<Integer> colors) {
        // A new part starts at offset 0,0 with scale 50 and not flipped.
        this(badgePartName, colors, 0, 0, 50, false);
    }

    /**
     * Resolves the stored name through CustomBadgeDao on each call, so renaming a part breaks the
     * lookup.
     */
    public BadgePart getBadgePart() {
        return CustomBadgeDao.getBadgePart(badgePartName);
    }

    public BadgePartOnMyBadge(String badgePartName, List<Integer> colors, int x, int y, int scale, boolean flipped) {
        this.badgePartName = badgePartName;
        this.colors = colors;
        this.scale = scale;
        this.flipped = flipped;
        this.x = x;
        this.y = y;
    }

    public BadgePartOnMyBadge(BadgePartOnMyBadge v) {
        this.badgePartName = v.badgePartName;
        this.colors = new ArrayList<>(v.colors);
        this.scale = v.scale;
        this.flipped = v.flipped;
        this.x = v.x;
        this.y = v.y;
    }
}
