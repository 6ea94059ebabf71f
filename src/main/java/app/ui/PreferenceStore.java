/*
 * Base for stores backed by a single SharedPreferences file named by prefName. That name must be
 * set through setPrefName, as PreferenceRegistry.register does, before getPrefs is used. Each put
 * helper writes one key and commits it. The inner BooleanPref, IntPref and LongPref classes each
 * cache one value: load reads it with a default, and setValue updates the cache and writes it
 * through the enclosing store's file.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferenceStore {
    public abstract void load();

    private String prefName;
    private Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    protected SharedPreferences getPrefs() {
        // Mode 0 is Context.MODE_PRIVATE; the file name is whatever setPrefName last assigned.
        return context.getSharedPreferences(prefName, 0);
    }

    protected void removePref(String prefName) {
        SharedPreferences.Editor editor = this.getPrefs().edit();
        editor.remove(prefName);
        // commit writes synchronously and returns a success flag, which these helpers ignore.
        editor.commit();
    }

    protected void putBoolean(String prefName, boolean value) {
        SharedPreferences.Editor editor = this.getPrefs().edit();
        editor.putBoolean(prefName, value);
        editor.commit();
    }

    protected void putInt(String prefName, int value) {
        SharedPreferences.Editor editor = this.getPrefs().edit();
        editor.putInt(prefName, value);
        editor.commit();
    }

    protected void putLong(String prefName, long value) {
        SharedPreferences.Editor editor = this.getPrefs().edit();
        editor.putLong(prefName, value);
        editor.commit();
    }

    protected void putString(String prefName, String value) {
        SharedPreferences.Editor editor = this.getPrefs().edit();
        editor.putString(prefName, value);
        editor.commit();
    }

    public void setPrefName(String prefName) {
        this.prefName = prefName;
    }

    public class BooleanPref {
        private String key;
        private boolean defaultValue;
        private boolean value;

        public BooleanPref(String prefName, boolean defaultValue) {
            this.key = prefName;
            this.defaultValue = defaultValue;
        }

        /**
         * Before load runs, this returns false, not defaultValue.
         */
        public boolean getValue() {
            return value;
        }

        /**
         * Reads from the SharedPreferences passed in, while setValue writes to the enclosing
         * store's getPrefs file. The two stay consistent only when callers pass that same file.
         */
        public void load(SharedPreferences prefs) {
            this.value = prefs.getBoolean(key, defaultValue);
        }

        public void setValue(boolean value) {
            this.value = value;
            // Calls the enclosing PreferenceStore's putBoolean. Because the inner class is
            // non-static, each pref is bound to one store instance.
            putBoolean(key, value);
        }
    }

    public class IntPref
    {
        private String key;
        private int defaultValue;
        private int value;

        public IntPref(String prefName, int defaultValue) {
            this.key = prefName;
            this.defaultValue = defaultValue;
        }

        /**
         * Returns 0 until load has run.
         */
        public int getValue() {
            return value;
        }

        public void load(SharedPreferences prefs) {
            this.value = prefs.getInt(key, defaultValue);
        }

        public void setValue(int value) {
            this.value = value;

            putInt(key, value);
        }
    }

    public class LongPref {
        private String key;
        private long defaultValue;
        private long value;

        public LongPref(String prefName, long defaultValue) {
            this.key = prefName;
            this.defaultValue = defaultValue;
        }

        /**
         * Returns 0 until load has run.
         */
        public long getValue() {
            return value;
        }

        public void load(SharedPreferences prefs) {
            this.value = prefs.getLong(key, defaultValue);
        }

        public void setValue(long value) {
            this.value = value;

            putLong(key, value);
        }
    }
}
