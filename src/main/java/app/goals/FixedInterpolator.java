/*
 * Holds the ball or a player at one point: getX and getY return the constructor's values, and getZ
 * returns 0, for every time.
 */
package app.goals;

public class FixedInterpolator implements Interpolator2 {

    float fixedX, fixedY;

    public FixedInterpolator(float x, float y) {
        this.fixedX = x;
        this.fixedY = y;
    }

    @Override
    public float getZ(float seconds) {
        return 0;
    }

    @Override
    public float getX(float seconds) {
        return fixedX;
    }

    @Override
    public float getY(float seconds) {
        return fixedY;
    }
}
