package app.formation;

/**
 * The name FormationRegistry gives a FieldPosition.
 */
public class Position extends FieldPosition {

    public Position(double x, double y) {
        super(x, y);
    }
}
