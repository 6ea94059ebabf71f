package com.solvenix.smoqgames27.badgecreator;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static registry of badge parts keyed by name, the badge twin of app.kit.ui.KitPartRegistry.
 * Registration order fixes the position of a part among the parts of its type; CustomBadge stores
 * that position (BadgePart.index) in one byte, so the order must not change. Each part lists one
 * image per colour layer, tinted in order with the part's colours (at most 4 layers for a pattern,
 * 5 for a shape: the image views of BadgePartType).
 */
public abstract class CustomBadgeDao {

    private static Map<String, BadgePart> partsByName = new LinkedHashMap<>();

    private static void register(BadgePart part) {
        if (partsByName.containsKey(part.name)) {
            throw new RuntimeException("duplicate badge part: " + part.name);
        }
        partsByName.put(part.name, part);
    }

    static {
        register(new BadgePart(0, "PATTERN1", BadgePartType.PATTERN, new ArrayList<Integer>(Arrays.asList(R.drawable.badge_pattern1))));
        register(new BadgePart(1, "PATTERN2", BadgePartType.PATTERN, new ArrayList<Integer>(Arrays.asList(R.drawable.badge_pattern2))));
        register(new BadgePart(2, "PATTERN3", BadgePartType.PATTERN, new ArrayList<Integer>(Arrays.asList(R.drawable.badge_pattern3))));
        register(new BadgePart(3, "PATTERN4", BadgePartType.PATTERN, new ArrayList<Integer>(Arrays.asList(R.drawable.badge_pattern4_1, R.drawable.badge_pattern4_2))));

        register(new BadgePart(0, "SHAPE1", BadgePartType.SHAPE, new ArrayList<Integer>(Arrays.asList(R.drawable.badge_shape1_fill, R.drawable.badge_shape1_border))));
        register(new BadgePart(1, "SHAPE2", BadgePartType.SHAPE, new ArrayList<Integer>(Arrays.asList(R.drawable.badge_shape2_fill, R.drawable.badge_shape2_border))));
        register(new BadgePart(2, "SHAPE3", BadgePartType.SHAPE, new ArrayList<Integer>(Arrays.asList(R.drawable.badge_shape3_fill, R.drawable.badge_shape3_border))));
    }

    /**
     * Returns null for an unknown name.
     */
    public static BadgePart getBadgePart(String name) {
        return partsByName.get(name);
    }

    /**
     * The parts of one type, in registration order, in a fresh list.
     */
    public static List<BadgePart> getFilteredBadgeParts(BadgePartType type) {
        List<BadgePart> list = new ArrayList<>();
        for (BadgePart part : partsByName.values()) {
            if (part.getBadgePartType() == type) {
                list.add(part);
            }
        }
        return list;
    }

    /**
     * position is the stored byte (the part's index among its type); returns null when no part of
     * the type has that position.
     */
    public static BadgePart getBadgePartFromPosition(int position, BadgePartType type) {
        List<BadgePart> list = getFilteredBadgeParts(type);
        if (position >= 0 && position < list.size()) {
            return list.get(position);
        }
        return null;
    }
}
