package com.solvenix.smoqgames27.app;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.WeakHashMap;

/**
 * Shows a top sheet notice for a while, then hides it again.
 */
public abstract class TopSheetHelper {

    private static final WeakHashMap<ViewGroup, boolean[]> PENDING_HIDES = new WeakHashMap<>();

    /**
     * Fills the sheet (the first text into the first view, the second into the second), expands it,
     * and hides it after durationMs; then onHidden runs. A tap on the sheet runs onClick and hides it
     * at once.
     */
    public static void showAndHide(final TopSheetBehavior behavior, String firstText, TextView firstView,
                                   ImageView imageView, int imageResId, String secondText, TextView secondView,
                                   final ViewGroup container, final Runnable onClick, int durationMs,
                                   final Runnable onHidden) {
        firstView.setText(firstText);
        imageView.setImageResource(imageResId);
        secondView.setText(secondText);

        boolean[] previous = PENDING_HIDES.get(container);
        if (previous != null) previous[0] = true;
        final boolean[] done = {false};
        PENDING_HIDES.put(container, done);
        final Runnable hide = () -> {
            if (done[0]) return;
            done[0] = true;
            container.setOnClickListener(null);
            behavior.setState(TopSheetBehavior.STATE_HIDDEN);
            if (onHidden != null) onHidden.run();
        };

        container.setOnClickListener(v -> {
            if (onClick != null) onClick.run();
            hide.run();
        });
        behavior.setState(TopSheetBehavior.STATE_EXPANDED);
        container.postDelayed(hide, durationMs);
    }
}
