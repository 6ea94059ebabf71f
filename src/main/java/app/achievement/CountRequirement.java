/*
 * Requirement whose progress is the number of finished entries in LogoStore, read fresh on each
 * call, against a fixed target.
 */
package app.achievement;

import app.game.MainActivity;
import app.storage.LogoStore;

public class CountRequirement implements Requirement {
    private long value;

    CountRequirement(int value) {
        this.value = value;
    }

    @Override
    public long getTarget(MainActivity activity) {
        return value;
    }

    @Override
    public long getProgress(MainActivity activity) {
        LogoStore logoStore = new LogoStore(activity);
        long value = logoStore.getFinishedEntries().size();
        return value;
    }
}
