/*
 * Holds a custom kit as a map from part type to the chosen part and its colours. It packs the kit
 * into two 8-byte longs and unpacks it again. The parts long has one byte per KitPartType in enum
 * order, holding the part id or EMPTY_VALUE. The colours long lists colour indices part by part in
 * that same order. Unpacking reads the part names first, then hands each present part as many
 * colours as its type takes, from the front of the colour list. That only works because packing
 * writes the colours in the same enum order.
 */
package com.solvenix.smoqgames27.kitcreator;

import app.util.ByteUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.kit.ui.KitColorAdapter;
import app.kit.ui.KitPartRegistry;
import app.kit.ui.KitPartEntry;

public class CustomKit {
    public int id;
    public Map<KitPartType, KitPartOnMyKit> kitPartsOnMyKit;

    public CustomKit(int id, Map<KitPartType, KitPartOnMyKit> kitPartsOnMyKit) {
        this.id = id;
        this.kitPartsOnMyKit = kitPartsOnMyKit;
    }

    /**
     * Worked example: PATTERN has colour a and COLLAR has colours b and c, and every other part is
     * absent. The colour bytes are [a, -1, -1, b, c, -1, 0, 0]. Decoding drops the -1s, PATTERN
     * takes a, COLLAR takes b and c, and the trailing zeros are left unused.
     */
    public static Map<KitPartType, KitPartOnMyKit> getKitPartsOnMyKit(long kitParts, long kitColors) {
        byte[] kitPartsBytes = ByteUtils.longToBytes(kitParts);
        byte[] kitColorsBytes = ByteUtils.longToBytes(kitColors);
        // The order of this map doesn't matter, because packing walks KitPartType.values(), not
        // the map.
        Map<KitPartType, KitPartOnMyKit> result = new HashMap<>();
        List<String> partsNameList = longToKitPartNames(kitPartsBytes);
        List<Integer> colorsList = longToKitColors(kitColorsBytes);
        int index = 0;
        for (KitPartType kitPartType : KitPartType.values()) {
            String kitPartName = partsNameList.get(index);
            List<Integer> kitPartColors = new ArrayList<>();
            if (kitPartName != null) {
                for (int i = 0; i < kitPartType.getColorsNum(); i++) {
                    // remove(0) calls the int overload, so it takes the first remaining colour by
                    // index rather than removing the value 0.
                    kitPartColors.add(colorsList.remove(0));
                }
                result.put(kitPartType, new KitPartOnMyKit(kitPartName, kitPartColors));
            }
            index++;
        }
        return result;
    }

    public static List<Integer> longToKitColors(byte[] bytes) {
        List<Integer> colors = new ArrayList<>();
        // Colour slots of absent parts hold EMPTY_VALUE, so skipping them lines the remaining
        // colours up with the parts that are present.
        for (int v : bytes) {
            if (v == EMPTY_VALUE) {
                continue;
            } else if (v < 0) {
                // Turns the signed byte back into an index from 0 to 255. For example, -56 becomes
                // 200.
                v += 256;
            }
            colors.add(KitColorAdapter.colorAt(v));
        }
        return colors;
    }

    public static List<String> longToKitPartNames(byte[] bytes) {
        List<String> result = new ArrayList<>();
        int i = 0;
        for (KitPartType kitPartType : KitPartType.values()) {
            // One byte per part type, read in enum order from the start of the array.
            byte kiPartNum = bytes[i];
            if (kiPartNum == EMPTY_VALUE) {
                result.add(null);
            } else {
                KitPartEntry kitPart = KitPartRegistry.partAt(kiPartNum, kitPartType);
                if (kitPart != null) {
                    result.add(kitPart.name);
                } else {
                    // If the registry has no part for that id, the part counts as absent, and
                    // getKitPartsOnMyKit gives it no colours.
                    result.add(null);
                }
            }
            i++;
        }
        return result;
    }

    /**
     * The byte 0xFF marks an absent part in the parts long and each colour slot of an absent part
     * in the colours long.
     */
    public static final byte EMPTY_VALUE = (byte)-1;

    public long kitColorsToLong() {
        byte[] kitColorsBytes = new byte[Long.SIZE / Byte.SIZE];
        int i = 0;
        for (KitPartType kitPartType : KitPartType.values()) {
            KitPartOnMyKit kitPartOnMyKit = kitPartsOnMyKit.get(kitPartType);
            if (kitPartOnMyKit != null) {
                if (kitPartOnMyKit.colors != null) {
                    for (Integer color : kitPartOnMyKit.colors) {
                        kitColorsBytes[i] = KitColorAdapter.colorIndexOf(color);
                        i++;
                    }
                }
            } else {
                // An absent part still takes up its colour slots, filled with EMPTY_VALUE. SPONSOR
                // takes no colours, so it writes nothing.
                for (int j = 0; j < kitPartType.getColorsNum(); j++) {
                    kitColorsBytes[i] = EMPTY_VALUE;
                    i++;
                }
            }
        }

        // Any unused trailing bytes are set to 0. On reading they become extra colours after the
        // parts have taken theirs, and they are ignored.
        for (; i < kitColorsBytes.length; i++) {
            kitColorsBytes[i] = 0;
        }

        return ByteUtils.bytesToLong(kitColorsBytes);
    }

    public long kitPartsToLong() {
        byte[] kitParls = new byte[Long.SIZE / Byte.SIZE];
        int i = 0;
        for (KitPartType kitPartType : KitPartType.values()) {
            KitPartOnMyKit kitPartOnMyKit = kitPartsOnMyKit.get(kitPartType);
            if (kitPartOnMyKit != null) {
                // The (byte) cast keeps only the low 8 bits of the id. longToKitPartNames passes
                // that byte back to partAt unchanged.
                kitParls[i] = (byte)kitPartOnMyKit.getKitPart().id;
                i++;
            } else {
                kitParls[i] = EMPTY_VALUE;
                i++;
            }
        }
        return ByteUtils.bytesToLong(kitParls);
    }

    /**
     * Deep copy: each part gets its own KitPartOnMyKit with its own colour list, and null entries
     * are dropped.
     */
    public CustomKit(CustomKit customKit) {
        this.id = customKit.id;
        Map<KitPartType, KitPartOnMyKit> map = new LinkedHashMap<>();
        for (KitPartType type : customKit.kitPartsOnMyKit.keySet()) {
            KitPartOnMyKit partOnMyKit = customKit.kitPartsOnMyKit.get(type);
            if (partOnMyKit != null) {
                map.put(type, new KitPartOnMyKit(partOnMyKit));
            }
        }
        this.kitPartsOnMyKit = map;
    }
}
