/*
 * Holds the planner's state, the chosen card and the ordered list of evolution ids, and acts as
 * host for EvoPlannerFragment. Choosing a card opens the all-cards screen as a picker, and
 * resetting opens the saved-plans screen. Either screen writes its result back into these fields
 * through a callback.
 */
package com.solvenix.smoqgames27.evoplanner;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.cards2.CardFilter;
import app.cards2.ValueCallback;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.packs2.SquadManager;
import app.ui.Screen;

public class EvoPlannerPresenter implements EvoPlannerFragment.EvoPlannerHost, Screen {

    private PlayerCard card = null;
    private List evolutionIds = new ArrayList();
    private MainActivity activity;

    public EvoPlannerPresenter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        return EvoPlannerFragment.newInstance(this);
    }

    @Override
    public SquadManager getCardStore() {
        return this.activity.getOpenPackComponent().getInventory();
    }

    @Override
    public void onEmptyCardClicked() {
        AllCardsPresenter allCardsPresenter = new AllCardsPresenter(activity, new CardFilter());
        allCardsPresenter.setListener(new ValueCallback() {
            @Override
            public void accept(Object playerCard) {
                onPicked((PlayerCard) playerCard);
            }

            // A null pick is ignored, leaving the current card and chain as they were.
            public void onPicked(PlayerCard playerCard) {


                if (playerCard != null) {
                    card = playerCard;
                }
            }
        });
        activity.showScreen(allCardsPresenter);
    }

    @Override
    public void clearCard() {
        card = null;
    }

    @Override
    public PlayerCard getCard() {
        return card;
    }

    @Override
    public void onReset() {
        PlannedEvosController plannedEvosController = new PlannedEvosController(activity, new CardFilter());
        plannedEvosController.setListener(new ValueCallback() {

            @Override
            public void accept(Object plannedEvolution) {
                onEvolutionSelected((PlannedEvolution) plannedEvolution);
            }

            public void onEvolutionSelected(PlannedEvolution plannedEvolution) {
                if (plannedEvolution != null) {
                    // The card id from the saved plan is looked up among the team's cards. The
                    // plan's id list becomes the chain itself, not a copy.
                    PlayerCard card = activity.getOpenPackComponent().getTeams().getCard(plannedEvolution.cardId);

                    EvoPlannerPresenter.this.card = card;
                    EvoPlannerPresenter.this.evolutionIds = plannedEvolution.evolutionIds;
                }
            }
        });
        activity.showScreen(plannedEvosController);
    }

    @Override
    public void setEvolutionIds(List evolutionIds) {
        // Keeps the given list object; later additions and removals act on it directly.
        this.evolutionIds = evolutionIds;
    }

    @Override
    public void removeLast(int diff) {
        // Pops diff ids off the end. Because the argument is an int, remove works by position, and
        // a diff larger than the list size ends in an IndexOutOfBoundsException.
        for(int i = 0; i<diff; i++) {
            evolutionIds.remove(evolutionIds.size() - 1);
        }
    }

    @Override
    public void addEvolution(int id) {
        evolutionIds.add(id);
    }

    @Override
    public List getEvolutionIds() {
        return evolutionIds;
    }
}
