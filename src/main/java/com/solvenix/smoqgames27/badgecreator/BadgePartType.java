/*
 * Lists the badge part categories. Each one carries the view ids that show its choices, how many
 * colors it takes and the string resource for its title.
 */
package com.solvenix.smoqgames27.badgecreator;

import com.smoqgames.smoq27.R;

import java.util.Arrays;
import java.util.List;

public enum BadgePartType {

    /**
     * The declaration order matters: CustomBadge walks values() in this order to place bytes in
     * its packed longs.
     */
    PATTERN(Arrays.asList(R.id.icon1_1, R.id.icon1_2, R.id.icon1_3, R.id.icon1_4), 5, R.string.image),
    SHAPE(Arrays.asList(R.id.shape1, R.id.shape2, R.id.shape3, R.id.shape4, R.id.shape5), 5, R.string.background);

    private List<Integer> viewsIds;
    private int titleId;

    private BadgePartType(List<Integer> viewsIds, int colorsNum, int titleId) {
        this.colorsNum = colorsNum;
        this.viewsIds = viewsIds;
        this.titleId = titleId;
    }

    public int getTitleId() {
        return titleId;
    }

    public List<Integer> getViewsIds() {
        return viewsIds;
    }

    private int colorsNum;

    public int getColorsNum() {
        return colorsNum;
    }
}
