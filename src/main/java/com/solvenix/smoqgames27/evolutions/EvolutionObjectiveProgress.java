/*
 * Pairs one EvolutionObjective with mutable per-player state, a count and a claimed flag, and
 * forwards the display and navigation lookups to that objective. count starts at 0 and claimed at
 * false. Nothing here compares count with the total, so callers decide when the objective is
 * complete or can be claimed.
 */
package com.solvenix.smoqgames27.evolutions;

import app.ui.Screen;

import app.game.MainActivity;

public class EvolutionObjectiveProgress {
    private EvolutionObjective evolutionObjective;
    private int count;
    private boolean claimed;

    public EvolutionObjectiveProgress(EvolutionObjective evolutionObjective) {
        this.evolutionObjective = evolutionObjective;
    }

    public int getCount() {
        return count;
    }

    public int getDescriptionResId() {
        return evolutionObjective.getDescriptionResId();
    }

    public int getGotoDescription() {
        return evolutionObjective.getGotoDescription();
    }

    public int getNameResId() {
        return evolutionObjective.getNameResId();
    }

    public Screen getRelocatePresenter(MainActivity smoqMainActivity) {
        return evolutionObjective.getRelocatePresenter(smoqMainActivity);
    }

    /**
     * Returns the wrapped objective object itself.
     */
    public EvolutionObjective getSeasonObjective() {
        return evolutionObjective;
    }

    public int getTotal() {
        return evolutionObjective.getTotal();
    }

    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
