/*
 * RecyclerView adapter for reward rows that each hold two reward slots. onCreateViewHolder
 * inflates the double-cell layout, sets its height from the screen width and caches its child
 * views in a DoubleRewardViewHolder. onBindViewHolder casts the holder and calls bindHolder, which
 * looks up the SeasonRewardItem at that position, lets the listener fill the views, then sends
 * taps on each of the two slot containers back to the listener with that position. The adapter
 * keeps a reference to the list it was given, so getItemCount follows later changes to that list.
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

public class DoubleRewardsAdapter extends
        RecyclerView.Adapter {
    /**
     * Every element is cast to SeasonRewardItem when bound.
     */
    private List items;
    private Activity activity;
    /**
     * Receives both the bind callback and the two tap callbacks for every row.
     */
    private DoubleRewardClickListener clickListener;

    public DoubleRewardsAdapter(List list, Activity activity, DoubleRewardClickListener myClickListener) {
        this.items = list;
        this.activity = activity;
        this.clickListener = myClickListener;
    }

    /**
     * Filling the views is left entirely to the listener's onBindItem; this method only resolves
     * the item and attaches the click handlers.
     */
    public void bindHolder(final DoubleRewardViewHolder doubleRewardViewHolder, final int position) {
        // A position outside the list throws from get, and an element that is not a
        // SeasonRewardItem throws ClassCastException here.
        SeasonRewardItem item = (SeasonRewardItem) items.get(position);
        clickListener.onBindItem(doubleRewardViewHolder, item, position);

        if (this.clickListener != null) {
            // A new handler replaces the previous one each time a recycled holder is bound, so a
            // tap always reports the position from its latest bind.
            doubleRewardViewHolder.primaryRewardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the row was bound, not one looked up
                    // again when the tap happens.
                    clickListener.onPrimaryClick(v, position);
                }
            });
            doubleRewardViewHolder.secondaryRewardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onSecondaryClick(v, position);
                }
            });
        }
    }

    @Override
    public DoubleRewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the root layout params from the
        // parent, which the height change below needs.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_season_rewards_list_double, parent, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the metrics of the activity's default display, so the row height follows the whole
        // screen width rather than the parent's width.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        // The row height is a third of the screen width, truncated by the int cast; for example,
        // 1080 px gives 356.4, stored as 356.
        v.getLayoutParams().height = (int) (widthPixels * 0.33F);
        return new DoubleRewardViewHolder(v);
    }

    /**
     * The tap callbacks pass the position of the tapped row, and onBindItem receives the holder,
     * its item and its position.
     */
    public interface DoubleRewardClickListener {
        void onPrimaryClick(View v, int position);
        void onSecondaryClick(View v, int position);

        void onBindItem(DoubleRewardViewHolder doubleRewardViewHolder, SeasonRewardItem item, int position);
    }

    /**
     * Holds each child view looked up once when the row is created, so binding does not search the
     * tree again; a view whose id is absent from the layout is stored as null.
     */
    public static class DoubleRewardViewHolder extends RecyclerView.ViewHolder {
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
/**
 * Fields ending in 2 are the second reward slot's counterparts of the first slot's fields above.
 */
public ViewGroup rewardContainer2;
public ViewGroup coinsRewardContainer2;
public ViewGroup cardRewardContainer2;
public View xpImg2;
public TextView xpLeftText2;
public TextView claimRewardText2;
public View glassOverlay2;
public ViewGroup leftContainerLock;
/**
 * These two containers are the tap targets that bindHolder connects to onPrimaryClick and
 * onSecondaryClick.
 */
public ViewGroup primaryRewardContainer;
public ViewGroup secondaryRewardContainer;

public DoubleRewardViewHolder(ViewGroup v) {
        super(v);
        xpBarUpperProgress = v.findViewById(R.id.xp_bar_upper_progress);
        xpBarUpperPrev = v.findViewById(R.id.xp_bar_upper_prev);
        xpBarLower = v.findViewById(R.id.xp_bar_lower);
        levelCircle = (ImageView) v.findViewById(R.id.level_circle);
        xpIcon = v.findViewById(R.id.xp_icon);
        rewardContainer = (ViewGroup) v.findViewById(R.id.reward);
        coinsRewardContainer = (ViewGroup) v.findViewById(R.id.coins_reward);
        cardRewardContainer = (ViewGroup) v.findViewById(R.id.card_reward);
        levelCircleText = (TextView) v.findViewById(R.id.level_circle_text);
        xpImg = v.findViewById(R.id.xp_img);
        xpLeftText = (TextView) v.findViewById(R.id.xpleft);
        claimRewardText = (TextView) v.findViewById(R.id.claim_reward);
        glassOverlay = v.findViewById(R.id.glass);

        rewardContainer2 = (ViewGroup) v.findViewById(R.id.reward_2);
        coinsRewardContainer2 = (ViewGroup) v.findViewById(R.id.coins_reward_2);
        cardRewardContainer2 = (ViewGroup) v.findViewById(R.id.card_reward_2);
        xpImg2 = v.findViewById(R.id.xp_img_2);
        xpLeftText2 = (TextView) v.findViewById(R.id.xpleft_2);
        claimRewardText2 = (TextView) v.findViewById(R.id.claim_reward_2);
        glassOverlay2 = v.findViewById(R.id.glass2);

        leftContainerLock = (ViewGroup) v.findViewById(R.id.left_container_lock);

        primaryRewardContainer = (ViewGroup) v.findViewById(R.id.reward_container);
        secondaryRewardContainer = (ViewGroup) v.findViewById(R.id.reward_container_2);
}
        }

@Override
public int getItemCount() {
        return this.items.size();
        }

@Override
public void onBindViewHolder(RecyclerView.ViewHolder singleRewardViewHolder, int position) {
        // The cast holds only for holders made by onCreateViewHolder in this adapter.
        bindHolder((DoubleRewardViewHolder) singleRewardViewHolder, position);
        }
        }
