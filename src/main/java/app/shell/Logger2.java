/*
 * Writes messages to the Android log under the Unity tag unless silent is set; priority 6 goes to
 * Log.e, 5 to Log.w, and any other priority is dropped.
 */
package app.shell;

import android.util.Log;

public abstract class Logger2 {
    public static boolean silent = false;

    public static void log(int priority, String message) {
        if (!silent) {
            if (priority == 6) {
                Log.e("Unity", message);
            }

            if (priority == 5) {
                Log.w("Unity", message);
            }
        }

    }
}
