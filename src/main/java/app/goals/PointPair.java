/*
 * Start and end Point2 of a straight path, read by TimedSegment.
 */
package app.goals;

public class PointPair {
    Point2 start;
    Point2 end;

    public PointPair(Point2 start, Point2 end) {
        this.start = start;
        this.end = end;
    }
}
