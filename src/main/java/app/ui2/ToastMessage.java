/*
 * Pairs a message with the MainActivity that displays it, and show() forwards the message to
 * host.showToast. Both factories cast the Activity to MainActivity, so any other Activity throws
 * ClassCastException, and neither reads duration.
 */
package app.ui2;

import android.app.Activity;

import app.game.MainActivity;

public class ToastMessage {
    private MainActivity host;
    private String message;

    public ToastMessage(MainActivity host, String message){
        this.message=message;
        this.host=host;
    }

    public static ToastMessage fromResource(Activity context, int t, int duration) {
        return new ToastMessage((MainActivity) context,context.getString(t));
    }

    public static ToastMessage fromText(Activity context, String s, int duration) {
        return new ToastMessage((MainActivity) context,s);
    }

    public void show() {
        host.showToast(message);
    }
}
