/*
 * Static helpers over the app's default SharedPreferences: one creates and keeps a random seed,
 * the other two write and read a boolean flag.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class AppPrefs {
    public static int getOrCreateSeedAd(MainActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // On the first call a value from 0 to 99 is drawn, saved with apply and returned; later
        // calls read the saved value, so it stays the same across launches.
        if (!prefs.contains("seed_ad")) {
            SharedPreferences.Editor editor = prefs.edit();
            int value = activity.random.nextInt(100);
            editor.putInt("seed_ad", value);
            editor.apply();
            return value;
        }
        return prefs.getInt("seed_ad", 0);
    }

    public static void setDirection(Context context, boolean flag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("direction", flag);
        editor.apply();
    }

    public static boolean getDirection(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns false until setDirection has stored a value.
        return prefs.getBoolean("direction", false);
    }
}
