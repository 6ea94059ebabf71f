package app.goals;

/**
 * Mutable two-dimensional point; the replay code reads and writes x and y directly.
 */
public class Point2 {
    public float x;
    public float y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
