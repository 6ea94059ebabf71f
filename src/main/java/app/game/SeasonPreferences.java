/*
 * Keeps progress for seasons 1 and 2 as EncryptedLong values stored as base64 in shared
 * preferences, plus the active season number, which defaults to 2. load() fills the progress
 * array, so it must run before addProgress or getProgress. Season arguments are 1-based and map to
 * index season-1.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.PreferenceStore;
import app.util.EncryptedLong;

public class SeasonPreferences extends PreferenceStore {

    private EncryptedLong[] seasonProgress = new EncryptedLong[2];
    private IntPref activeSeasonPrefs = new IntPref("activeSeason", 2);

    public SeasonPreferences(Context context) {
        super(context);
    }

    private String progressKey(int season) {
        return "pxpx" + season;
    }

    @Override
    public void load() {
        SharedPreferences prefs = getPrefs();
        for (int i = 0; i < 2; i++) {
            final int season = i + 1;
            seasonProgress[i] = loadProgress(prefs, progressKey(season), 0);
        }

        activeSeasonPrefs.load(prefs);
    }

    /**
     * A single call that adds more than 5000 is ignored. Otherwise the amount is added to the
     * current value and written back at once: a stored 120 plus 30 stores 150.
     */
    public void addProgress(int season, long unlockedCards) {
        if (unlockedCards > 5000) {
            return;
        }
        seasonProgress[season-1].setEncryptedValue(getProgress(season) + unlockedCards);
        putString(progressKey(season), seasonProgress[season-1].toBase64());
    }

    public int getActiveSeason() {
        return activeSeasonPrefs.getValue();
    }

    public long getProgress(int season) {
        long progress = seasonProgress[season - 1].decryptStoredValue();
        // A negative decrypted value reads as 0.
        if (progress < 0) {
            return 0;
        }
        return progress;
    }

    /**
     * A missing key starts at defValue; load passes 0.
     */
    public EncryptedLong loadProgress(SharedPreferences prefs, String key, long defValue) {
        final EncryptedLong progress = new EncryptedLong("nometter");
        if (prefs.contains(key)) {
            progress.setFromBase64(prefs.getString(key, ""));
        } else {
            progress.setEncryptedValue(defValue);
        }
        return progress;
    }

    public void setActiveSeason(int season) {
        activeSeasonPrefs.setValue(season);
    }
}
