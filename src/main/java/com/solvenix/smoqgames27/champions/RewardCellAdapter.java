/*
 * Lists RewardInfo rows in a RecyclerView. Each row shows a label, an icon and three reward slots,
 * and every row is a third of the screen width tall. The adapter fills the label and icon itself
 * and leaves each slot to its reward object's own bindView, which draws into the matching
 * container.
 */
package com.solvenix.smoqgames27.champions;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.util.UiHelper;

public class RewardCellAdapter extends RecyclerView.Adapter {
    private List<RewardInfo> items;
    private MainActivity activity;
    private UiHelper imageLoader;

    public RewardCellAdapter(List<RewardInfo> items, MainActivity activity) {
        this.items = items;
        this.activity = activity;
        this.imageLoader = new UiHelper(activity);
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        ViewGroup v =
                (ViewGroup) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_reward, parent, false);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int width = metrics.widthPixels;
        // Height is 0.33 of the screen width, truncated; for example 720 pixels gives 237.
        v.getLayoutParams().height = (int) (width * 0.33f) ;
        RewardViewHolder vh = new RewardViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindReward((RewardViewHolder) holder, position);
    }

    public void bindReward(RewardViewHolder holder,
                           int position) {
        final RewardInfo o = items.get(position);

        holder.nameView.setText(o.label);
        holder.shieldView.setImageDrawable(o.icon);
        // Each of the three rewards draws itself into its own container, so every RewardInfo must
        // carry all three rewards.
        o.reward1.bindView(activity, holder.rewardContainer1, true);
        o.reward2.bindView(activity, holder.rewardContainer2, true);
        o.reward3.bindView(activity, holder.rewardContainer3, true);
    }


    /**
     * Caches the label, icon and the three slot containers that the rewards bind into.
     */
    public static class RewardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView shieldView;
        public ViewGroup rewardContainer1;
        public ViewGroup rewardContainer2;
        public ViewGroup rewardContainer3;

        public RewardViewHolder(ViewGroup v) {
            super(v);

            this.nameView = v.findViewById(R.id.name);
            this.shieldView = v.findViewById(R.id.shield2);
            this.rewardContainer1 = v.findViewById(R.id.reward_container1);
            this.rewardContainer2 = v.findViewById(R.id.reward_container2);
            this.rewardContainer3 = v.findViewById(R.id.reward_container3);
        }
    }

}
