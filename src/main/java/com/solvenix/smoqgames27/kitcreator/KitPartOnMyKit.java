/*
 * Holds one chosen kit part by name along with its colour list. The matching part entry is looked
 * up in the registry by that name on every call. The copy constructor gives the copy its own
 * colour list, which must not be null.
 */
package com.solvenix.smoqgames27.kitcreator;

import java.util.ArrayList;
import java.util.List;

import app.kit.ui.KitPartRegistry;
import app.kit.ui.KitPartEntry;

public class KitPartOnMyKit {
    public String kitPartName;
    public List<Integer> colors;

    public KitPartOnMyKit(String kitPartName, List<Integer> colors) {
        this.kitPartName = kitPartName;
        this.colors = colors;
    }

    public KitPartEntry getKitPart() {
        return KitPartRegistry.findPart(kitPartName);
    }

    public KitPartOnMyKit(KitPartOnMyKit kitPart) {
        this.kitPartName = kitPart.kitPartName;
        this.colors = new ArrayList<>(kitPart.colors);
    }
}
