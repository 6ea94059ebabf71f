package com.solvenix.smoqgames27.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A sheet that slides down from the top edge: expanded it sits at its laid-out place, hidden it is
 * moved up by its own height. States use the BottomSheetBehavior numbers (3 expanded, 5 hidden).
 */
public class TopSheetBehavior extends CoordinatorLayout.Behavior<View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    private View sheet;
    private int state = STATE_EXPANDED;

    public TopSheetBehavior() {
    }

    public TopSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior set on the view's CoordinatorLayout params, or a new one bound to the view.
     */
    public static TopSheetBehavior from(View view) {
        TopSheetBehavior behavior = null;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof TopSheetBehavior) {
            behavior = (TopSheetBehavior) ((CoordinatorLayout.LayoutParams) params).getBehavior();
        }
        if (behavior == null) {
            behavior = new TopSheetBehavior();
        }
        behavior.sheet = view;
        return behavior;
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        state = newState;
        if (sheet == null) {
            return;
        }
        if (newState == STATE_HIDDEN) {
            if (sheet.getHeight() == 0) {
                // Not laid out yet: stay invisible until the first expand.
                sheet.setVisibility(View.INVISIBLE);
            } else {
                sheet.animate().translationY(-sheet.getHeight()).setDuration(300)
                        .withEndAction(() -> {
                            if (state == STATE_HIDDEN) sheet.setVisibility(View.INVISIBLE);
                        }).start();
            }
        } else {
            sheet.setVisibility(View.VISIBLE);
            if (sheet.getHeight() > 0 && sheet.getTranslationY() == 0) {
                sheet.setTranslationY(-sheet.getHeight());
            }
            sheet.animate().translationY(0).setDuration(300).start();
        }
    }
}
