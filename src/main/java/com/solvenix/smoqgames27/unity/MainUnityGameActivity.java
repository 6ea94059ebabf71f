/*
 * Hosts the Unity player and gives Unity static bridge methods that forward each request through
 * ContentResolver.call to one content URI, reading the answer from the returned Bundle's "value"
 * key with a fallback default. The start mode arrives as an intent extra set by launch and is kept
 * in a static field for Unity to read. When the Unity player unloads, control moves to the menu
 * activity, and closeUnity finishes this activity on the UI thread.
 */
package com.solvenix.smoqgames27.unity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerGameActivity;

import app.game.MainActivity;

import app.penalties.PenaltyMode;

public final class MainUnityGameActivity extends UnityPlayerGameActivity {

    /**
     * Every bridge call goes to this single URI; the method string passed with it selects the
     * action on the provider side.
     */
    private static final Uri penaltiesUri = Uri.parse("content://com.solvenix.smoqgames27.penalties/action");
    /**
     * Static so the static bridge methods can read it without an instance; it holds whatever the
     * most recent onCreate recorded and is shared by all instances.
     */
    private static int startMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        // Defaults to 1 when the extra is absent, and is recorded before super.onCreate so it is
        // already set when the superclass starts up.
        startMode = intent.getIntExtra("startMode", 1);
        Log.i("smok", "Startmode: " + startMode);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // The menu intent is started from UnityPlayer.currentActivity rather than from this
        // instance.
        openMenuActivity(UnityPlayer.currentActivity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the one that brought this
        // instance forward through FLAG_ACTIVITY_REORDER_TO_FRONT.
        this.setIntent(intent);
    }

    /**
     * The activity argument is not read; the static value is returned as is.
     */
    public static int getStartMode(Activity activity) {
        return startMode;
    }

    public static void onStartMatch(Activity activity) {
        callProvider(activity, "start_match", null);
    }


    public static String getYourRoomCode(Activity activity) {
        // Falls back to "ABCDEF" when the provider omits the value, or when the call failed and
        // callProvider handed back an empty Bundle.
        return callProvider(activity, "get_your_room_code", null).getString("value", "ABCDEF");
    }

    public static int getWins(Activity activity) {
        return callProvider(activity, "get_wins", null).getInt("value", 0);
    }

    public static boolean wasDefeated(Activity activity) {
        return callProvider(activity, "was_defeated", null).getBoolean("value", false);
    }

    /**
     * Returns true whatever the provider answers.
     */
    public static boolean setWCStarted(Activity activity) {
        callProvider(activity, "wc_started", null);
        return true;
    }

    public static boolean isGuidClaimed(Activity activity, String guid) {
        Log.i("smok", "isGuidClaimed:" + guid);
        Bundle bundle = new Bundle();
        bundle.putString("guid", guid);
        return callProvider(activity, "guid_claimed", bundle).getBoolean("value", false);
    }

    public static String getNickName(Activity activity) {
        return callProvider(activity, "get_nickname", null).getString("value", "Guest");
    }

    public static boolean showInterstitialAd(Activity activity) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Application.getProcessName exists only from API 28, so the log line is skipped on older
        // versions.
        if (sdkVersion >= 28) {
            Log.i("smokMainUnityGameActivity", "showInterstitialAd!!!!!! process=" + Application.getProcessName());
        }
        // Calls the provider method "test" and reports its "ok" flag, which is false when absent
        // or when the call failed.
        Bundle b = callProvider(activity, "test", null);
        return b.getBoolean("ok", false);
    }

    public static void addScore(Activity activity, int myGoals, int opponentGoals) {
        Bundle bundle = new Bundle();
        bundle.putInt("myGoals", myGoals);
        bundle.putInt("opponentGoals", opponentGoals);
        callProvider(activity, "add_score", bundle);
    }

    public static void addRewards(Activity activity, String guid, int stage) {
        Bundle bundle = new Bundle();
        bundle.putString("guid", guid);
        bundle.putInt("stage", stage);
        callProvider(activity, "add_rewards", bundle);
    }

    public static String getReward(Activity activity, int stage, int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("stage", stage);
        bundle.putInt("pos", pos);
        return callProvider(activity, "get_reward", bundle).getString("value", "");
    }

    public static String getRewardName(Activity activity, int stage, int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("stage", stage);
        bundle.putInt("pos", pos);
        return callProvider(activity, "get_reward_name", bundle).getString("value", "");
    }

    public static void closeUnity(Activity activity) {
        // finish has to run on the main thread; runOnUiThread posts it there when this is called
        // from another thread.
        activity.runOnUiThread(() -> activity.finish());
    }

    public static void launch(Activity activity, PenaltyMode mode) {
        Intent intent = new Intent(activity, MainUnityGameActivity.class);
        intent.putExtra("startMode", mode.getCode());
        // REORDER_TO_FRONT brings an existing instance forward instead of creating another, and
        // its new intent then arrives through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, 1);
    }

    private static Bundle callProvider(Context context, String method, Bundle bundle) {
        try {
            // Any exception from the cross-process call is logged and turned into Bundle.EMPTY, so
            // the callers' getX defaults apply instead of a crash.
            return context.getContentResolver().call(penaltiesUri, method, null, bundle);
        } catch (Exception e) {
            Log.e("smokMainUnityGameActivity", "IPC failed: " + method, e);
            return Bundle.EMPTY;
        }
    }

    private static void openMenuActivity(Activity activity) {
        Intent intent = new Intent(activity, com.solvenix.smoqgames27.app.Main2Activity.class);
        // SINGLE_TOP together with REORDER_TO_FRONT reuses an existing menu activity rather than
        // stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
