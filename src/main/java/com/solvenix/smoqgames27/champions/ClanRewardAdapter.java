/*
 * Lists RewardItem rows in a RecyclerView, each showing a title, an icon drawable and a points
 * value. Every row is a third of the screen width tall. The title and icon come ready-made from
 * each item, since the adapter only copies them into the cached views.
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

public class ClanRewardAdapter extends RecyclerView.Adapter {
    private List<RewardItem> items;
    private MainActivity activity;
    private UiHelper imageLoader;

    public ClanRewardAdapter(List<RewardItem> items, MainActivity activity) {
        this.items = items;
        this.activity = activity;
        this.imageLoader = new UiHelper(activity);
    }

    @Override
    public ClanRewardViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        ViewGroup v =
                (ViewGroup) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_clans_reward, parent, false);
        // Row height is 0.33 of the screen width, truncated; for example 1080 pixels gives 356.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int width = metrics.widthPixels;
        v.getLayoutParams().height = (int) (width * 0.33f) ;
        ClanRewardViewHolder vh = new ClanRewardViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindReward((ClanRewardViewHolder) holder, position);
    }

    public void bindReward(ClanRewardViewHolder holder,
                           int position) {
        final RewardItem o = items.get(position);

        // Title and icon are taken as stored on the item; RewardItem's constructor sets neither,
        // so whoever builds the list must assign them.
        holder.nameView.setText(o.title);
        holder.shieldView.setImageDrawable(o.icon);
        // Points are turned into a string first, because TextView.setText with an int would look
        // it up as a string resource id.
        holder.pointsView.setText(String.valueOf(o.points));
    }


    /**
     * Holds the three views each row fills, looked up once when the row is created.
     */
    public static class ClanRewardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView shieldView;
        public TextView pointsView;

        public ClanRewardViewHolder(ViewGroup v) {
            super(v);

            this.nameView = v.findViewById(R.id.name);
            this.shieldView = v.findViewById(R.id.shield2);
            this.pointsView = v.findViewById(R.id.points);
        }
    }

}
