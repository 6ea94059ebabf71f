package app.formation;

/**
 * A place on the pitch in percent: x from left to right, y from the attacking end (0) to the own
 * goal (100).
 */
public class FieldPosition {
    public double x;
    public double y;

    public FieldPosition(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
