/*
 * Requirement whose target is a fixed count and whose progress is the stored count for one
 * achievement type in AchievementProgressStore.
 */
package app.achievement;

import com.solvenix.smoqgames27.achievements.AchievementType;

import app.game.MainActivity;

public class AchievementRequirement implements Requirement {
    private AchievementType achievement;
    private int count;

    public AchievementRequirement(AchievementType achievement, int count) {
        this.achievement = achievement;
        this.count = count;
    }

    @Override
    public long getTarget(MainActivity activity) {
        return count;
    }

    @Override
    public long getProgress(MainActivity activity) {

        // Opens a new store on each call, so every read goes to the database.
        return new AchievementProgressStore(activity).getProgress(achievement);
    }
}
