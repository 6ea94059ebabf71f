/*
 * Sizes a container from a GridView's current column width, setting its layout height to that
 * width or to the width scaled by a fixed factor and truncated to whole pixels.
 */
package app.game;

import android.view.ViewGroup;
import android.widget.GridView;

public abstract class GridHeights {
    public static void setHeightFactor130(ViewGroup container, GridView rareGridView) {
        // The float factor widened to double is slightly below 1.3, so a 200 px column gives about
        // 259.99999 and the int cast truncates it to 259, not 260.
        container.getLayoutParams().height = (int) (rareGridView.getColumnWidth() * (double) 1.3f);
    }

    public static void setHeightFromColumnWidth(ViewGroup imageContainer, GridView rareGridView) {
        imageContainer.getLayoutParams().height = rareGridView.getColumnWidth();
    }

    public static void setHeightFactor109(ViewGroup imageContainer, GridView rareGridView) {
        imageContainer.getLayoutParams().height = (int) (rareGridView.getColumnWidth() * (double) 1.09f);
    }
}
