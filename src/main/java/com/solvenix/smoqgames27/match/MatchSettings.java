/*
 * Stores pitch appearance choices as integer preferences: each IntPref pairs a short key with a
 * default value, load reads all six from the SharedPreferences returned by getPrefs, and the
 * getters and setters go through IntPref. buildConfig combines the stored values with the grass
 * style at the saved pattern index into a PitchStyle.
 */
package com.solvenix.smoqgames27.match;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.PreferenceStore;

public class MatchSettings extends PreferenceStore {
    /**
     * Keys are the names under which values are stored, so changing one makes values saved under
     * the old key unreachable.
     */
    private IntPref lineColor = new IntPref("lc", 0xffffffff);
    private IntPref grassColor = new IntPref("gc", 0xffffffff);
    private IntPref fillColor = new IntPref("fc", 0xFFFC1F00);
    private IntPref tifSetting = new IntPref("tif", 1);

    private IntPref grassPatternIndex = new IntPref("gp", 0);

    private IntPref ballIndex = new IntPref("ball", 0);

    public MatchSettings(Context context) {
        super(context);
    }

    @Override
    public void load() {
        // Reads every preference from the same SharedPreferences instance; a field left out of
        // this list is not refreshed from storage.
        SharedPreferences prefs = getPrefs();
        lineColor.load(prefs);
        grassColor.load(prefs);
        fillColor.load(prefs);
        tifSetting.load(prefs);
        grassPatternIndex.load(prefs);
        ballIndex.load(prefs);
    }

    public int getBallIndex() {
        return ballIndex.getValue();
    }

    public int getFillColor() {
        return fillColor.getValue();
    }

    public int getGrassColor() {
        return grassColor.getValue();
    }

    public int getGrassPatternIndex() {
        return grassPatternIndex.getValue();
    }

    public int getLineColor() {
        return lineColor.getValue();
    }

    /**
     * The saved pattern index is used directly as a list position, so any value outside 0 to 11
     * makes List.get throw.
     */
    public PitchStyle buildConfig() {
        GrassStyle gp = GrassPatterns.instance.patterns.get(getGrassPatternIndex());
        return new PitchStyle(gp, getTifSetting(), getLineColor(), getGrassColor(), getFillColor());
    }

    public int getTifSetting() {
        return tifSetting.getValue();
    }

    public void setBallIndex(int ballIndex) {
        this.ballIndex.setValue(ballIndex);
    }

    public void setFillColor(int fillColor) {
        this.fillColor.setValue(fillColor);
    }

    public void setGrassColor(int grassColor) {
        this.grassColor.setValue(grassColor);
    }

    public void setGrassPatternIndex(int grassPatternIndex) {
        this.grassPatternIndex.setValue(grassPatternIndex);
    }

    public void setLineColor(int lineColor) {
        this.lineColor.setValue(lineColor);
    }

    public void setTifSetting(int tifSetting) {
        this.tifSetting.setValue(tifSetting);
    }
}
