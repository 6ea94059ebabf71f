/*
 * Requirement met by holding coins: a fixed target against the activity's current coin count.
 */
package app.achievement;

import app.game.MainActivity;

public class CoinsRequirement implements Requirement {
    private long value;

    CoinsRequirement(int value) {
        this.value = value;
    }

    @Override
    public long getTarget(MainActivity activity) {
        return value;
    }

    @Override
    public long getProgress(MainActivity activity) {
        return activity.getCoins();
    }
}
