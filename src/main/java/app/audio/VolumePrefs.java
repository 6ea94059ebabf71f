/*
 * Stores two volume levels as integers in the default SharedPreferences under separate keys, each
 * defaulting to 50. The ratio getters divide by 100, so the default becomes 0.5, which SoundPlayer
 * passes to setVolume.
 */
package app.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.game.MainActivity;

/**
 * Reads and writes the two volume preferences (music, effects).
 */
public abstract class VolumePrefs {

    public static int getEffectsVolume(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("effects_volume", 50);
    }

    public static float getEffectsVolumeRatio(Context context) {
        return getEffectsVolume(context) / 100.0f;
    }

    public static int getSoundVolume(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("sound_volume", 50);
    }

    public static float getSoundVolumeRatio(Context context) {
        return getSoundVolume(context) / 100.0f;
    }

    public static void setEffectsVolume(Context context, int value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt("effects_volume", value);
        // apply() queues the write instead of blocking the caller.
        edit.apply();
    }

    /**
     * Unlike setEffectsVolume, this also passes the new ratio to the activity's setMusicVolume, so
     * it needs a MainActivity rather than any Context.
     */
    public static void setSoundVolume(MainActivity context, int value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt("sound_volume", value);
        edit.apply();

        context.setMusicVolume(value / 100.0f);
    }
}
