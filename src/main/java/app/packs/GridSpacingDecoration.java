/*
 * Computes per-item offsets that give a GridLayoutManager grid even gaps between columns and rows,
 * and optionally along the outer edges too. Spacing comes from GridSpacingBuilder. getItemOffsets
 * finds each item's column, span size and whether it sits in the first or last row, then splits
 * the horizontal spacing across the columns.
 */
package app.packs;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private boolean includeEdge;

    private int horizontalSpacing;

    private int verticalSpacing;

    /**
     * Taken from the parent on the first offset request and reused, so the RecyclerView must use a
     * GridLayoutManager.
     */
    private GridLayoutManager layoutManager;

    private GridSpacingDecoration(final GridSpacingBuilder builder) {
        this.includeEdge = builder.includeEdge;
        // A nonzero common spacing overrides both directions. Only when it is zero do the separate
        // horizontal and vertical values apply.
        if (builder.spacing != 0) {
            this.verticalSpacing = builder.spacing;
            this.horizontalSpacing = builder.spacing;
        } else {
            this.horizontalSpacing = builder.horizontalSpacing;
            this.verticalSpacing = builder.verticalSpacing;
        }

    }

    public static GridSpacingBuilder builder() {
        return new GridSpacingBuilder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (layoutManager == null) {
            layoutManager = (GridLayoutManager) parent.getLayoutManager();
        }

        int spanCount = layoutManager.getSpanCount();

        int childPosition = parent.getChildAdapterPosition(view);
        int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(childPosition);
        int column = layoutManager.getSpanSizeLookup().getSpanIndex(childPosition, spanCount);

        boolean isLastRow = false;
        // A single-span item is in the last row when the first position of the next row lies past
        // the last item. With 7 items in 3 columns, position 6 in column 0 gives 6 + 3 - 0 = 9 >
        // 6, so it is in the last row; position 3 gives 6, so it is not. Wider items instead
        // compare their span group index with that of the final item.
        if (spanSize == 1) {
            if ((childPosition + spanCount - column) > (parent.getAdapter().getItemCount() - 1)) {
                isLastRow = true;
            }
        } else {
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(childPosition, spanCount)
                    == layoutManager.getSpanSizeLookup().getSpanGroupIndex(parent.getAdapter().getItemCount() - 1, spanCount)) {
                isLastRow = true;
            }
        }

        boolean isFirstRow = layoutManager.getSpanSizeLookup().getSpanGroupIndex(childPosition, spanCount) == 0;

        if (includeEdge) {
            // Each column's left and right parts add up to the full spacing. With spacing 16 and 3
            // columns, column 0 gets 16 and 5, column 1 gets 11 and 10, and column 2 gets 6 and
            // 16. The inner gaps are 5+11 and 10+6, both 16, and both edges get 16.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + spanSize) * horizontalSpacing / spanCount;
            outRect.top = verticalSpacing;
            outRect.bottom = isLastRow ? verticalSpacing : 0;
        } else {
            // Without edges, the outer sides get 0. With spacing 16 and 3 columns, column 0 gets 0
            // and 11, column 1 gets 5 and 6, and column 2 gets 10 and 0, so each inner gap is 16.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + spanSize) * horizontalSpacing / spanCount;
            // The first row gets no top offset, and no bottom offset is assigned in this branch.
            outRect.top = isFirstRow ? 0 : verticalSpacing;
        }
    }


    public static final class GridSpacingBuilder {

        private int spacing;

        private int horizontalSpacing;

        private int verticalSpacing;

        private boolean includeEdge;

        private GridSpacingBuilder() {
            // init
            spacing = 0;
        }


        public GridSpacingDecoration build() {
            return new GridSpacingDecoration(this);
        }

        public GridSpacingBuilder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public GridSpacingBuilder setSpacing(int spacing) {
            this.spacing = spacing;

            return this;
        }

        /**
         * Takes effect only when setSpacing was left at zero.
         */
        public GridSpacingBuilder setHorizontalSpacing(int horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            return this;
        }


    }

}
