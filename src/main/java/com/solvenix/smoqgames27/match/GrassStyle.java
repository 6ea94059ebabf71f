/*
 * Describes one grass choice. resId is the pattern image, and masked decides whether applyGrass
 * cuts the field bitmap with it or shows resId directly.
 */
package com.solvenix.smoqgames27.match;

public class GrassStyle {

    int resId;
    int altResId;
    boolean masked;

    public GrassStyle(int resId, int altResId) {
        this.resId = resId;
        this.altResId = altResId;
        // The two-argument form always makes a masked style.
        masked = true;
    }

    public GrassStyle(int resId, int altResId, boolean masked) {
        this.resId = resId;
        this.altResId = altResId;
        this.masked = false;
    }
}
