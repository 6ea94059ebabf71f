/*
 * Starts a RepeatRunnable chain on press and stops it on release or cancel by clearing the
 * fragment's shared touching flag.
 */
package com.solvenix.smoqgames27.badgecreator;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class RepeatTouchListener implements View.OnTouchListener {
    final BadgeCustomizeFragment fragment;
    final Handler handler;
    final boolean horizontal;
    final float step;
    final ViewGroup target;
    private RepeatRunnable repeat;

    RepeatTouchListener(BadgeCustomizeFragment fragment, Handler handler, boolean horizontal, float step, ViewGroup target) {
        this.fragment = fragment;
        this.handler = handler;
        this.horizontal = horizontal;
        this.step = step;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.touching = true;
                // A pending repeat from an earlier press is removed first, so two chains never
                // step the view at once.
                if (repeat != null) {
                    handler.removeCallbacks(repeat);
                }
                repeat = new RepeatRunnable(this);
                // Posting with no delay makes the first step happen right after the press, with
                // later ones every 50 ms.
                handler.postDelayed(repeat, 0l);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.touching = false;
                return true;
            default:
                // Other actions, such as moves, return false and leave the repeat running.
                return false;
        }
    }
}
