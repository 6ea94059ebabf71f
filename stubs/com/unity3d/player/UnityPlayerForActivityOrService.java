// Stand-in for the Unity player library class com.unity3d.player.UnityPlayerForActivityOrService (not
// served by a registry here). Holds the player's frame layout; plays nothing.
package com.unity3d.player;

import android.content.Context;
import android.view.InputEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps views in a frame layout; onPause and onResume are empty and injectEvent always returns
 * false.
 */
public class UnityPlayerForActivityOrService {

    private final FrameLayout frameLayout;

    public UnityPlayerForActivityOrService(Context context) {
        this.frameLayout = new FrameLayout(context);
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public void addViewToPlayer(View view, boolean bringToFront) {
        if (view.getParent() == null) {
            frameLayout.addView(view);
        }
        if (bringToFront) {
            view.bringToFront();
        }
    }

    public void removeViewFromPlayer(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
