/*
 * Runs the slide-in panel where a filter's choices are picked. bindFilter hooks a FilterCell's
 * slot: a click first runs onOpen, then onFilterClicked decides whether to open, switch, close or
 * clear. showFilter fills either the position picker or the grid from the supplier's CellData, and
 * wires clicks that select a value, run onSelected and slide back. The card grid and the filter
 * container move together by translationX. The animating flag and gridState, the kind of grid last
 * built, are shared state that block clicks during a slide or let a kept grid be reused.
 */
package app.cards2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solvenix.smoqgames27.mycards.FilterGridState;
import com.solvenix.smoqgames27.mycards.FilterState;
import com.smoqgames.smoq27.R;

import app.ui.AnimatorEndListener;
import app.util.UiHelper;

import java.util.List;
import java.util.Map;

public class FilterPanel {
    private GridView gridView;
    private GridView filterGrid;
    private ViewGroup positionsView;
    private ViewGroup filterContainer;
    /**
     * Set to the target side as soon as a slide starts, not when it ends; onFilterClicked and
     * hideFilters read it to choose the direction.
     */
    private boolean filtersOpen = false;
    private Activity activity;
    private Runnable onSelected;
    private Runnable onOpen;
    private View rootView;
    /**
     * True while a slide runs; clicks on filter slots are ignored until animEndListener clears it.
     */
    private boolean animating;
    /**
     * Kind of grid currently loaded in the filter container; when it matches the clicked filter,
     * the grid is reused instead of rebuilt.
     */
    private FilterGridState gridState = FilterGridState.EMPTY;

    public FilterPanel(Activity activity, View view, Runnable onSelected, Runnable onOpen) {
        this.activity = activity;
        this.gridView = view.findViewById(R.id.gridview);
        this.filterGrid = view.findViewById(R.id.grid_view_filter);
        this.filterContainer = view.findViewById(R.id.grid_container_filters);
        this.rootView = view;
        this.onSelected = onSelected;
        this.onOpen = onOpen;
        positionsView = view.findViewById(R.id.positions_view);
    }

    private void animateSlide(final boolean toFilters) {
        animate(toFilters, animEndListener);
    }

    // Slides the card grid and the filter container side by side
    private void animate(final boolean toFilters, Animator.AnimatorListener listener) {
        this.filtersOpen = toFilters;
        animating = true;
        // Worked for a 1080 px root: opening moves the grid from 0 to -1080 and the container from
        // 1080 to 0; closing reverses both, so the container ends one width to the right, where
        // moveOffscreen also puts it.
        int width = rootView.getWidth();
        int fromValue = toFilters ? 0 : -width;
        int toValue = toFilters ? -width : 0;
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(gridView,
                "translationX",
                fromValue, toValue);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(filterContainer,
                "translationX",
                fromValue + width, toValue + width);
        AnimatorSet animSetXY = new AnimatorSet();

        anim1.setDuration(500);
        anim2.setDuration(500);

        if (toFilters) {
            animSetXY.playTogether(anim1, anim2);
        } else {
            animSetXY.playTogether(anim2, anim1);
        }
        animSetXY.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener decides what follows the 500 ms slide; only animEndListener clears the
        // animating flag, so a custom listener has to end in another slide that uses it.
        animSetXY.addListener(listener);
        animSetXY.start();
    }

    private Animator.AnimatorListener animEndListener = new AnimatorEndListener() {
        @Override
        public void onAnimationEnd(Animator arg0) {
            animating = false;
        }
    };

    /**
     * Waits for the next layout pass of the filter container, after the new grid or position view
     * has been laid out, and only then slides; the laidOut guard and the removal make the slide
     * run once even if more passes arrive.
     */
    private void showAfterLayout(final boolean toFilters) {
        filterContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    boolean laidOut = false;

                    @Override
                    public void onGlobalLayout() {
                        if (!laidOut) {
                            laidOut = true;
                            filterContainer.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            animateSlide(toFilters);
                        }
                    }
                });
    }

    private void showFilter(final FilterCell filter, ItemSupplier itemSupplier) {
        gridState = filter.getFilterState();

        // Position choices use a fixed view of buttons instead of the grid; each key of the label
        // map is a view id inside positionsView, and clicking that view selects the label stored
        // for the id.
        if (filter instanceof PositionFilter) {
            filterGrid.setVisibility(View.GONE);
            positionsView.setVisibility(View.VISIBLE);
            positionsView.requestLayout();

            Map<Integer, String> positions = PositionFilter.getPositionLabels();
            for (final int positionId : positions.keySet()) {
                positionsView.findViewById(positionId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filter.select(positions.get(positionId));
                        onSelected.run();
                        filter.filterState = FilterState.CHOSEN;
                        animateSlide(false);
                    }
                });
            }
            return;
        }
        positionsView.setVisibility(View.GONE);
        filterGrid.setVisibility(View.VISIBLE);

        // The grid gets one more column than UiHelper computes.
        UiHelper uiHelper = new UiHelper(activity);
        uiHelper.pxToDp(activity, rootView.getWidth());
        int columns = uiHelper.getColumnCount() + 1;
        filterGrid.setNumColumns(columns);

        List<CellData> dataList = itemSupplier.getItems();
        filterGrid.setAdapter(new FilterGridAdapter(activity, dataList, filterGrid, filter));

        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                CellData cell = (CellData) parent.getItemAtPosition(position);

                // The selection is made before onSelected runs, so the callback sees the new
                // choice; the state is set to CHOSEN before the panel slides back.
                filter.select(cell.value);
                onSelected.run();
                filter.filterState = FilterState.CHOSEN;

                animateSlide(false);
            }
        });
    }

    /**
     * For an empty slot: if the panel is open on the same kind of grid, it closes; if it is open
     * on another kind, it closes, then rebuilds and reopens after layout; if it is closed on the
     * same kind, it reopens the kept grid; if it is closed on another kind, it rebuilds and opens.
     * A slot that already has a choice is cleared instead, onSelected runs, and the panel closes
     * if open.
     */
    private void onFilterClicked(final FilterCell filter, final ItemSupplier itemSupplier) {
        if (animating) {
            return;
        }

        if (filter.filterState == FilterState.EMPTY) {
            if (filtersOpen) {
                if (gridState == filter.getFilterState()) {
                    animateSlide(false);
                } else {
                    animate(false, new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator arg0) {
                            showFilter(filter, itemSupplier);
                            showAfterLayout(true);
                        }
                    });
                }
            } else {
                if (gridState == filter.getFilterState()) {
                    animateSlide(true);
                } else {
                    showFilter(filter, itemSupplier);
                    showAfterLayout(true);
                }
            }
        } else {
            filter.filterState = FilterState.EMPTY;
            filter.clearSelection();
            onSelected.run();
            if (filtersOpen) {
                animateSlide(false);
            }
        }
    }

    public void bindFilter(final FilterCell filter, final ItemSupplier itemSupplier) {
        filter.cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOpen.run();
                onFilterClicked(filter, itemSupplier);
            }
        });
    }

    /**
     * Forgets the loaded grid kind so that the next click on any slot rebuilds its grid from the
     * supplier.
     */
    public void reset() {
        gridState = FilterGridState.EMPTY;
    }

    /**
     * Does nothing when the panel is closed; otherwise slides back and forgets the grid kind.
     */
    public void hideFilters() {
        if (filtersOpen) {
            animate(false, animEndListener);
            gridState = FilterGridState.EMPTY;
        }
    }

    public void moveOffscreen() {
        filterContainer.setTranslationX(rootView.getWidth());
    }

    public interface ItemSupplier {
        List<CellData> getItems();
    }
}
