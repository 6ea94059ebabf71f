package app.game;

import android.app.Activity;

import com.bumptech.glide.c_2;

/**
 * Casts the result to AppRequestManager; any other type throws ClassCastException here.
 */
public abstract class ActivityGlide {
    public static AppRequestManager getRequestManager(Activity activity) {
        return (AppRequestManager) c_2.t(activity);
    }
}
