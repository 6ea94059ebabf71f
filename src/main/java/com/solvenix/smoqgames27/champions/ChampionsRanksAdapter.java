/*
 * RecyclerView adapter for the champions rank rows. It inflates each cell at a height of one third
 * of the screen width and caches the cell's views in a RankViewHolder. Binding writes no views
 * itself: it casts the item to ChampionsRankItem and hands the holder, item and position to
 * RankClickListener, which fills the cell.
 */
package com.solvenix.smoqgames27.champions;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

public class ChampionsRanksAdapter extends RecyclerView.Adapter {
    /**
     * Raw list; every element must be a ChampionsRankItem, or the cast in bindRank throws
     * ClassCastException.
     */
    private List items;
    private Activity activity;
    private RankClickListener clickListener;

    public ChampionsRanksAdapter(List items, Activity activity,
                                 RankClickListener clickListener) {
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * All view population is delegated to the listener's onRankClick.
     */
    public void bindRank(RankViewHolder holder, int position) {
        ChampionsRankItem rank = (ChampionsRankItem) items.get(position);
        clickListener.onRankClick(holder, rank, position);
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the view layout params, which the
        // height change below relies on.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_fut_champions_ranks_list, parent, false);
        // Display metrics are read from the activity each time a holder is created.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Cell height is a third of the screen width
        view.getLayoutParams().height = (int) (screenWidth * 0.33f);
        return new RankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRank((RankViewHolder) holder, position);
    }

    /**
     * Looks up each child view once per cell so the listener can fill it on every bind; any id
     * missing from the layout leaves its field null.
     */
    public static class RankViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup rowView;
        public ViewGroup firstCardContainer;
        public ViewGroup secondCardContainer;
        public ViewGroup thirdCardContainer;
        public TextView nameText;
        public View lowerLine;
        public View upperLine;
        public View progressLine;
        public TextView positionText;
        public View progressMarker;
        public TextView xpLeftText;
        public TextView winsText;
        public ImageView iconImage;
        public View xpImage;

        public View firstProgressLine;
        public View fullLine;

        public RankViewHolder(ViewGroup itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            progressLine = itemView.findViewById(R.id.xp_bar_upper_progress);
            firstProgressLine = itemView.findViewById(R.id.xp_bar_upper_progress_half);
            fullLine = itemView.findViewById(R.id.xp_bar_upper_prev);
            lowerLine = itemView.findViewById(R.id.xp_bar_lower);
            upperLine = itemView.findViewById(R.id.xp_bar_upper);
            positionText = itemView.findViewById(R.id.level_circle_text);
            progressMarker = itemView.findViewById(R.id.xp_icon);
            xpImage = itemView.findViewById(R.id.xp_img);
            xpLeftText = itemView.findViewById(R.id.xpleft);
            winsText = itemView.findViewById(R.id.wins_needed);
            iconImage = itemView.findViewById(R.id.shield2);

            rowView = itemView.findViewById(R.id.reward_container);
            firstCardContainer = itemView.findViewById(R.id.reward_container1);
            secondCardContainer = itemView.findViewById(R.id.reward_container2);
            thirdCardContainer = itemView.findViewById(R.id.reward_container3);
        }
    }

    /**
     * The only hook through which a row gets its contents.
     */
    public interface RankClickListener {
        public void onRankClick(RankViewHolder holder, ChampionsRankItem rank, int position);
    }
}
