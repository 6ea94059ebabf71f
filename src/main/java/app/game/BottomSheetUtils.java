/*
 * Static helpers that briefly show a bottom sheet, hide it again, and run an action once it is
 * hidden. scheduleHide acts only when the sheet is currently hidden. It can set a text, waits 500
 * ms, and then hideSheet expands the sheet. After the caller's delay, hideSheet hides it and
 * registers a one-shot hidden callback through runWhenHidden.
 */
package app.game;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public abstract class BottomSheetUtils {
    public static void runWhenHidden(final BottomSheetBehavior sheetBehavior, final Runnable what) {
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // This reads the behavior's current state rather than newState. The callback
                // removes itself on the first hidden state, so the action runs only once.
                int state = sheetBehavior.getState();

                // 5 is the hidden state
                if (state == 5) {
                    sheetBehavior.removeBottomSheetCallback(this);
                    what.run();
                }

            }
        });
    }

    /**
     * The delay is how long the sheet stays expanded before hiding, counted after the fixed 500 ms
     * wait.
     */
    public static Handler hideDelayed(final BottomSheetBehavior sheetBehavior, final int delay) {
        return scheduleHide(sheetBehavior, null, null, delay, true, null);
    }

    public static Handler hideDelayed(final BottomSheetBehavior sheetBehavior, final int delay, final Runnable hiddenAction) {
        return scheduleHide(sheetBehavior, null, null, delay, true, hiddenAction);
    }

    public static Handler hideDelayedWithText(final BottomSheetBehavior sheetBehavior, final String text, final TextView textView,
                                              final int delay) {
        return scheduleHide(sheetBehavior, text, textView, delay, true, null);
    }

    public static Handler scheduleHide(final BottomSheetBehavior sheetBehavior, final String s, final TextView notificationText,
                                       final int delay, final boolean autoHide, final Runnable runnable) {
        // Returns null when the sheet is not hidden, so a sheet that is already showing is left
        // alone and nothing is scheduled.
        if (sheetBehavior.getState() != 5) {
            return null;
        } else {
            if (notificationText != null && s != null) {
                notificationText.setText(s);
            }

            // Handler() binds to the calling thread's Looper. Removing callbacks from the returned
            // handler cancels only this first 500 ms step, not the later hide.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    hideSheet(sheetBehavior, delay, autoHide, runnable);
                }
            }, 500L);
            return handler;
        }
    }

    public static void hideSheet(final BottomSheetBehavior sheetBehavior, final int delay, final boolean autoSwitch,
                                 final Runnable hiddenAction) {
        // 3 expands the sheet, 5 hides it again
        sheetBehavior.setState(3);
        // With autoSwitch off, the sheet stays expanded and the action waits for whatever hides it
        // next.
        if (autoSwitch) {
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    sheetBehavior.setState(5);
                    if (hiddenAction != null) {
                        BottomSheetUtils.runWhenHidden(sheetBehavior, hiddenAction);
                    }

                }
            }, delay);
        } else if (hiddenAction != null) {
            runWhenHidden(sheetBehavior, hiddenAction);
        }

    }

}
