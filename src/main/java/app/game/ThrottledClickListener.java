/*
 * Drops any click that comes within 600 ms of the previous one; every click, dropped or not,
 * resets the timer, so steady tapping faster than 600 ms is ignored.
 */
package app.game;

import android.os.SystemClock;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private long lastClickTime;

    public abstract void onThrottledClick(View view);

    @Override
    public final void onClick(View view) {
        long uptimeMillis = SystemClock.uptimeMillis();
        long now = uptimeMillis - lastClickTime;
        lastClickTime = uptimeMillis;
        if (now > 600) {
            onThrottledClick(view);
        }
    }
}
