/*
 * A player's shirt number and target, plus a position that the animator overwrites each frame.
 */
package app.goals;

public class PlayerState {
    Point2 position;
    Point2 target;
    int number;

    public PlayerState(int number, Point2 position, Point2 target) {
        this.position = position;
        this.target = target;
        this.number = number;
    }
}
