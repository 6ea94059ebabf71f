/*
 * Holds one selectable kit part: its id, name and type, plus the drawable ids of its image layers.
 * KitPartAdapter.bindViews matches these ids by position to the type's view ids.
 */
package app.kit.ui;

import com.solvenix.smoqgames27.kitcreator.KitPartType;

import java.util.ArrayList;
import java.util.List;

public class KitPartEntry {
    public int id;
    public String name;
    public List<Integer> imageIds;
    public KitPartType partType;

    public KitPartEntry(int id, String name, KitPartType partType, ArrayList imageIds) {
        this.id = id;
        this.name = name;
        // The given list is stored as it is, so later changes to it show up in this entry.
        this.imageIds = imageIds;
        this.partType = partType;
    }

    public KitPartType getPartType() {
        return this.partType;
    }
}
