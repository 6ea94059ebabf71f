/*
 * Stores a single integer form index in shared preferences under the key "form", with a default of
 * 0. load() reads the stored value into the IntPref that getFormIndex() and setFormIndex() use.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.PreferenceStore;

public class FormPreferences extends PreferenceStore {
    private IntPref prefs = new IntPref("form", 0);

    public FormPreferences(Context context) {
        super(context);
    }

    @Override
    public void load() {
        SharedPreferences prefs = getPrefs();
        this.prefs.load(prefs);
    }

    public int getFormIndex() {
        return prefs.getValue();
    }

    public void setFormIndex(int index) {
        prefs.setValue(index);
    }
}
