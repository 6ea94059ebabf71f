/*
 * Holds a T instance built from the player as its only child and forwards key, touch and generic
 * motion events to the player's injectEvent. While that child's field a holds an SbcText with
 * alpha above zero, touch and generic motion events are refused by returning false instead of
 * being forwarded; key events are forwarded in every case.
 */
package app.shell;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.unity3d.player.T;
import com.unity3d.player.UnityPlayerForActivityOrService;

public final class TouchInterceptLayout extends FrameLayout {

    public final UnityPlayerForActivityOrService player;
    public final T playerView;

    public TouchInterceptLayout(Context context, UnityPlayerForActivityOrService player) {
        super(context);
        this.player = player;
        this.playerView = new T(player);
        this.addView(this.playerView);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        SbcText sbcText = this.playerView.a;
        // Returning false marks the event unhandled while the SbcText is visible; once its alpha
        // reaches 0, events go to the player again.
        if (sbcText != null && sbcText.alpha > 0.0F) {
            return false;
        } else {
            return this.player.injectEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The result of injectEvent decides whether the key counts as handled by this view.
        return this.player.injectEvent(event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event)
    {
        return this.player.injectEvent(event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
    {
        return this.player.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return this.player.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        SbcText splashView = this.playerView.a;
        if (splashView != null && splashView.alpha > 0.0F) {
            return false;
        }

        return this.player.injectEvent(event);
    }
}
