/*
 * Gives a position for a time in seconds; z defaults to 0.
 */
package app.goals;

public interface Interpolator2 {
    float getX(float seconds);

    float getY(float seconds);

    default float getZ(float seconds) {
        return 0;
    }
}
