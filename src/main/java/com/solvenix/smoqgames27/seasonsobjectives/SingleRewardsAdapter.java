/*
 * RecyclerView adapter for reward rows that each show one reward. onCreateViewHolder inflates the
 * single-cell layout, sets its height from the screen width and caches its child views in a
 * SingleRewardViewHolder. onBindViewHolder casts the holder and calls bindHolder, which looks up
 * the SeasonRewardItem at that position, lets the listener fill the views and makes the whole row
 * report taps to the listener with that position. The item count comes from the list reference
 * given to the constructor.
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

import java.util.List;

public class SingleRewardsAdapter extends
        RecyclerView.Adapter {
    private List items;
    private Activity activity;
    private SingleRewardClickListener clickListener;

    public SingleRewardsAdapter(List list, Activity activity, SingleRewardClickListener myClickListener) {
        this.items = list;
        this.activity = activity;
        this.clickListener = myClickListener;
    }

    /**
     * The listener's onBindItem does all of the view filling; this method only finds the item and
     * attaches the tap handler.
     */
    public void bindHolder(final SingleRewardViewHolder singleRewardViewHolder, final int position) {
        // A position outside the list or an element that is not a SeasonRewardItem throws here.
        SeasonRewardItem item = (SeasonRewardItem) items.get(position);
        clickListener.onBindItem(singleRewardViewHolder, item, position);

        if (this.clickListener != null) {
            // The handler goes on itemView, the row's root, so a tap anywhere in the row counts,
            // and rebinding a recycled row replaces its earlier handler.
            singleRewardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound.
                    clickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public SingleRewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed without attaching so the root gets layout params, which the height
        // change below needs.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_season_rewards_list, parent, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        // As in the two-slot rows, the height is a third of the screen width truncated to int, so
        // 720 px gives 237.6, stored as 237.
        v.getLayoutParams().height = (int) (widthPixels * 0.33F);
        return new SingleRewardViewHolder(v);
    }

    public interface SingleRewardClickListener {
        void onItemClick(View v, int position);

        void onBindItem(SingleRewardViewHolder singleRewardViewHolder, SeasonRewardItem item, int position);
    }

    /**
     * Caches each child view once per created row, and a view whose id is missing from the layout
     * stays null.
     */
    public static class SingleRewardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ViewGroup rewardContainer;
        public ViewGroup coinsRewardContainer;
        public ViewGroup cardRewardContainer;
        public View xpBarUpperProgress;
        public View xpBarUpperPrev;
        public View xpBarLower;
        public View xpIcon;
        public ImageView levelCircle;
        public TextView levelCircleText;

public View xpImg;
public TextView xpLeftText;
public TextView claimRewardText;
public View glassOverlay;
public TextView levelCompletedText;
/**
 * Besides the two-slot row's fields, this holder adds a name text, a level-completed text and a
 * claimed-tick container.
 */
public View rewardClaimedTickContainer;

public SingleRewardViewHolder(ViewGroup v) {
        super(v);
        nameText = (TextView) v.findViewById(R.id.name);
        xpBarUpperProgress = v.findViewById(R.id.xp_bar_upper_progress);
        xpBarUpperPrev = v.findViewById(R.id.xp_bar_upper_prev);
        xpBarLower = v.findViewById(R.id.xp_bar_lower);
        rewardContainer = (ViewGroup) v.findViewById(R.id.reward);
        coinsRewardContainer = (ViewGroup) v.findViewById(R.id.coins_reward);
        cardRewardContainer = (ViewGroup) v.findViewById(R.id.card_reward);
        levelCircleText = (TextView) v.findViewById(R.id.level_circle_text);
        xpIcon = v.findViewById(R.id.xp_icon);
        xpImg = v.findViewById(R.id.xp_img);
        xpLeftText = (TextView) v.findViewById(R.id.xpleft);
        claimRewardText = (TextView) v.findViewById(R.id.claim_reward);
        levelCompletedText = (TextView) v.findViewById(R.id.level_completed);
        glassOverlay = v.findViewById(R.id.glass);
        levelCircle = (ImageView) v.findViewById(R.id.level_circle);
        rewardClaimedTickContainer = v.findViewById(R.id.reward_claimed_tick_container);
}
        }

@Override
public int getItemCount() {
        return this.items.size();
        }

@Override
public void onBindViewHolder(RecyclerView.ViewHolder singleRewardViewHolder, int position) {
        // The cast holds only for holders this adapter's onCreateViewHolder created.
        bindHolder((SingleRewardViewHolder) singleRewardViewHolder, position);
        }
        }
