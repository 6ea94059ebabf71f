// Stand-in for the Unity player library's (obfuscated) player view com.unity3d.player.T (not served by a
// registry here): a view over the player's frame layout whose field a is the splash view. Shows nothing.
package com.unity3d.player;

import android.widget.FrameLayout;

import app.shell.SbcText;

public class T extends FrameLayout {
    public SbcText a;

    public T(UnityPlayerForActivityOrService player) {
        super(player.getFrameLayout().getContext());
    }
}
