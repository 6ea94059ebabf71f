// Stand-in for the Unity player library class com.unity3d.player.UnityPlayer (not served by a registry here).
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    /** The activity hosting the Unity player, set by UnityPlayerGameActivity. */
    public static Activity currentActivity;
}
