/*
 * Holds a three-dimensional target point together with a two-dimensional origin point.
 */
package app.goals;

public class BallTarget {
    Vector3 target;
    Point2 origin;

    public BallTarget(Vector3 target, Point2 origin) {
        this.target = target;
        this.origin = origin;
    }
}
