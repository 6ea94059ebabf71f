// Stand-in for the Unity player library's (obfuscated) video player view com.unity3d.player.W0 (not served
// by a registry here). Plays nothing.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class W0 extends FrameLayout {

    public W0(Context context, UnityPlayerForActivityOrService player, String path, int width, int height,
              int mode, boolean streaming, long offset, long length, U0 listener) {
        super(context);
    }

    public void destroyPlayer() {
    }
}
