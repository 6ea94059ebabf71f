/*
 * Kit part types, each with the view ids that display it, the number of colours it takes and a
 * title string. CustomKit packs one part byte per constant and the colour slots in declaration
 * order. The six types take 6 part bytes and 6 colour bytes, within the 8 that each long holds.
 */
package com.solvenix.smoqgames27.kitcreator;

import com.smoqgames.smoq27.R;

import java.util.Arrays;
import java.util.List;

public enum KitPartType {
    PATTERN(Arrays.asList(R.id.kit_pattern), 1, R.string.pattern1),
    PATTERN2(Arrays.asList(R.id.kit_pattern2), 1, R.string.pattern2),
    PATTERN3(Arrays.asList(R.id.kit_pattern3), 1, R.string.pattern3),
    /**
     * The collar takes two colours and is drawn across three layer views.
     */
    COLLAR(Arrays.asList(R.id.layer1, R.id.layer2, R.id.layer3), 2, R.string.collar),
    SPONSOR(Arrays.asList(R.id.kit_sponsor), 0, R.string.sponsor),
        /**
         * BACKGROUND passes 0 in place of a title string resource.
         */
        BACKGROUND(Arrays.asList(R.id.kit_background), 1, 0);

    private List<Integer> viewsIds;
    private int colorsNum;
    private int titleId;

    KitPartType(List<Integer> viewsIds, int colorsNum, int titleId) {
        this.colorsNum = colorsNum;
        this.viewsIds = viewsIds;
        this.titleId = titleId;
    }

    public int getColorsNum() {
        return colorsNum;
    }

    public int getTitleId() {
        return titleId;
    }

    public List<Integer> getViewsIds() {
        return viewsIds;
    }
}
