/*
 * Shows the formations supplied by a FormationDataSource in a three-column grid and reports the
 * chosen name back to it. setUpContent builds the grid, adapter and spacing, then restores any
 * earlier layout state the source returns from saveState. onStop hands the current layout state to
 * the source's restoreState, so reopening the picker returns to the same scroll spot. The source
 * is kept only in a field set by newInstance.
 */
package app.packs;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseFragment;

public class FormationPickerFragment extends BaseFragment {

    protected FormationDataSource dataSource;

    private RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;

    private RecyclerView.LayoutManager layoutManager;

    public static FormationPickerFragment newInstance(FormationDataSource dataSource) {
        FormationPickerFragment fragment = new FormationPickerFragment();
        fragment.dataSource = dataSource;
        return fragment;
    }

    /**
     * Returns 1.5 percent of the screen width in pixels, truncated. A 1080 px wide screen gives
     * 1080 / 100 * 1.5 = 16.2, so 16. The result is used as the grid spacing.
     */
    public static int computeCellWidth(FragmentActivity activity) {
        DisplayMetrics displaymetrics50 = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics50);
        int width = displaymetrics50.widthPixels;
        return (int) (float) ((int) (width / 100.0F * 1.5F));
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_sb_formations, container, false);
    }

    @Override
    public void onStop() {
        // recyclerView is set only once setUpContent has run, so a fragment stopped before its
        // view was built stores nothing.
        if (recyclerView != null) {
            dataSource.restoreState(layoutManager.onSaveInstanceState());
        }

        super.onStop();
    }

    @Override
    public void setUpContent() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // Three formations per row.
        layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) layoutManager);

        final List formationItems = dataSource.getFormations();

        adapter = new FormationAdapter(formationItems, activity, new FormationAdapter.OnFormationClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The name is read from the same list given to the adapter, so the position maps
                // to the clicked cell.
                dataSource.onFormationSelected(((FormationItem) formationItems.get(position)).name);
            }

        });

        recyclerView.setAdapter(adapter);

        // Equal spacing between cells and along the grid's outer edges.
        GridSpacingDecoration decoration = GridSpacingDecoration
                .builder()
                .setSpacing(computeCellWidth(activity))
                .setIncludeEdge(true)
                .build();

        recyclerView.addItemDecoration(decoration);

        final Parcelable state = dataSource.saveState();
        // Null on the first visit, which leaves the grid at its start.
        if (state != null) {
            layoutManager.onRestoreInstanceState(state);
        }
    }

    /**
     * Keeps the layout state between visits and supplies the FormationItem list. The fragment
     * calls restoreState to store state and saveState to read it back.
     */
    public interface FormationDataSource {

        Parcelable saveState();

        void restoreState(Parcelable state);

        List getFormations();

        void onFormationSelected(String name);

    }

    /**
     * One grid cell: a formation name and the drawable resource shown for it.
     */
    public static class FormationItem {

        public String name;

        public int iconRes;

        public FormationItem(String name, int iconRes) {
            this.name = name;
            this.iconRes = iconRes;
        }
    }

}
