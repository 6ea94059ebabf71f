/*
 * Holds one selectable badge part: its position index, its name, its category and its list of
 * image values, all in public fields the constructor stores as passed.
 */
package com.solvenix.smoqgames27.badgecreator;

import java.util.ArrayList;
import java.util.List;

public class BadgePart {

    public int index;
    public String name;
    public List<Integer> images;
    public BadgePartType badgePartType;

    public BadgePart(int index, String name, BadgePartType badgePartType, ArrayList<Integer> images) {
        this.index = index;
        this.name = name;
        this.images = images;
        this.badgePartType = badgePartType;

    }

    public BadgePartType getBadgePartType() {
        return badgePartType;
    }
}
