/*
 * Turns a list of planned evolutions into grid cells. Each cell looks up the planned card in the
 * squad collection and applies that plan's evolution ids to a wrapper around the card through
 * EvolutionUtils. It then binds the evolved result to a card layout. The list comes from the
 * constructor or from setEvolutions.
 */
package com.solvenix.smoqgames27.evoplanner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.solvenix.smoqgames27.evolutions.EvolutionsManager;
import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Set;

import app.game.CardViewBinder;
import app.game.GridHeights;

import app.model.PlayerCard;

import app.packs2.CardValues;
import app.packs2.SquadManager;

import evolutions.EvolutionUtils;

public class PlannedEvosAdapter extends BaseAdapter {

    private EvolutionsManager evolutionsManager;
    private List evolutions;
    private GridView gridView;
    private Set selectedIds = null;
    private Activity activity;
    private SquadManager collection;
    private LayoutInflater inflater;

    public PlannedEvosAdapter(EvolutionsManager evolutionsManager, List evolutions,
                              Activity activity, SquadManager collection, GridView gridView) {
        this.collection = collection;
        this.evolutions = evolutions;
        this.evolutionsManager = evolutionsManager;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.gridView = gridView;
    }

    public void setEvolutions(List evolutions) {
        this.evolutions = evolutions;
    }

    @Override
    public int getCount() {
        return evolutions.size();
    }

    @Override
    public Object getItem(int position) {
        return evolutions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so click handling has to go by position, as the fragment does
        // with getItem(position).
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup cardCell;
        // A recycled cell is reused as is, and the height and card binding below overwrite
        // whatever it showed before.
        if (convertView == null) {
            cardCell = (ViewGroup) inflater.inflate(R.layout.cell_sb_card_selection_trade, parent, false);
        } else {
            cardCell = (ViewGroup) convertView;
        }
        // The height is applied on every bind, so recycled cells also pick up the grid's current
        // sizing.
        GridHeights.setHeightFactor109(cardCell, gridView);

        PlannedEvolution evolution = (PlannedEvolution) evolutions.get(position);

        // The plan stores only the card id, so the card is read from the collection's card store
        // each time the cell is drawn.
        PlayerCard card = collection.getCardStore().getCard(evolution.cardId);
        // A fresh CardValues wraps the stored card, so applying the plan leaves the collection's
        // card unchanged.
        CardValues ownedCard = new CardValues();
        ownedCard.card = card;

        CardValues evolvedCard = EvolutionUtils.applyFullChain(evolutionsManager, ownedCard, evolution.evolutionIds);

        CardViewBinder.bindSbCardFromRecord(activity, evolvedCard, cardCell);

        return cardCell;
    }
}
