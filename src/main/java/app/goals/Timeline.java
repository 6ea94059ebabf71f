/*
 * Holds the keyframe list that TimelineInterpolator walks, in ascending frame order.
 */
package app.goals;

import java.util.List;

public class Timeline {
    List keyframes;

    public Timeline(List keyframes) {
        this.keyframes = keyframes;
    }
}
