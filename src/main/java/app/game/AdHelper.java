package app.game;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.smoqgames.smoq27.R;

/**
 * The rate-the-app prompt and the store page it leads to, and the Instagram page of the free
 * packs.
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

    /**
     * Opens the Instagram page for the free Instagram pack and remembers that the player went
     * there.
     */
    public static void openInstagram(MainActivity activity) {
        activity.getProfile().markInstaPackClicked();
        openInstagramPacks(activity);
    }

    /**
     * Opens the Instagram page where the free pack codes are posted. The account is not named in
     * the code, so this is Instagram's start page.
     */
    public static void openInstagramPacks(MainActivity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/")));
    }
}
