/*
 * Keeps a player's match record in shared preferences. Each stat is a typed preference under a
 * short key with a default value, and load reads them all at once. Getters and setters go through
 * those preference objects. The index field is the exception: it is held only in memory and never
 * loaded.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.PreferenceStore;

public class SavedStats extends PreferenceStore {
    /**
     * Public, static and mutable, so it affects every instance: while true, isCleanSheet reports
     * false whatever is stored.
     */
    public static boolean disableStatChecks = true;

    private IntPref wins;
    private IntPref losses;
    private IntPref score;
    private IntPref difficulty;
    private IntPref form;
    private IntPref roundStat2;
    private int index;
    private BooleanPref cleanSheet;

    public SavedStats(Context context) {
        super(context);
        this.wins = new IntPref("w", 0);
        this.losses = new IntPref("l", 0);
        this.score = new IntPref("scr", 0);
        this.difficulty = new IntPref("dif", 0);
        this.form = new IntPref("form", 0);
        // The clean-sheet flag is the only stat whose default is true; every other stat starts at
        // 0.
        this.cleanSheet = new BooleanPref("cl", true);
        this.roundStat2 = new IntPref("lrd2", 0);
    }

    @Override
    public void load() {
        SharedPreferences prefs = getPrefs();
        this.wins.load(prefs);
        this.losses.load(prefs);
        this.score.load(prefs);
        this.difficulty.load(prefs);
        this.form.load(prefs);
        this.roundStat2.load(prefs);
        this.cleanSheet.load(prefs);
    }

    public int getIndex() {
        return index;
    }

    public int getDifficulty() {
        return difficulty.getValue();
    }

    public int getForm() {
        return form.getValue();
    }

    public int getRoundStat2() {
        return roundStat2.getValue();
    }

    public int getLosses() {
        return losses.getValue();
    }

    public int getScore() {
        return score.getValue();
    }

    public int getWins() {
        return wins.getValue();
    }

    public boolean isCleanSheet() {
        if (disableStatChecks)
            return false;

        return cleanSheet.getValue();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCleanSheet(boolean cleanSheet) {
        this.cleanSheet.setValue(cleanSheet);
    }

    public void setDifficulty(int difficulty) {
        this.difficulty.setValue(difficulty);
    }

    public void setForm(int form) {
        this.form.setValue(form);
    }

    public void setRoundStat2(int roundStat2) {
        this.roundStat2.setValue(roundStat2);
    }

    public void setLosses(int losses) {
        this.losses.setValue(losses);
    }

    public void setScore(int score) {
        this.score.setValue(score);
    }

    public void setWins(int wins) {
        this.wins.setValue(wins);
    }
}
