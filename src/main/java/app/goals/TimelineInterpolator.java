/*
 * Computes a position at any time by blending linearly between the two keyframes around the
 * current frame, and holds the last keyframe's value from its frame onward.
 */
package app.goals;

import java.util.List;

// interpolate as a set of keyframes (point in frame with end position)
public class TimelineInterpolator implements Interpolator2 {

    int duration;
    Timeline timeline;

    public TimelineInterpolator(int duration, Timeline timeline) {
        this.duration = duration;
        this.timeline = timeline;
    }

    private float valueAt(float time, int axis) {
        float currentFrame = time * 30f;

        int start = 0;
        int end = 0;
        int startIdx = 0;
        int endIdx = 0;

        List keyframes = timeline.keyframes;

        Keyframe lastKeyframe = (Keyframe) keyframes.get(keyframes.size() - 1);
        if (currentFrame >= lastKeyframe.frame) {
            return lastKeyframe.position.getAxis(axis);
        }

        // Finds the first keyframe from index 1 whose frame is at or after the current frame; the
        // previous keyframe's frame becomes start, and the first span is timed from frame 0.
        // Example: frames 0, 30, 60 with x 0, 10, 40 at 1.5 s give frame 45, which lies between 30
        // and 60, so percent is 0.5 and x is 25.
        for (int i = 1; i < keyframes.size(); i++) {
            Keyframe kf = (Keyframe) keyframes.get(i);
            int frame = kf.frame;
            if (currentFrame <= frame) {
                start = end;
                startIdx = endIdx;
                end = frame;
                endIdx = i;
                break;
            }
            start = end;
            startIdx = endIdx;
            end = frame;
            endIdx = i;
        }

        float percent = (float)(currentFrame - start) / (float)(end - start);

        // set player position which is between two keyFrames
        Keyframe keyFrameStart = (Keyframe) keyframes.get(startIdx);
        Keyframe keyFrameEnd = (Keyframe) keyframes.get(endIdx);

        float startValue = keyFrameStart.position.getAxis(axis);
        float endValue = keyFrameEnd.position.getAxis(axis);

        float value = startValue + (endValue - startValue) * percent;

        return value;
    }

    @Override
    public float getZ(float time) {
        return valueAt(time, 2);
    }

    @Override
    public float getX(float time) {
        return valueAt(time, 0);
    }

    @Override
    public float getY(float time) {
        return valueAt(time, 1);
    }
}
