/*
 * Converts a badge's parts to and from three packed longs: one long for part indices and pattern
 * placement, one for the pattern colors and one for the shape colors. getBadgePartsOnMyBadge
 * decodes into a new map, while badgeInfosToLong and badgeColorsToLong encode an instance's map.
 * The reader and writers must agree on byte positions, which follow the declaration order of
 * BadgePartType. The copy constructor deep-copies the parts, so an edited copy leaves the source
 * badge untouched.
 */
package com.solvenix.smoqgames27.badgecreator;

import android.util.Log;

import app.kit.ui.KitColorAdapter;
import app.util.ByteUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomBadge {
    public int id;
    public Map<BadgePartType, BadgePartOnMyBadge> badgePartsOnMyBadge;

    public CustomBadge(int id, Map<BadgePartType, BadgePartOnMyBadge> badgePartsOnMyBadge) {
        this.id = id;
        this.badgePartsOnMyBadge = badgePartsOnMyBadge;
    }

    /**
     * Bounds val to [min, max]; for example, clamp(120, -50, 50) gives 50.
     */
    private static int clamp(int val, int min, int max) {
        if (val < min) {
            return min;
        } else if (val > max) {
            return max;
        }

        return val;
    }

    /**
     * Byte -1 marks a missing part or an unused color slot; because decoding skips it, palette
     * index 255 cannot be stored.
     */
    public static final byte EMPTY_VALUE = (byte) -1;

    /**
     * infos byte 0 is the pattern's part index, bytes 1 and 2 are x and y plus 50, byte 3 is the
     * scale, byte 4 is the flip flag and byte 5 is the shape's part index.
     */
    public static Map<BadgePartType, BadgePartOnMyBadge> getBadgePartsOnMyBadge(long infoLong, long colorsLong, long scheme) {
        byte[] infos = ByteUtils.longToBytes(infoLong);
        byte[] colors = ByteUtils.longToBytes(colorsLong);
        byte[] shape = ByteUtils.longToBytes(scheme);

        Map<BadgePartType, BadgePartOnMyBadge> map = new HashMap<>();

        List<Integer> colorsList = longToBadgeColors(colors);
        List<Integer> shapeColorsList = longToBadgeColors(shape);

        for (BadgePartType type : BadgePartType.values()) {
            if (type == BadgePartType.PATTERN) {
                List<Integer> bColors = new ArrayList<>();
                for (int i = 0; i < type.getColorsNum(); i++) {
                    // Takes colors from the front in order; the decoded list must hold at least
                    // getColorsNum() entries, or remove(0) throws IndexOutOfBoundsException.
                    bColors.add(colorsList.remove(0));
                }

                BadgePartOnMyBadge p = new BadgePartOnMyBadge(CustomBadgeDao.getBadgePartFromPosition(infos[0], type).name, bColors);
                // Stored offsets are shifted by 50, so a stored 70 gives x = 20 and a stored 0
                // gives -50.
                p.x = clamp(infos[1] - 50, -50, 50);
                p.y = clamp(infos[2] - 50, -50, 50);
                // A stored 0 or a negative byte becomes scale 1.
                p.scale = clamp(infos[3], 1, 100);
                // Any stored value other than 1 reads as not flipped.
                p.flipped = (infos[4] == 1);

                map.put(type, p);
                Log.i("smok2", "pattern " + CustomBadgeDao.getBadgePartFromPosition(infos[0], type).name);
            } else {

                List<Integer> bColors = new ArrayList<>();
                for (int i = 0; i < type.getColorsNum(); i++) {
                    bColors.add(shapeColorsList.remove(0));
                }
                // The shape keeps the constructor defaults for position, scale and flip, since
                // only its part index is stored.
                map.put(type, new BadgePartOnMyBadge(CustomBadgeDao.getBadgePartFromPosition(infos[5], type).name, bColors));

                Log.i("smok2", "shape " + CustomBadgeDao.getBadgePartFromPosition(infos[5], type).name);
            }
        }
        return map;
    }

    public static List<Integer> longToBadgeColors(byte[] data) {
        List<Integer> list = new ArrayList<>();
        for (byte b : data) {
            // EMPTY_VALUE marks an unused color slot
            if (b == EMPTY_VALUE) {
                continue;
            }
            // Java bytes are signed, so negative values are shifted up by 256 before the palette
            // lookup: -56 becomes 200.
            int index = b < 0 ? b + 256 : b;
            list.add(KitColorAdapter.colorAt(index));
        }
        return list;
    }

    public long badgeColorsToLong(BadgePartType type) {
        byte[] colors = new byte[8];
        int index = 0;
        BadgePartOnMyBadge badgePartOnMyBadge = badgePartsOnMyBadge.get(type);
        if (badgePartOnMyBadge != null) {
            List<Integer> colorList = badgePartOnMyBadge.colors;
            if (colorList != null) {
                Iterator<Integer> iterator = colorList.iterator();
                while (iterator.hasNext()) {
                    // Each color is stored as its palette index; more than eight colors would
                    // overrun the array.
                    colors[index++] = KitColorAdapter.colorIndexOf(iterator.next().intValue());
                }
            }
        } else {
            // A missing part writes getColorsNum() empty markers, which decoding skips.
            for (int i = 0; i < type.getColorsNum(); i++) {
                colors[index++] = EMPTY_VALUE;
            }
        }

        // Zero is a valid palette index, so longToBadgeColors returns these padding slots as
        // colors; on decode only the first getColorsNum() are taken.
        while (index < 8) {
            colors[index++] = 0;
        }
        return ByteUtils.bytesToLong(colors);
    }

    public long badgeInfosToLong() {
        byte[] infos = new byte[8];
        int index = 0;

        for (BadgePartType type : BadgePartType.values()) {
            BadgePartOnMyBadge badgePartOnMyBadge = badgePartsOnMyBadge.get(type);
            if (badgePartOnMyBadge != null) {
                // When the pattern is present, it adds four placement bytes after its index, so
                // the shape's index lands at byte 5 as the reader expects.
                infos[index++] = (byte) badgePartOnMyBadge.getBadgePart().index;
                if (type == BadgePartType.PATTERN) {
                    Log.i("smok2", "badgeInfosToLong x  " + badgePartOnMyBadge.x + " y " + badgePartOnMyBadge.y + " scale " + badgePartOnMyBadge.scale);
                    // Offsets are stored plus 50, the inverse of the decode step; values outside
                    // -50..50 come back clamped.
                    infos[index++] = (byte) (badgePartOnMyBadge.x + 50);
                    infos[index++] = (byte) (badgePartOnMyBadge.y + 50);
                    infos[index++] = (byte) badgePartOnMyBadge.scale;
                    infos[index++] = (byte) (badgePartOnMyBadge.flipped ? 1 : 0);
                }
            } else {
                infos[index++] = EMPTY_VALUE;
            }
        }

        return ByteUtils.bytesToLong(infos);
    }

    /**
     * Copies each part, including its colors list; the LinkedHashMap keeps the key iteration order
     * of v's map.
     */
    public CustomBadge(CustomBadge v) {
        this.id = v.id;
        Map<BadgePartType, BadgePartOnMyBadge> map = new LinkedHashMap<>();
        for (BadgePartType type : v.badgePartsOnMyBadge.keySet()) {
            map.put(type, new BadgePartOnMyBadge(v.badgePartsOnMyBadge.get(type)));
        }

        this.badgePartsOnMyBadge = map;
    }
}
