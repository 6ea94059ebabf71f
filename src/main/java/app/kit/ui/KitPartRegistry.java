/*
 * Builds a fixed catalogue of kit parts once, in the static initializer, keyed by each entry's
 * name. Entries are registered in list order into a LinkedHashMap, which keeps that order.
 * partsOfType therefore returns the entries of one type in declaration order, and partAt picks by
 * position within that list. findPart looks an entry up directly by its key.
 */
package app.kit.ui;

import com.solvenix.smoqgames27.kitcreator.KitPartType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class KitPartRegistry {

    /**
     * Insertion order is what gives partsOfType and partAt their positions; the map is filled only
     * by the static block.
     */
    private static Map<String, KitPartEntry> partsByKey = new LinkedHashMap<>();

    /**
     * A repeated key throws. Inside the static block, that surfaces as ExceptionInInitializerError
     * on the first use of the class.
     */
    private static void register(String key, KitPartEntry part) {
        if (partsByKey.containsKey(key)) {
            throw new RuntimeException("powielony klucz:" + key);
        }

        partsByKey.put(key, part);
    }

    /**
     * Scans every entry on each call and returns a new list, which is empty when no entry has the
     * type.
     */
    public static List partsOfType(KitPartType partType) {
        List list = new ArrayList<>();

        for (KitPartEntry entry : partsByKey.values()) {
            if (entry.getPartType() == partType) {
                list.add(entry);
            }
        }

        return list;
    }

    static {
        // Within each type, the leading numbers run 0, 1, 2 in the same order the entries are
        // added, so each equals the entry's position in partsOfType.
        List<KitPartEntry> parts = new ArrayList<>();

        parts.add(new KitPartEntry(0, "BACKGROUND", KitPartType.BACKGROUND, new ArrayList<Integer>(Arrays.asList(R.drawable.kit_background))));

        // Each collar lists three drawables; the background and the other entries list one.
        parts.add(new KitPartEntry(0, "COLLAR1", KitPartType.COLLAR, new ArrayList<Integer>(Arrays.asList(R.drawable.collar1_inside, R.drawable.collar1_outside, R.drawable.collar1_obw))));
        parts.add(new KitPartEntry(1, "COLLAR2", KitPartType.COLLAR, new ArrayList<Integer>(Arrays.asList(R.drawable.collar2_inside, R.drawable.collar2_outside, R.drawable.collar2_obw))));
        parts.add(new KitPartEntry(2, "COLLAR3", KitPartType.COLLAR, new ArrayList<Integer>(Arrays.asList(R.drawable.collar3_inside, R.drawable.collar3_outside, R.drawable.collar3_obw))));

        // Adds the same 17 pattern drawables once for each of the three pattern types. The
        // _1/_2/_3 suffix keeps keys unique across types; for example, i = 1 yields "PATTERN5_2"
        // of type PATTERN2.
        for(int i=0;i<3;i++) {
            KitPartType patternType = null;
            if(i==0) {
                patternType = KitPartType.PATTERN;
            } else if(i==1) {
                patternType = KitPartType.PATTERN2;
            } else {
                patternType = KitPartType.PATTERN3;
            }

            parts.add(new KitPartEntry(0, "PATTERN1_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.new_pattern1))));
            parts.add(new KitPartEntry(1, "PATTERN2_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.new_pattern2))));
            parts.add(new KitPartEntry(2, "PATTERN3_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.new_pattern3))));
            parts.add(new KitPartEntry(3, "PATTERN4_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.new_pattern4))));
            parts.add(new KitPartEntry(4, "PATTERN5_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.new_pattern5))));
            parts.add(new KitPartEntry(5, "PATTERN6_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.new_pattern6))));

            parts.add(new KitPartEntry(6, "PATTERN7_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.pattern1))));
            parts.add(new KitPartEntry(7, "PATTERN8_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.pattern2))));

            parts.add(new KitPartEntry(8, "PATTERN9_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.juve_middle))));

            parts.add(new KitPartEntry(9, "PATTERN10_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.sides))));
            parts.add(new KitPartEntry(10, "PATTERN11_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.side_bars))));

            parts.add(new KitPartEntry(11, "PATTERN12_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.croatian_pattern))));
            parts.add(new KitPartEntry(12, "PATTERN13_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.croatian_pattern2))));

            parts.add(new KitPartEntry(13, "PATTERN14_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.kit_part_gradient))));
            parts.add(new KitPartEntry(14, "PATTERN15_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.middle_stripe))));
            parts.add(new KitPartEntry(15, "PATTERN16_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.stripes2))));

            parts.add(new KitPartEntry(16, "PATTERN17_" + (i + 1), patternType, new ArrayList<Integer>(Arrays.asList(R.drawable.rekawki))));
        }

        parts.add(new KitPartEntry(0, "SPONSOR1", KitPartType.SPONSOR, new ArrayList<Integer>(Arrays.asList(R.drawable.about_menu))));
        parts.add(new KitPartEntry(1, "SPONSOR2", KitPartType.SPONSOR, new ArrayList<Integer>(Arrays.asList(R.drawable.fut_champions_menu))));
        parts.add(new KitPartEntry(2, "SPONSOR3", KitPartType.SPONSOR, new ArrayList<Integer>(Arrays.asList(R.drawable.splash))));
        parts.add(new KitPartEntry(3, "SPONSOR4", KitPartType.SPONSOR, new ArrayList<Integer>(Arrays.asList(R.drawable.insta_icon))));
        parts.add(new KitPartEntry(4, "SPONSOR5", KitPartType.SPONSOR, new ArrayList<Integer>(Arrays.asList(R.drawable.doge_sponsor))));

        for (KitPartEntry part : parts) {
            // Keys come from each entry's name field, so two entries with the same name would stop
            // initialization.
            register(part.name, part);
        }
    }

    public static KitPartEntry findPart(String key) {
        // Returns null for an unknown key.
        return partsByKey.get(key);
    }

    /**
     * Returns null when i is past the end; for example, partAt(17, PATTERN) finds only 17 entries
     * at 0 to 16. partAt(2, COLLAR) gives the COLLAR3 entry. A negative i throws from list.get.
     */
    public static KitPartEntry partAt(int i, KitPartType partType) {
        List list = partsOfType(partType);
        if(list.size() > i) {
            return (KitPartEntry) list.get(i);
        }

        return null;
    }
}
