/*
 * Feeds a RecyclerView with rank rows, giving each list item, its holder and its position to a
 * CellBinder that the caller supplies, so all per-row content is decided outside the adapter.
 * onCreateViewHolder inflates one cell layout, sets its height from the screen width, and wraps it
 * in a RankViewHolder that looks up every child view once. The list is kept by reference, so
 * changes the owner makes to it show up on the next bind or count.
 */
package app.drareno;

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

public class DraftRanksAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private CellBinder binder;
    /**
     * Raw list whose elements must be DraftSlot, because bindRank casts each one; any other
     * element type throws ClassCastException when its row is bound.
     */
    private List items;

    /**
     * Called on every bind, including rebinds of recycled holders, so an implementation must set
     * every view it touches rather than rely on defaults left by an earlier row.
     */
    public interface CellBinder {
        void bindCell(RankViewHolder holder, DraftSlot slot, int position);
    }

    public static class RankViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup rewardContainer;
        public ViewGroup rewardContainer1;
        public ViewGroup rewardContainer2;
        public ViewGroup rewardContainer3;
        public TextView levelCircleText;
        public TextView nameText;
        public TextView winsNeededText;
        public TextView xpLeftText;
        public View xpImage;
        public View xpBarUpper;

        public View xpBarUpperProgress;
        public View xpBarUpperPrev;

        public View xpBarLower;
        public ImageView xpIcon;
        public ImageView shieldIcon;

        /**
         * Runs once per created cell, so the icon image set here persists across rebinds and
         * binders never need to set it.
         */
        public RankViewHolder(ViewGroup itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            xpBarUpperProgress = itemView.findViewById(R.id.xp_bar_upper_progress);
            xpBarUpperPrev = itemView.findViewById(R.id.xp_bar_upper_prev);
            xpBarLower = itemView.findViewById(R.id.xp_bar_lower);
            xpBarUpper = itemView.findViewById(R.id.xp_bar_upper);
            levelCircleText = itemView.findViewById(R.id.level_circle_text);
            xpIcon = itemView.findViewById(R.id.xp_icon);
            xpIcon.setImageResource(R.drawable.draft_master_mini);
            xpImage = itemView.findViewById(R.id.xp_img);
            xpLeftText = itemView.findViewById(R.id.xpleft);
            winsNeededText = itemView.findViewById(R.id.wins_needed);
            shieldIcon = itemView.findViewById(R.id.shield2);
            rewardContainer = itemView.findViewById(R.id.reward_container);
            rewardContainer1 = itemView.findViewById(R.id.reward_container1);
            rewardContainer2 = itemView.findViewById(R.id.reward_container2);
            rewardContainer3 = itemView.findViewById(R.id.reward_container3);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns RankViewHolder.
        bindRank((RankViewHolder) holder, position);
    }

    public void bindRank(RankViewHolder holder, int i) {
        DraftSlot draftSlot = (DraftSlot) this.items.get(i);
        // The position is passed through unchanged so the binder can look at neighbouring rows in
        // its own copy of the list.
        this.binder.bindCell(holder, draftSlot, i);
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching creates RecyclerView layout params, which
        // the height assignment below depends on.
        ViewGroup inflate = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_fut_champions_ranks_list, parent, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Height comes from the activity's display width, not the parent's width, so rows keep the
        // same size whatever the list's own width is.
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A third of the width, truncated: on a 1080 px wide display 1080 * 0.33 = 356.4, giving
        // rows 356 px tall.
        int i = (int) (displayMetrics.widthPixels * 0.33f);
        inflate.getLayoutParams().height = i;
        return new RankViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public DraftRanksAdapter(List ranks, Activity activity, CellBinder binder) {
        this.items = ranks;
        this.activity = activity;
        this.binder = binder;
    }
}
