/*
 * Plain data holder for one card's evolution progress: the inventory card, the index of its
 * current level, and three per-task progress counters, with no checks on any value.
 */
package com.solvenix.smoqgames27.evolutions;

public class EvolutionProgress {
    public int inventoryCardId;
    public int evolutionLevel;
    public int task1Progress;
    public int task2Progress;
    public int task3Progress;

    public EvolutionProgress(int inventoryCardId, int evolutionLevel, int task1Progress, int task2Progress, int task3Progress) {
        this.inventoryCardId = inventoryCardId;
        this.evolutionLevel = evolutionLevel;
        this.task1Progress = task1Progress;
        this.task2Progress = task2Progress;
        this.task3Progress = task3Progress;
    }
}
