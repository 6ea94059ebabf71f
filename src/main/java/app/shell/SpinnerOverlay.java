/*
 * Adds a centered indeterminate ProgressBar and a full-size transparent overlay, which eats
 * touches and the back key, to a FrameLayout, tracking both views and the chosen style in static
 * fields. show returns silently on an out-of-range style or a finishing or destroyed activity,
 * while a valid style with a null layout throws. Asking again for the style already shown does
 * nothing; a different style removes the old views and builds new ones.
 */
package app.shell;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/*
 * Shows an indeterminate ProgressBar above a transparent, input-consuming view
 * in the given FrameLayout.
 */
public abstract class SpinnerOverlay {

    public static ProgressBar spinner = null;
    public static View overlay = null;
    /**
     * Indexed by the style argument of show: 0 is large, 1 large inverse, 2 small, 3 small
     * inverse; any other value makes show return early.
     */
    public static final int[] styles = new int[]{
            android.R.attr.progressBarStyleLarge,
            android.R.attr.progressBarStyleLargeInverse,
            android.R.attr.progressBarStyleSmall,
            android.R.attr.progressBarStyleSmallInverse
    };

    /**
     * -1 means no spinner style is recorded; show sets it to the style it builds.
     */
    public static int currentStyle = -1;

    public static void show(Activity activity, FrameLayout layout, int style) {
        if (style < 0 || style >= styles.length) {
            return;
        }
        if (layout == null) {
            throw new IllegalArgumentException("ViewGroup cannot be null.");
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (spinner != null) {
            // Requesting the style already on screen keeps the existing views rather than stacking
            // a second spinner.
            if (currentStyle == style) {
                return;
            } else if (overlay != null) {
                /*
                 * If the views were created previously, we remove them from the parent
                 * view and reset the references.
                 */
                ViewGroup parent = (ViewGroup) spinner.getParent();
                // Both views were added to the same layout, so the spinner's parent serves for
                // removing the overlay too; a detached spinner has no parent and nothing is
                // removed.
                if (parent != null) {
                    parent.removeView(spinner);
                    parent.removeView(overlay);
                }

                spinner = null;
                overlay = null;
            }

            currentStyle = -1;
        }
        currentStyle = style;
        ProgressBar progressBar = new ProgressBar(activity, null, styles[style]);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        progressBar.setBackground(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressBar.setIndeterminate(true);

        spinner = progressBar;
        /*
         * The overlay is a plain transparent View that consumes all touch events
         * and the back key.
         */
        View view = new View(activity);
        view.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );
        view.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        view.setFocusableInTouchMode(true);
        // Taking focus lets the overlay receive key events, which is how BackKeyListener gets to
        // consume the back key.
        view.requestFocus();
        view.setOnTouchListener(new TouchConsumer());
        view.setOnKeyListener(new BackKeyListener());

        overlay = view;
        // The overlay is added before the spinner because FrameLayout draws later children on top,
        // keeping the spinner visible above it.
        layout.addView(overlay);
        layout.addView(spinner);
    }
}
