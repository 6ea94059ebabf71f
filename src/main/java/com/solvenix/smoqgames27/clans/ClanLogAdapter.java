/*
 * Lists clan log reaction entries as fixed-height RecyclerView rows. The holder caches the row
 * views, and all per-row content is left to the ReactionListener, which the adapter calls for each
 * row as it is bound.
 */
package com.solvenix.smoqgames27.clans;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

public class ClanLogAdapter extends RecyclerView.Adapter {
    /**
     * onReactionClick is invoked from bindViewHolder for every bound row, not on a click; the
     * adapter attaches no click handler of its own.
     */
    public interface ReactionListener {
        void onReactionClick(LogViewHolder holder, ReactionOnListData item, int position);
    }

    public static class LogViewHolder extends RecyclerView.ViewHolder {
        public TextView positionText;
        public TextView reactionText;
        public TextView ratingText;
        public TextView nameText;
        public ViewGroup proCardContainer;

        public LogViewHolder(ViewGroup v) {
            super(v);
            ratingText = v.findViewById(R.id.rating);
            nameText = v.findViewById(R.id.name);
            positionText = v.findViewById(R.id.clan_position);
            reactionText = v.findViewById(R.id.reaction);
            proCardContainer = v.findViewById(R.id.pro_card);
        }
    }

    /**
     * Elements are cast to ReactionOnListData when bound.
     */
    private List items;
    private Activity activity;
    private ReactionListener listener;

    public ClanLogAdapter(List items, Activity activity, ReactionListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_clan_log_reaction, parent, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Row height is one eighth of the screen width; for example, a 1080 px wide screen gives
        // 135 px rows, a little lower than the league rows.
        itemView.getLayoutParams().height = width / 8;
        LogViewHolder vh = new LogViewHolder(itemView);
        // A holder marked as not recyclable is not returned to the pool, so each row that scrolls
        // in gets a freshly inflated holder.
        vh.setIsRecyclable(false);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LogViewHolder vH = (LogViewHolder)holder;
        bindViewHolder(vH, position);
    }

    public void bindViewHolder(LogViewHolder holder, final int position) {
        ReactionOnListData reaction = (ReactionOnListData) items.get(position);
        listener.onReactionClick(holder, reaction, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
