/*
 * Shows one page of league clans as fixed-height rows in a RecyclerView. onCreateViewHolder
 * inflates a row and sizes it from the screen width, and the holder caches its five child views.
 * Binding hands each row's ClanSummary to the ItemListener, which fills the views, and then
 * attaches a click handler that reports the row's position back to the same listener.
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

public class ClanLeagueAdapter extends RecyclerView.Adapter {
    /**
     * Looks up the row's child views once, so binding only has to set their content.
     */
    public static class ClanViewHolder extends RecyclerView.ViewHolder {
        public TextView placeText;
        public TextView nameText;
        public ViewGroup badgeContainer;
        public TextView pointsText;
        public TextView scoreText;

        public ClanViewHolder(ViewGroup v) {
            super(v);
            placeText = v.findViewById(R.id.place);
            badgeContainer = v.findViewById(R.id.badge);
            nameText = v.findViewById(R.id.name);
            pointsText = v.findViewById(R.id.pts);
            scoreText = v.findViewById(R.id.score);
        }
    }

    public interface ItemListener {
        void onItemClick(View v, int position);
        void bindItem(ClanViewHolder holder, ClanSummary clan, int position);
    }

    /**
     * Elements are cast to ClanSummary when bound, so the list must hold only that type.
     */
    private List items;
    private Activity activity;
    private ItemListener listener;

    public ClanLeagueAdapter(List items, Activity activity, ItemListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public ClanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_clan_in_league, parent, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Row height is one seventh of the screen width; for example, a 1080 px wide screen gives
        // 154 px rows, and the fragment later derives the badge size from this height.
        itemView.getLayoutParams().height = width / 7;
        ClanViewHolder vh = new ClanViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ClanViewHolder vH = (ClanViewHolder)holder;
        bindViewHolder(vH, position);
    }

    public void bindViewHolder(ClanViewHolder holder, final int position) {
        ClanSummary clan = (ClanSummary) items.get(position);
        listener.bindItem(holder, clan, position);
        if (listener != null) {
            // The click handler captures the position passed at bind time, so it reports the index
            // the row had when it was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
