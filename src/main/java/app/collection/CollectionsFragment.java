/*
 * Shows a four-column grid of sets with owned/total progress, under a headline that counts the
 * completed sets. All data and navigation come from a CollectionsSource: the items, icons, labels,
 * names, title, the click action and a stored scroll state. setUpContent counts completed sets and
 * passes them to setUpInfo, which builds the adapter, spacing and layout manager and then restores
 * any saved position. The grid state goes back to the source on pause and on resume.
 */
package app.collection;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseFragment;
import app.packs.GridSpacingDecoration;

public class CollectionsFragment extends BaseFragment {

    /**
     * Assigned only by newInstance and read everywhere here without a null check.
     */
    protected CollectionsSource callbacks;
    private RecyclerView recycler;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    public interface CollectionsSource {

        List<SetProgress> getItems();

        Drawable getIcon(int setId);

        String getLabel(int setId);

        void onCardClick(SetProgress item);

        Parcelable restoreState();

        void saveState(Parcelable listState);

        boolean isOverall();

        String getTitle();

        String getName(int setId);
    }

    public static class SetProgress {
        public String name;
        public int setId;

        public int owned;
        public int total;

        public SetProgress(String name, int setId, int owned, int total) {
            this.name = name;
            this.setId = setId;
            this.owned = owned;
            this.total = total;
        }
    }

    /**
     * Tenths of a percent, with an empty total counted as complete: 1 of 3 gives 333, 0 of 0 gives
     * 1000.
     */
    public static int percent(int owned, int total) {
        int percent;

        if (total != 0) {
            percent = owned * 1000 / total;
        } else {
            percent = 1000;
        }
        return percent;
    }


    public static CollectionsFragment newInstance(CollectionsSource source) {
        CollectionsFragment fragment = new CollectionsFragment();
        fragment.callbacks = source;

        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_collections_generic, container, false);
    }

    @Override
    public void onResume() {
        // Runs only after setUpInfo has created the recycler and the layout manager.
        if (recycler != null) {
            callbacks.saveState(layoutManager.onSaveInstanceState());
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        if (recycler != null) {
            callbacks.saveState(layoutManager.onSaveInstanceState());
        }

        super.onPause();
    }

    public void setUpContent() {
        List<CollectionsFragment.SetProgress> items = callbacks.getItems();
        int completed = 0;

        for (CollectionsFragment.SetProgress setProgress : items) {
            // A set is complete when owned equals total, so an empty set counts too.
            completed += setProgress.owned == setProgress.total ? 1 : 0;
        }

        setUpInfo(items, completed, items.size());

    }

    private void setUpInfo(List<SetProgress> items, int completed, int totalCount) {
        recycler = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        int percent = percent(completed, totalCount);
        TextView info = rootView.findViewById(R.id.info);
        // Completed sets over all sets, e.g. 3 of 8 gives 37.5%.
        CollectionBookFragment.setProgressText(info, completed, totalCount, callbacks.getTitle());

        recycler.setHasFixedSize(true);

        // Four columns, matching the quarter-width cell height in CollectionFilterAdapter.
        int count = 4;
        layoutManager = new GridLayoutManager(activity, count);
        recycler.setLayoutManager(layoutManager);

        GridSpacingDecoration decoration;

        adapter = new CollectionFilterAdapter(items, activity, new CollectionFilterAdapter.FilterCallbacks() {
            @Override
            public boolean isOverall() {
                return callbacks.isOverall();
            }

            @Override
            public Drawable getIcon(int setId) {
                return callbacks.getIcon(setId);
            }

            @Override
            public String getLabel(int setId) {
                return callbacks.getLabel(setId);
            }

            @Override
            public String getName(int setId) {
                return callbacks.getName(setId);
            }

            @Override
            public void onFilterClick(View view, int position) {
                callbacks.onCardClick(items.get(position));
            }
        });


        recycler.setAdapter(adapter);
        // The value used here as spacing is 1.5% of screen width, 16 pixels on a 1080-pixel
        // screen.
        final int spacing = computeCellWidth(activity);
        decoration = GridSpacingDecoration.builder().setSpacing(spacing).setIncludeEdge(true).build();
        recycler.addItemDecoration(decoration);

        // Restored after the adapter is attached, so the layout manager has items to position.
        Parcelable parcelable = callbacks.restoreState();
        if (parcelable != null) {
            layoutManager.onRestoreInstanceState(parcelable);
        }
    }

    public static int computeCellWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (int) (metrics.widthPixels / 100f * 1.5f);
    }

}
