/*
 * Sets a touch listener on the view. On press it plays the button sound and shrinks the view to
 * 95% over 50 ms; on release or cancel it scales back to 100% over 50 ms. The listener always
 * returns false, so the view's own click handling still receives the events. It replaces any touch
 * listener set before, and the view is returned for chaining.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import app.audio.SoundPlayer;

import com.smoqgames.smoq27.R;

public abstract class TouchFeedback {
    public static View addTouchFeedback(final View target) {
        target.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // scale to  95%
                        SoundPlayer.playOnce(v.getContext(), R.raw.button);
                        // With a single target value, each animator starts from the current scale,
                        // so a quick press and release blends from wherever the last animation
                        // stopped.
                        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(target, "scaleX", 0.95f);
                        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(target, "scaleY", 0.95f);
                        scaleDownX.setDuration(50);
                        scaleDownY.setDuration(50);
                        AnimatorSet scaleDown = new AnimatorSet();
                        scaleDown.play(scaleDownX).with(scaleDownY);
                        scaleDown.start();
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // scale to normal 100%
                        ObjectAnimator scaleDownX2 = ObjectAnimator.ofFloat(target, "scaleX", 1f);
                        ObjectAnimator scaleDownY2 = ObjectAnimator.ofFloat(target, "scaleY", 1f);
                        scaleDownX2.setDuration(50);
                        scaleDownY2.setDuration(50);
                        AnimatorSet scaleDown2 = new AnimatorSet();
                        scaleDown2.play(scaleDownX2).with(scaleDownY2);
                        scaleDown2.start();
                        break;
                }
                return false;
            }
        });
        return target;
    }
}
