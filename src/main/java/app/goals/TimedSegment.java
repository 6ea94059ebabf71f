/*
 * Moves a point in a straight line from start to end over duration frames, then holds the end
 * point.
 */
package app.goals;

public class TimedSegment implements Interpolator2 {

    int duration;
    PointPair points;

    public TimedSegment(int duration, PointPair points) {
        this.duration = duration;
        this.points = points;
    }

    @Override
    public float getX(float time) {
        // Time becomes frames at 30 per unit; for example, duration 40 and time 0.5 give frame 15
        // and x = start + 0.375 × (end − start).
        float frame = time * 30;


        if (frame >= duration) {
            return points.end.x;
        } else {
            return points.start.x + (points.end.x - points.start.x) * (frame / duration);
        }
    }

    @Override
    public float getY(float gameProgress) {
        float frame = gameProgress * 30;

        if (frame >= duration) {
            return points.end.y;
        } else {
            return points.start.y + (points.end.y - points.start.y) * (frame / duration);
        }
    }
}
