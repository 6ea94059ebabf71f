/*
 * Fills the list of evolutions already in the plan, one row per evolution showing its name. A
 * tapped row's position goes out through OnUsedClickListener, and the fragment turns it into how
 * many evolutions to drop from the end.
 */
package com.solvenix.smoqgames27.evoplanner;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.util.UiHelper;

public class UsedCardAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Holds groups in chain order, so a row's index is its place in the chain.
     */
    private List items;
    private UiHelper sizer;
    private OnUsedClickListener clickListener;

    public UsedCardAdapter(List items, Activity activity, OnUsedClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        this.sizer = new UiHelper(activity);
        this.items = items;
    }

    /**
     * The position is captured at bind time. The fragment rebuilds this adapter after every
     * change, so the position stays in step with the chain.
     */
    public void bindCell(UsedHolder holder, final int position) {
        // Items must be EvolutionGroup objects, matching the list the fragment builds from the
        // chain.
        final EvolutionGroup item = (EvolutionGroup) items.get(position);

        holder.nameView.setText(item.name);

        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public UsedHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // create a new view
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_evo_planner_used, parent, false);


        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Rows are half the screen width wide and 0.15 of that tall. Example: a screen 1080 px
        // wide gives rows of 540 by 81 px.
        int cellWidth = (int) (0.5f * displaymetrics.widthPixels);

        float multfactor = 0.15f;

        v.getLayoutParams().height = (int) (multfactor * cellWidth);

        v.getLayoutParams().width = (int) cellWidth;


        UsedHolder vh = new UsedHolder(v);
        return vh;
    }

    public static class UsedHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public UsedHolder(ViewGroup v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.name);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UsedHolder cellHolder = (UsedHolder) holder;
        bindCell(cellHolder, position);
    }

    public interface OnUsedClickListener {
        void onItemClick(View v, int position);
    }
}
