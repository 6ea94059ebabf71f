/*
 * RecyclerView adapter for one group's objective rows. It holds the list of SeasonObjectiveItem
 * and sizes each cell from the screen width. Filling a row and handling a tap are both handed to a
 * DetailItemActions callback from the owning fragment. The adapter passes only positions to that
 * callback, so the callback must read the item from the same list it gave the adapter.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import app.season.SeasonObjectiveItem;

import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter {
    private List items;
    private Activity activity;
    private DetailItemActions itemActions;

    /**
     * The callback fills the row's views first. A click listener then reports the position
     * captured when the row was bound.
     */
    public void bind(DetailViewHolder viewHolder, final int position) {
        final SeasonObjectiveItem item = (SeasonObjectiveItem) this.items.get(position);
        this.itemActions.bindItem(viewHolder, item);
        if (this.itemActions != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailAdapter.this.itemActions.onItemClick(v, position);
                }
            });
        }
    }

    public DetailAdapter(List items, Activity activity, DetailItemActions itemActions) {
        this.items = items;
        this.activity = activity;
        this.itemActions = itemActions;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Callback contract: bindItem sets the row's text and icon visibility for one item, and
     * onItemClick receives the tapped view and the row's adapter position.
     */
    public interface DetailItemActions {
        void bindItem(DetailViewHolder viewHolder, SeasonObjectiveItem item);

        void onItemClick(View view, int i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bind((DetailViewHolder) viewHolder, position);
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup cellView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.season_objective_detail_cell, parent, false);
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The cell height is one seventh of the screen width, with integer division. For example,
        // 1080 px wide gives 2160 / 14 = 154 px.
        cellView.getLayoutParams().height = (metrics.widthPixels * 2) / 14;
        return new DetailViewHolder(cellView);
    }

    /**
     * Caches the row's name text and its three status icons, so that binding only toggles their
     * visibility.
     */
    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        public ImageView claimIcon;
        public ImageView finishedIcon;
        public ImageView inProgressIcon;
        public TextView name;

        public DetailViewHolder(ViewGroup v) {
            super(v);
            this.name = (TextView) v.findViewById(R.id.name);
            this.finishedIcon = (ImageView) v.findViewById(R.id.finished);
            this.claimIcon = (ImageView) v.findViewById(R.id.claim_reward);
            this.inProgressIcon = (ImageView) v.findViewById(R.id.in_progress);
        }
    }
}
