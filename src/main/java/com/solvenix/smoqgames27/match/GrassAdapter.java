/*
 * Feeds a RecyclerView with grass previews. Each cell is inflated with a height of half the screen
 * width and filled by PitchStyle.applyGrass for the style at its position. When a click listener
 * was given, taps are reported as that position. The styles list is used as passed.
 */
package com.solvenix.smoqgames27.match;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.util.UiHelper;

public class GrassAdapter extends RecyclerView.Adapter {

    private List<GrassStyle> styles;
    private Activity activity;
    private UiHelper uiHelper;
    private GrassAdapter.GrassClickListener clickListener;


    public GrassAdapter(List<GrassStyle> styles,
                        Activity activity,
                        GrassAdapter.GrassClickListener clickListener) {
        this.styles = styles;
        this.activity = activity;
        this.clickListener = clickListener;
        uiHelper = new UiHelper(activity);
    }

    /**
     * Runs on every bind. The click handler captures this position, so a tap reports the index
     * into styles, which GrassPickerFragment forwards as the grass id. With a null listener the
     * cell gets no click handler.
     */
    public void bindCell(GrassAdapter.GrassViewHolder holder, final int position) {
        GrassStyle style = styles.get(position);
        // For masked styles this decodes and composes bitmaps again on each bind.
        PitchStyle.applyGrass(activity,holder.grass,style);

        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onCellClick(view, position);
                }
            });
        }
    }

    @Override
    public GrassAdapter.GrassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewGroup groupView = (ViewGroup) layoutInflater.inflate(R.layout.cell_choose_grass, parent, false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // Half the full screen width whatever the column count, e.g. 1080 px wide gives 540 px
        // tall cells.
        groupView.getLayoutParams().height = (width / 2);

        return new GrassAdapter.GrassViewHolder(groupView);
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates GrassViewHolder.
        bindCell((GrassAdapter.GrassViewHolder) viewHolder, position);
    }

    public static class GrassViewHolder extends RecyclerView.ViewHolder {


        public ImageView grass;

        public GrassViewHolder(ViewGroup cell) {
            super(cell);
            // The cell_choose_grass layout must contain an ImageView with id grass.
            grass = (ImageView) cell.findViewById(R.id.grass);
        }

    }

    public interface GrassClickListener {
        void onCellClick(View view, int position);
    }
}
