/*
 * Describes one season objective: display text, reward, key, ordering index and a target of at
 * least 1. A scorer turns card information into a progress number. An optional relocator supplies
 * a button label and a screen to open. Without a relocator the label falls back to R.string.ok and
 * createPanel returns null.
 */
package app.season;

import com.smoqgames.smoq27.R;

import app.events.CardInfo;
import app.events.ObjectiveScorer;
import app.game.MainActivity;
import app.objective.ObjectiveRelocator;
import rewards.Reward;
import app.ui.Screen;

public class SeasonObjective {
    private String title;
    private Reward reward;
    private String description;
    private String key;
    private ObjectiveScorer criteria;
    private int index;
    private ObjectiveRelocator panelProvider;
    private int target;

    public SeasonObjective(String key, int index, String title, Reward reward,
                           int target,
                           String description,
                           ObjectiveScorer criteria,
                           ObjectiveRelocator panelProvider) {
        this.title = title;
        this.reward = reward;
        this.target = target;
        this.description = description;
        this.key = key;
        this.criteria = criteria;
        this.panelProvider = panelProvider;
        this.index = index;

        // A zero or negative target is stored as 1, so getTarget never returns less than 1. For
        // example, -5 becomes 1.
        if (this.target <= 0) {
            this.target = 1;
        }
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public int getLabelResId() {
        return panelProvider != null ? panelProvider.getLabelResId() : R.string.ok;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Progress is whatever the scorer returns for this card info. Nothing here clamps it to the
     * target.
     */
    public int computeProgress(CardInfo info) {
        return criteria.score(info);
    }
    public Screen createPanel(MainActivity activity) {
        return panelProvider != null ? panelProvider.createScreen(activity) : null;
    }

    public Reward getReward() {
        return reward;
    }

    public int getTarget() {
        return target;
    }

    public int getIndex() {
        return index;
    }
}
