/*
 * Wraps a SeasonGroup for display, passing text, reward and points through to it. It keeps its own
 * claimed flag and a separately set list of SeasonObjectiveItem progress entries.
 */
package app.season;

import java.util.List;

import rewards.Reward;

public class SeasonModel {
    private SeasonGroup group;
    private List objectives;
    private boolean claimed;

    public SeasonModel(SeasonGroup group) {
        this.group = group;
    }

    public String getDescription() {
        return group.getDescription();
    }

    /**
     * setObjectives must be called first, since the list starts null. Every element must be a
     * SeasonObjectiveItem, or the cast in the loop fails.
     */
    public int countCompleted() {
        int i = 0;
        for (SeasonObjectiveItem item : (List<SeasonObjectiveItem>) objectives) {
            if (item.isCompleted()) {
                i++;
            }
        }
        return i;
    }

    public String getSeasonName() {
        return group.getSeasonName();
    }

    public String getTitle() {
        return group.getTitle();
    }

    public List getObjectives() {
        return objectives;
    }

    public Reward getReward() {
        return group.getReward();
    }

    /**
     * This counts the group's objectives, not the list given to setObjectives, so the two counts
     * can differ.
     */
    public int getObjectiveCount() {
        return group.getObjectives().size();
    }

    public int getPoints() {
        return group.getPoints();
    }

    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public void setObjectives(List objectives) {
        this.objectives = objectives;
    }
}
