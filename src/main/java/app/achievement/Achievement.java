/*
 * Defines one achievement: a string key, icon, name and description resource ids, the Reward paid
 * on claim (held in rewardGroup), the Requirement that measures progress (held in reward) and its
 * AchievementType; getTotal and getCompleted both forward to that requirement with the activity.
 */
package app.achievement;

import com.solvenix.smoqgames27.achievements.AchievementType;

import app.game.MainActivity;
import rewards.Reward;

public class Achievement {

    public String key;
    public int nameRes;
    public int descriptionRes;
    public int iconRes;

    public Reward rewardGroup;

    public Requirement reward;

    public AchievementType type;

    public Achievement(String key, int iconRes, int nameRes, int descriptionRes, Reward rewardGroup, AchievementType type, Requirement reward) {
        this.key = key;
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.descriptionRes = descriptionRes;
        this.reward = reward;
        this.rewardGroup = rewardGroup;
        this.type = type;
    }

    public long getTotal(MainActivity activity) {
        return reward.getProgress(activity);
    }

    public long getCompleted(MainActivity activity) {
        return reward.getTarget(activity);
    }

    /**
     * Shorthand for count-based achievements: it wraps type and total in an
     * AchievementRequirement, so the type picks what is counted and total is the threshold, e.g.
     * PACK_OPEN with 50.
     */
    public Achievement(String key, int iconRes, int nameRes, int descriptionRes, AchievementType type, int total, Reward rewards) {
        this(key, iconRes, nameRes, descriptionRes, rewards,
                type,
                new AchievementRequirement(type, total));
    }

}
