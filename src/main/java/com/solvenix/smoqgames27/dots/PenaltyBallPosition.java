/*
 * Five ball end targets. Three lie on y 0 at x 0.45, 0.50 and 0.55; two lie at y -0.1 at x 0.4 and
 * 0.6. Their ids run 0 to 4.
 */
package com.solvenix.smoqgames27.dots;

import app.goals.Vector3;

public enum PenaltyBallPosition {

    LEFT_BOTTOM(new Vector3(0.45f, 0.0f, 0.0f), 0),
    MIDDlE_BOTTOM(new Vector3(0.50f, 0.0f, 0.0f), 1),
    RIGHT_BOTTOM(new Vector3(0.55f, 0.0f, 0.0f), 2),
    RIGHT_OUT(new Vector3(0.6f, -0.1f, 0), 3),
    LEFT_OUT(new Vector3(0.4f, -0.1f, 0), 4);

    public Vector3 endPos;
    public int id;

    PenaltyBallPosition(Vector3 endPos, int id) {
        this.id = id;
        this.endPos = endPos;
    }
}
