package app.anim;

import android.animation.TimeInterpolator;

/**
 * Ease-in-out curve: starts and ends slowly, fastest in the middle.
 */
public class EasingInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
