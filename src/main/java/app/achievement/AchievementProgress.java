/*
 * Snapshot of one achievement's state; progress is clamped to target, so 7 against a target of 1
 * is stored as 1.
 */
package app.achievement;

public class AchievementProgress {

    public Achievement achievement;
    public long progress;
    public long target;

    public AchievementProgress(Achievement achievement, long progress, long total) {
        this.achievement = achievement;
        this.progress = Math.min(progress, total);
        this.target = total;
    }

}
