/*
 * RecyclerView adapter for the level list. It creates each cell at a quarter of the screen width
 * in height, and leaves filling the cell to a LogoLevelListener, which also receives clicks by
 * position. LevelViewHolder looks up the cell's child views once, so binding does not search for
 * them again.
 */
package com.solvenix.smoqgames27.veltetor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

public class LogoLevelAdapter extends RecyclerView.Adapter {
    private List levels;
    private Activity activity;
    private LogoLevelListener listener;

    public LogoLevelAdapter(List levels, Activity activity, LogoLevelListener listener) {
        this.levels = levels;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The listener fills the cell first; the click handler then reports the captured adapter
     * position.
     */
    public void bindLevel(LevelViewHolder holder, int position) {
        Milestone level = (Milestone) levels.get(position);
        this.listener.onLevelBind(holder, level, position);
        if (this.listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onLevelClick(v, position);
                }
            });
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        ViewGroup levelView = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dbc_cell_level, parent, false);

        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        // Integer division: a 1080 px wide screen gives cells 270 px tall.
        float height = width / 4;
        levelView.getLayoutParams().height = (int) height;

        return new LevelViewHolder(levelView);
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLevel((LevelViewHolder) holder, position);
    }

    public interface LogoLevelListener {
        void onLevelClick(View view, int position);

        void onLevelBind(LevelViewHolder holder, Milestone milestone, int position);
    }

    /**
     * The lock icon view also shows the tick for completed levels.
     */
    public static class LevelViewHolder extends RecyclerView.ViewHolder {
        public TextView levelText;
        public TextView progressText;
        public ProgressBar progressBar;
        public ImageView lockIcon;
        public TextView descriptionText;

        public LevelViewHolder(ViewGroup v) {
            super(v);
            levelText = (TextView) v.findViewById(R.id.level);
            progressText = (TextView) v.findViewById(R.id.progress_text);
            progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            lockIcon = (ImageView) v.findViewById(R.id.image);
            descriptionText = (TextView) v.findViewById(R.id.description);
        }
    }
}
