/*
 * Holds two integer tactics settings, pass (default 0) and defense (default 10), through IntPref
 * wrappers. load reads both from shared preferences, and the getters and setters hand off to the
 * wrappers.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.PreferenceStore;

public class TacticsPrefs extends PreferenceStore {
    private IntPref passSetting = new IntPref("ppp", 0);
    private IntPref defenseSetting = new IntPref("ddd", 10);

    public TacticsPrefs(Context context) {
        super(context);
    }

    @Override
    public void load() {
        SharedPreferences prefs = getPrefs();
        this.passSetting.load(prefs);
        this.defenseSetting.load(prefs);
    }

    public int getDefense() {
        return this.defenseSetting.getValue();
    }

    public int getPass() {
        return this.passSetting.getValue();
    }

    public void setDefense(int value) {
        this.defenseSetting.setValue(value);
    }

    public void setPass(int value) {
        this.passSetting.setValue(value);
    }
}
