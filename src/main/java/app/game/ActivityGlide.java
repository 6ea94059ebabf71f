/*
 * Returns Glide's request manager for an activity, cast to AppRequestManager.
 */
package app.game;

import android.app.Activity;

import com.bumptech.glide.Glide;

public abstract class ActivityGlide {
    public static AppRequestManager getRequestManager(Activity activity) {
        return (AppRequestManager) Glide.with(activity);
    }
}
