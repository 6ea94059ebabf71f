/*
 * Keeps career division, year and XP as integer preferences with defaults 10, 1 and 0; load reads
 * all three from the store's shared preferences, and nothing here writes them.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.PreferenceStore;

public class CareerProgress extends PreferenceStore {
    private IntPref division = new IntPref("division", 10);
    private IntPref year = new IntPref("year", 1);
    private IntPref xp = new IntPref("xp", 0);

    public CareerProgress(Context context) {
        super(context);
    }

    @Override
    public void load() {
        SharedPreferences prefs = getPrefs();

        division.load(prefs);
        year.load(prefs);
        xp.load(prefs);
    }
}
