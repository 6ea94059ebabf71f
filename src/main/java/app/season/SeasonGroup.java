/*
 * Holds the fixed data of one season objective group: its objectives list, season name, title,
 * description, point value and reward. All of these are set once by the constructor and read
 * through getters.
 */
package app.season;

import java.util.List;

import rewards.Reward;

public class SeasonGroup {
    private String description;
    private String title;
    private int points;
    private String seasonName;
    private List objectives;
    private Reward reward;

    /**
     * The objectives list is kept by reference, so changes the caller makes to it later show
     * through getObjectives.
     */
    public SeasonGroup(List objectives, String seasonName, String title, int points, String description, Reward reward) {
        this.reward = reward;
        this.title = title;
        this.description = description;
        this.points = points;
        this.seasonName = seasonName;
        this.objectives = objectives;
    }

    public String getDescription() {
        return description;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getTitle() {
        return title;
    }

    public Reward getReward() {
        return reward;
    }

    public List getObjectives() {
        return objectives;
    }

    public int getPoints() {
        return points;
    }
}
