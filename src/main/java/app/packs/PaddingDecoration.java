/*
 * Offsets each list item by a horizontal padding on both sides and a bottom padding, plus an
 * optional top padding on the first item. The one-argument constructor uses the same value for the
 * horizontal padding.
 */
package app.packs;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PaddingDecoration extends RecyclerView.ItemDecoration {

    private int padding;

    private int horizontalPadding;

    private boolean topPaddingEnabled = false;

    public PaddingDecoration(int padding) {
        this.padding = padding;
        this.horizontalPadding = padding;
    }

    public PaddingDecoration(int padding, int horizontalPadding) {
        this.padding = padding;
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // outRect.set overwrites all four sides, so whatever the superclass set is replaced.
        super.getItemOffsets(outRect, view, parent, state);

        // Top padding is set only when the adapter position is 0 and topPaddingEnabled is true; all other
        // items get 0 on top.
        outRect.set(horizontalPadding,
                parent.getChildAdapterPosition(view) == 0 && topPaddingEnabled ? padding : 0,
                horizontalPadding,
                padding);
    }

    /**
     * Off by default, which leaves the first item without top padding until enabled.
     */
    public void setTopPaddingEnabled(boolean enabled) {
        topPaddingEnabled = enabled;
    }

}
