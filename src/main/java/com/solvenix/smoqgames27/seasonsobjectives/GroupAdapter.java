/*
 * RecyclerView adapter for a season's objective-group cards. It holds a list of SeasonModel and
 * sizes each card from the screen width. Binding and taps are handed to a GroupItemActions
 * callback from ObjectiveGroupsFragment. The callback receives only a position and looks the group
 * up in the list it supplied.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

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

import app.season.SeasonModel;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter {
    private List items;
    private Activity activity;
    private GroupItemActions itemActions;

    /**
     * The callback fills the card first. A click listener then reports the position captured when
     * the card was bound.
     */
    public void bind(GroupViewHolder viewHolder, final int position) {
        final SeasonModel item = (SeasonModel) this.items.get(position);
        this.itemActions.bindItem(viewHolder, item);
        if (this.itemActions != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupAdapter.this.itemActions.onItemClick(v, position);
                }
            });
        }
    }

    public GroupAdapter(List items, Activity activity, GroupItemActions itemActions) {
        this.items = items;
        this.activity = activity;
        this.itemActions = itemActions;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Callback contract: bindItem fills a card's title, progress and icons for one group, and
     * onItemClick receives the tapped view and the card's adapter position.
     */
    public interface GroupItemActions {
        void bindItem(GroupViewHolder viewHolder, SeasonModel item);

        void onItemClick(View view, int i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bind((GroupViewHolder) viewHolder, position);
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup cardView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.season_objective_group_cell, parent, false);
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The card height is two sevenths of the screen width, with integer division. For example,
        // 1080 px wide gives 2160 / 7 = 308 px, twice the height of a detail cell.
        cardView.getLayoutParams().height = (metrics.widthPixels * 2) / 7;
        return new GroupViewHolder(cardView);
    }

    /**
     * Caches the card's title, progress text, progress bar and two status icons, so binding only
     * sets values and visibility.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public ImageView claimIcon;
        public ImageView finishedIcon;
        public ProgressBar progressBar;
        public TextView progressText;
        public TextView title;

        public GroupViewHolder(ViewGroup v) {
            super(v);
            this.title = (TextView) v.findViewById(R.id.name);
            this.progressText = (TextView) v.findViewById(R.id.progress_text);
            this.finishedIcon = (ImageView) v.findViewById(R.id.finished);
            this.claimIcon = (ImageView) v.findViewById(R.id.claim_reward);
            this.progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        }
    }
}
