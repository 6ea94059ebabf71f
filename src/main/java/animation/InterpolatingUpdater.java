/*
 * Maps a timestamp to an int between from and to. Before startTime it gives from and after endTime
 * it gives to. In between, it scales the elapsed time to the range 0 to 1, reshapes that with the
 * interpolator and writes the result into the holder.
 */
package animation;

import android.view.animation.Interpolator;

import render.ValueHolder;

public class InterpolatingUpdater implements Updater {

    private int from;
    private int to;
    private long startTime;
    private long endTime;
    private float duration;
    private Interpolator interpolator;
    private float delta;

    public InterpolatingUpdater (int from, int to, long startTime, long endTime, Interpolator interpolator) {
        this.from = from;
        this.to = to;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = endTime - startTime;
        this.delta = to - from;
        this.interpolator = interpolator;
    }

    @Override
    public void update(ValueHolder value, long time) {
        if (time < startTime) {
            value.value = from;
            return;
        }
        if (time > endTime) {
            value.value = to;
            return;
        }
        // Example: start 1000, end 1500 and time 1250 give progress 0.5. With from 10, to 30 and a
        // linear interpolator, the value is 20. When start equals end and time equals both, this
        // divides 0 by 0.
        float progress = (time - startTime)*1.0f / duration;
        progress = interpolator.getInterpolation(progress);
        // The int cast truncates toward zero, so 10 + 20 * 0.49 = 19.8 becomes 19.
        value.value = (int) (from + delta * progress);
    }

}
