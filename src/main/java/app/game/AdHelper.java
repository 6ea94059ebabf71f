package app.game;

import androidx.appcompat.app.AlertDialog;

import com.smoqgames.smoq27.R;

/**
 * The rate-the-app prompt and the store page it leads to.
 */
public class AdHelper {

    /**
     * Asks the player to rate the app; yes opens the store page.
     */
    public static void showRateDialog(MainActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.action_rate_this_app)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openRateApp(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Opens this app's store page and remembers that the player went to rate it.
     */
    public static void openRateApp(MainActivity activity) {
        activity.getProfile().markRated();
        StoreLauncher.openAppPage(activity.getPackageName(), activity);
    }
}
