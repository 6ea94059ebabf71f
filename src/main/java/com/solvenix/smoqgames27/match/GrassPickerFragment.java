/*
 * Shows every pattern from GrassPatterns in a three-column grid and reports the tapped position to
 * its GrassPickerHost. The host, set by newInstance, also keeps the layout manager's state. onStop
 * hands that state over, and setUpContent restores it after the adapter is attached, so reopening
 * the picker keeps the scroll position.
 */
package com.solvenix.smoqgames27.match;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.packs.GridSpacingDecoration;
import app.game.BaseFragment;

public class GrassPickerFragment extends BaseFragment {

    protected GrassPickerHost listener;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Returns 1.5% of the screen width in pixels, truncated: 1080 px gives 16.2, so 16. It is used
     * as grid spacing below.
     */
    public static int computeColumnWidth(FragmentActivity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        //width = 100%
        float margin = 1.5f;
        int width = (int) ((displaymetrics.widthPixels / 100f * margin));
        return width;
    }

    public static GrassPickerFragment newInstance(GrassPickerHost listener) {
        GrassPickerFragment fragment = new GrassPickerFragment();
        // The host is stored directly on the field; setUpContent and onStop both call it.
        fragment.listener = listener;
        return fragment;

    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        // Shares the formations layout, so it must provide the recyclerView and upper_name views
        // used below.
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_sb_formations, container,false);

    }

    /**
     * Hands the scroll position to the host before calling super.onStop(). If setUpContent never ran,
     * recyclerView is null and nothing is saved.
     */
    @Override
    public void onStop() {
        if (recyclerView != null) {
            listener.setSavedState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    @Override
    public void setUpContent() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(activity.getString(R.string.choose_grass));
        recyclerView.setHasFixedSize(true);
        // Three cells per row, each cell's height fixed by GrassAdapter at half the screen width.
        layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        List<GrassStyle> packWrappers = GrassPatterns.instance.patterns;
        GrassPickerFragment self = this;
        // The position in packWrappers is what the host receives as the style id.
        adapter = new GrassAdapter(packWrappers, activity, (v, position) -> {
            self.listener.onGrassSelected(position);
        });

        recyclerView.setAdapter(adapter);

        GridSpacingDecoration dividerItemDecoration = GridSpacingDecoration.builder().setSpacing(GrassPickerFragment.computeColumnWidth(activity)).setIncludeEdge(true).build();

        recyclerView.addItemDecoration(dividerItemDecoration);

        // Null on the first opening, so the grid then starts at the top.
        Parcelable parcelable = listener.getSavedState();
        if (parcelable != null) {
            layoutManager.onRestoreInstanceState(parcelable);
        }

    }


    public interface GrassPickerHost {
        void setSavedState(Parcelable savedState);

        Parcelable getSavedState();

        void onGrassSelected(int styleId);
    }
}
