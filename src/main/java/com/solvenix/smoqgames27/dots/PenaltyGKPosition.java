/*
 * Three goalkeeper end points at x 0.45, 0.50 and 0.55, the same x values as the bottom ball
 * targets, with ids 0 to 2.
 */
package com.solvenix.smoqgames27.dots;

import app.goals.Point2;

public enum PenaltyGKPosition {

    LEFT(new Point2(0.45f, 0.005f), 0),
    MIDDlE(new Point2(0.50f, 0.005f), 1),
    RIGHT(new Point2(0.55f, 0.005f), 2);

    public Point2 endPos;
    public int id;

    PenaltyGKPosition(Point2 endPos, int id) {
        this.id = id;
        this.endPos = endPos;
    }
}
