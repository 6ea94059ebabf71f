package app.goals;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

/** A goal replay's keyframe timeline: frames at 30 fps, linear between keyframes, held at the end. */
public class TimelineInterpolatorTest {

    private final TimelineInterpolator path = new TimelineInterpolator(3, new Timeline(Arrays.asList(
            new Keyframe(0, 0f, 10f, 0f),
            new Keyframe(30, 30f, 10f, 2f),
            new Keyframe(60, 90f, 40f, 0f))));

    @Test
    public void interpolatesBetweenTheKeyframesAroundTheFrame() {
        assertEquals(15f, path.getX(0.5f), 1e-4);    // frame 15: half way from 0 to 30
        assertEquals(60f, path.getX(1.5f), 1e-4);    // frame 45: half way from 30 to 90
        assertEquals(25f, path.getY(1.5f), 1e-4);
        assertEquals(1f, path.getZ(1.5f), 1e-4);
    }

    @Test
    public void holdsTheLastKeyframeFromItsFrameOn() {
        assertEquals(90f, path.getX(2f), 1e-4);
        assertEquals(40f, path.getY(10f), 1e-4);
    }
}
