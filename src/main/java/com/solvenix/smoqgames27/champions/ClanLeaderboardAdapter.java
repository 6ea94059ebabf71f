/*
 * Lists clan leaderboard rows in a RecyclerView while leaving row content to a ClanClickListener.
 * The adapter inflates each row, sets its height to an eighth of the screen width and caches its
 * views in a holder. On bind it passes the holder, item and position to listener.bindClanRow and
 * wires a click that reports the position back to the same listener.
 */
package com.solvenix.smoqgames27.champions;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

public class ClanLeaderboardAdapter extends RecyclerView.Adapter {
    private List<ClanChampLeaderboard> items;
    private Activity activity;
    /**
     * Used both to fill every row and to receive clicks.
     */
    private ClanClickListener listener;

    public ClanLeaderboardAdapter(List<ClanChampLeaderboard> items, Activity activity, ClanClickListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public ClanLeaderboardViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
        ViewGroup v =
                (ViewGroup) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_clan_in_league, parent, false);
        // The row height follows the screen width; for example 1080 pixels gives rows 135 pixels
        // tall.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int width = metrics.widthPixels;
        v.getLayoutParams().height = width / 8;
        ClanLeaderboardViewHolder vh = new ClanLeaderboardViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindClan((ClanLeaderboardViewHolder) holder, position);
    }

    public void bindClan(ClanLeaderboardViewHolder holder,
                           int position) {
        final ClanChampLeaderboard o = items.get(position);

        // The adapter writes nothing into the row itself; all text and badge content comes from
        // the listener.
        listener.bindClanRow(holder, o, position);
        if (listener != null) {
            // The click reports the position captured when the row was bound, not the holder's
            // current adapter position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * bindClanRow fills a row's views; onItemClick receives the tapped row view and its bound
     * position.
     */
    public interface ClanClickListener {
        void onItemClick(View v, int position);
        void bindClanRow(ClanLeaderboardViewHolder holder, ClanChampLeaderboard o, int position);
    }

    /**
     * Caches the row's views once so binding does not repeat findViewById; badgeView is a
     * container, not an image.
     */
    public static class ClanLeaderboardViewHolder extends RecyclerView.ViewHolder {
        public TextView placeView;
        public ViewGroup badgeView;
        public TextView nameView;
        public TextView pointsView;
        public TextView scoreView;

        public ClanLeaderboardViewHolder(ViewGroup v) {
            super(v);
            this.placeView = v.findViewById(R.id.place);
            this.badgeView = v.findViewById(R.id.badge);
            this.nameView = v.findViewById(R.id.name);
            this.pointsView = v.findViewById(R.id.pts);
            this.scoreView = v.findViewById(R.id.score);
        }
    }

}
