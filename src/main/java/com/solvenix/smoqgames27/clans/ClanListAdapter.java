/*
 * Shows a list of ClanSummary entries in a RecyclerView. Each cell is inflated from cell_clan and
 * given a height of a quarter of the screen width. Its name, players and badge views are cached in
 * a ClanViewHolder. onBindViewHolder passes the work to bindItem, which fetches the entry and lets
 * the ClanActionListener fill the views. Taps on a cell go back to the same listener, together
 * with the position captured when the cell was bound.
 */
package com.solvenix.smoqgames27.clans;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

public class ClanListAdapter extends RecyclerView.Adapter {

    /**
     * Supplied by the owning screen: onBindItem fills a holder for one clan, and onItemClick
     * handles a tap on that cell.
     */
    public interface ClanActionListener {
        void onItemClick(View v, final int position);

        void onBindItem(ClanListAdapter.ClanViewHolder holder, final ClanSummary clan, final int position);
    }

    /**
     * Raw list. bindItem casts each element to ClanSummary, and its size is the item count.
     */
    private List clans;

    /**
     * Read only to get the display width when sizing cells.
     */
    private Activity activity;
    private ClanActionListener listener;

    public ClanListAdapter(List clans, Activity activity, ClanActionListener listener) {
        this.clans = clans;
        this.activity = activity;
        this.listener = listener;
    }

    public static class ClanViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView playersView;
        public ViewGroup badgeView;

        public ClanViewHolder(ViewGroup container) {
            super(container);
            this.nameView = (TextView) container.findViewById(R.id.name);
            this.playersView = (TextView) container.findViewById(R.id.players);
            this.badgeView = (ViewGroup) container.findViewById(R.id.badge);
        }
    }

    public void bindItem(final ClanViewHolder holder, final int position) {
        // The cast throws ClassCastException if an element is not a ClanSummary.
        final ClanSummary clan = (ClanSummary) this.clans.get(position);

        listener.onBindItem(holder, clan, position);

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public ClanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup container = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_clan ,parent, false);

        DisplayMetrics display = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(display);
        // Example: a display 1080 px wide gives cells 270 px tall. inflate was given the parent,
        // so the container already has layout params to set.
        int cellSize = display.widthPixels/4;
        container.getLayoutParams().height = cellSize;

        return new ClanViewHolder(container);
    }

    @Override
    public int getItemCount() {
        return this.clans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ClanViewHolder clanViewHolder = (ClanViewHolder) holder;
        // The cast holds because onCreateViewHolder only creates ClanViewHolder instances.
        bindItem(clanViewHolder, position);
    }
}
