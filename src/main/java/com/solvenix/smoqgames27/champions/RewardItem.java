/*
 * Holds one clan reward row's rank, points, title and icon. The constructor sets only rank and
 * points, so title and icon stay null until assigned.
 */
package com.solvenix.smoqgames27.champions;

import android.graphics.drawable.Drawable;

public class RewardItem {
    public int rank;
    public String title;
    public Drawable icon;
    public int points;

    public RewardItem(int rank, int points) {
        this.rank = rank;
        this.points = points;
    }
}
