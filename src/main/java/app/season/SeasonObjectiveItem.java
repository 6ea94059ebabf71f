/*
 * Pairs one SeasonObjective with per-player state: a progress count starting at 0 and a completed
 * flag starting false. Every descriptive getter reads through to the wrapped objective, so only
 * progress and completion belong to the item.
 */
package app.season;

import app.game.MainActivity;
import rewards.Reward;
import app.ui.Screen;

public class SeasonObjectiveItem {
    private boolean completed;
    private int progress;
    private SeasonObjective objective;

    public SeasonObjectiveItem(SeasonObjective objective) {
        this.objective = objective;
    }

    public String getKey() {
        return objective.getKey();
    }

    public int getProgress() {
        return progress;
    }

    public String getDescription() {
        return objective.getDescription();
    }

    public int getLabelResId() {
        return objective.getLabelResId();
    }

    public String getTitle() {
        return objective.getTitle();
    }

    public Screen createPanel(MainActivity activity) {
        return objective.createPanel(activity);
    }

    public Reward getReward() {
        return objective.getReward();
    }

    public int getTarget() {
        return objective.getTarget();
    }

    public int getIndex() {
        return objective.getIndex();
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * Completion is set independently of progress. Nothing here compares progress with getTarget.
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
