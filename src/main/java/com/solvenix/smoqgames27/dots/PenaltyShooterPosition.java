/*
 * Two shooter start points at y 0.13, at x 0.47 and 0.53 on either side of 0.5.
 */
package com.solvenix.smoqgames27.dots;

import app.goals.Point2;

public enum PenaltyShooterPosition {

    LEFT(new Point2(0.47f, 0.13f)),
    RIGHT(new Point2(0.53f, 0.13f));

    public Point2 startPos;

    PenaltyShooterPosition(Point2 startPos) {
        this.startPos = startPos;
    }
}
