// Stand-in for the Unity player library activity com.unity3d.player.UnityPlayerGameActivity (not served
// by a registry here). The Unity game is not rebuilt: the activity shows nothing, reports the player as
// unloaded (as Unity does when its game quits) and finishes back to the app.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        getWindow().getDecorView().post(() -> {
            if (!isFinishing()) {
                onUnityPlayerUnloaded();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /** Called when the Unity player has unloaded; the plain default just leaves. */
    public void onUnityPlayerUnloaded() {
    }

    @Override
    protected void onDestroy() {
        if (UnityPlayer.currentActivity == this) {
            UnityPlayer.currentActivity = null;
        }
        super.onDestroy();
    }
}
