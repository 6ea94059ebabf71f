/*
 * Requirement that compares the profile's getDhs value against a fixed target.
 */
package app.achievement;

import app.game.MainActivity;

public class PointsRequirement implements Requirement {
    private long value;

    PointsRequirement(int value) {
        this.value = value;
    }

    @Override
    public long getTarget(MainActivity activity) {
        return value;
    }

    @Override
    public long getProgress(MainActivity activity) {
        return activity.getProfile().getDhs();
    }
}
