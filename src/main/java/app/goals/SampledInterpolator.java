/*
 * Turns per-frame sample arrays into positions at any time, reading frames at 30 per second and
 * blending linearly between neighbouring samples. After setKeyframes, frames past fixedUntil blend
 * between the surrounding keyframes instead. Before the first keyframe, that blend starts from the
 * sample at fixedUntil.
 */
package app.goals;

import java.util.List;

public class SampledInterpolator implements Interpolator2 {

    float[] xSamples;
    float[] ySamples;
    float[] zSamples;

    List keyframes;
    Integer fixedUntil;

    public SampledInterpolator(float[] xSamples, float[] ySamples) {
        this.xSamples = xSamples;
        this.ySamples = ySamples;
    }     public SampledInterpolator(float[] xSamples, float[] ySamples, float[] zSamples) {
        this.xSamples = xSamples;
        this.ySamples = ySamples;
        this.zSamples = zSamples;
    }

    private float sampleAt(float time, float[] samples, int axis) {
        float realFrameValue = time * 30f;
        int frame = (int)Math.floor(realFrameValue);

        Integer useFixedUntil = fixedUntil;
        if (useFixedUntil != null && useFixedUntil < frame) {
            if (frame + 1 >= samples.length) {
                return ((Keyframe) keyframes.get(keyframes.size() - 1)).position.getAxis(axis);
            }
            // With fixedUntil 10, samples[10] = 40, 60 samples and one keyframe at frame 20 with
            // value 100, time 0.5 gives frame 15 and no previous keyframe. Start is then 40 and
            // percent is 0.5, which gives 70.
            Keyframe prevKeyframe = prevKeyframe(frame);
            Keyframe nextKeyframe = nextKeyframe(frame);

            int startFrame = prevKeyframe != null ? prevKeyframe.frame : fixedUntil;
            int endFrame = nextKeyframe.frame;

            // Past the last keyframe both neighbours are that keyframe, so its value is held and
            // the zero-length span is never divided.
            if (endFrame == startFrame) {
                return nextKeyframe.position.getAxis(axis);
            }

            startFrame = Math.min(startFrame, samples.length - 1);
            endFrame = Math.min(endFrame, samples.length - 1);

            float animationPercent = (realFrameValue - startFrame) / (float)(endFrame - startFrame);

            float start = prevKeyframe != null ? prevKeyframe.position.getAxis(axis) : samples[fixedUntil];
            float end = nextKeyframe.position.getAxis(axis);
            return start + (end - start) * animationPercent;
        }
        else {
            // Time 0.05 gives frame 1.5, halfway between samples[1] and samples[2]; past the end,
            // the last sample is held.
            if (frame + 1 >= samples.length) {
                return samples[samples.length - 1];
            }
            float start = samples[frame];
            float end = samples[frame + 1];
            float animationPercent = realFrameValue - frame;
            return start + (end - start) * animationPercent;
        }
    }

    /**
     * Returns the first keyframe after frame, or the last keyframe when none is later.
     */
    private Keyframe nextKeyframe(int frame) {
        for (Object _kf: keyframes) {
            Keyframe kf = (Keyframe)_kf;
            if (kf.frame > frame) {
                return kf;
            }
        }
        return (Keyframe) keyframes.get(keyframes.size() - 1);
    }

    /**
     * Returns the last keyframe at or before frame, or null when the first one is later; stopping
     * at the first later keyframe relies on ascending order.
     */
    private Keyframe prevKeyframe(int frame) {
        Keyframe last = null;
        for (Object _kf: keyframes) {
            Keyframe kf = (Keyframe)_kf;
            if (kf.frame <= frame) {
                last = kf;
            }
            else {
                return last;
            }
        }
        return last;
    }

    @Override
    public float getZ(float time) {
        return sampleAt(time, zSamples, 2);
    }

    @Override
    public float getX(float time) {
        return sampleAt(time, xSamples, 0);
    }
    @Override
    public float getY(float time) {
        return sampleAt(time, ySamples, 1);
    }

    public void setKeyframes(int fixedUntil, List keyframes) {
        this.fixedUntil = fixedUntil;
        this.keyframes = keyframes;
    }
}
