/*
 * Kinds of evolution task that EvolutionObjective maps to scorers and display strings.
 */
package com.solvenix.smoqgames27.evolutions;

public enum EvolutionTaskType {
    SCORE, PLAY, WIN, WIN_BY_2, CLEAN_SHEET
}
