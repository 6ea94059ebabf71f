/*
 * Fills the grid of evolutions that can still be added in the planner. Each cell shows the
 * evolution's name and a preview of the base card with the planned chain plus that one evolution
 * applied, built through EvolutionUtils.applyFullChain. A tap reports the cell's position to the
 * OnCellClickListener.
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
import com.solvenix.smoqgames27.evolutions.EvolutionsManager;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

import evolutions.EvolutionUtils;
import app.game.CardViewBinder;
import app.model.PlayerCard;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.util.UiHelper;

public class EvoPlannerCardAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List items;
    private UiHelper sizer;
    private OnCellClickListener clickListener;
    private EvolutionsManager evolutionsManager;
    private PlayerCard card;
    private SquadManager requirements;
    /**
     * Holds the ids of evolutions already in the plan, in the order they are applied.
     */
    private List ownedIds;

    public EvoPlannerCardAdapter(EvolutionsManager evolutionsManager, List items, Activity activity, PlayerCard card, SquadManager requiremnts, List ownedIds, OnCellClickListener clickListener) {
        this.items = items;
        this.activity = activity;
        this.evolutionsManager = evolutionsManager;
        this.clickListener = clickListener;
        this.sizer = new UiHelper(activity);
        this.card = card;
        this.requirements = requiremnts;
        this.ownedIds = ownedIds;
    }

    /**
     * Binds one evolution; the cast requires items to hold EvolutionGroup objects.
     */
    public void bindCell(CellHolder holder, final int position) {
        final EvolutionGroup item = (EvolutionGroup) items.get(position);

        holder.nameView.setText(item.name);

        final CardValues finalCard = new CardValues();
        finalCard.card = card;


        // The planned ids are copied into a new list so that appending this cell's id leaves the
        // caller's list unchanged. Example: plan [4, 9] with item id 12 gives the chain [4, 9,
        // 12].
        List evolutions = new ArrayList();
        for (Object evo: ownedIds) {
            evolutions.add((Integer) evo);
        }
        evolutions.add(item.id);

        CardValues mockCard = EvolutionUtils.applyFullChain(evolutionsManager, finalCard, evolutions);


        CardViewBinder.bindSbCardFromRecord(activity, mockCard, holder.cardView);

        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position the cell was bound with. The fragment builds a fresh
                    // adapter after each change, so that position matches the current list.
                    clickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // create a new view
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_evo_planner_card, parent, false);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Cells are 28% of the screen width wide and 1.33 times that tall. Example: a screen 1080
        // px wide gives cells of 302 by 401 px.
        int cellWidth = (int) (0.28f * displaymetrics.widthPixels);

        float multfactor = 1.33f;

        v.getLayoutParams().height = (int) (multfactor * cellWidth);
        v.getLayoutParams().width = (int) cellWidth;


        CellHolder vh = new CellHolder(v);
        return vh;
    }

    public static class CellHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ViewGroup cardView;

        public CellHolder(ViewGroup v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.evo_name);
            cardView = (ViewGroup) v.findViewById(R.id.card);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CellHolder cellHolder = (CellHolder) holder;
        bindCell(cellHolder, position);
    }

    public interface OnCellClickListener {
        void onItemClick(View v, int position);
    }
}
