package app.goals;

/**
 * A goal factory with the weight it is picked by in MatchGoalCatalog.
 */
public class AchievementEntry {
    int weight;
    GoalFactory goalFactory;

    public AchievementEntry(int weight, GoalFactory goalFactory) {
        this.weight = weight;
        this.goalFactory = goalFactory;
    }
}
