/*
 * Serves as both the screen and the data source for one squad challenge. The selection lives in
 * SbcCardDao, keyed by the challenge code and storing each card's strength value as its id, and
 * every read resolves those ids against the inventory again. submitSquad navigates back, checks
 * that the cards still exist, applies the reward, removes the cards, and reports progress. The
 * busy flag lets leaving the screen close an open card selector first.
 */
package app.sbc2;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.sbc.SbcChallenge;
import app.sbc.SbcUiHelper;

import app.events.ObjectiveEvents;

import app.game.AchievementChecker;
import app.game.AppManager;
import app.game.MainActivity;
import app.game.PlayerState;
import app.game.ScoredPlayerComparator;

import app.packs2.CardValues;
import app.packs2.SquadManager;

import app.ui.Screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SquadPresenter implements Screen, SbcSquadFragment.SquadDataSource {
    private MainActivity activity;
    private SbcChallenge altEvolution;
    private SbcChallenge evolution;

    SbcSquadFragment fragment;

    /**
     * Static, so every presenter shares one map; it is handed to the card adapter as its price
     * data.
     */
    public static Map cache = new HashMap();
    private boolean busy = false;

    /**
     * A null altX later makes applyReward receive true.
     */
    public SquadPresenter(MainActivity activity, SbcChallenge x, SbcChallenge altX) {
        this.activity = activity;
        this.altEvolution = altX;
        this.evolution = x;
    }

    @Override
    public Fragment getFragment() {
        // Each call creates a new fragment and keeps only the latest one, which isTransient uses.
        fragment = SbcSquadFragment.newInstance(this);
        return fragment;
    }

    @Override
    public SquadManager getCardCollection() {
        return this.activity.getOpenPackComponent().getInventory();
    }

    @Override
    public SbcChallenge getEvolution() {
        return this.evolution;
    }

    /**
     * Computes a difference against storage rather than rewriting it. Stored ids whose cards are
     * still owned but no longer chosen are deleted, and chosen cards not yet stored are added by
     * strength. A stored id whose card is no longer in the inventory is left as it is.
     */
    @Override
    public void saveSelection(Set<CardValues> playersCards) {
        SbcCardDao dbHelper = new SbcCardDao(this.activity);
        SquadManager cardCollection = this.activity.getOpenPackComponent().getInventory();
        List<Integer> selected = dbHelper.getIdsByCode(this.evolution.code);

        for (Integer selectedId : selected) {
            CardValues player = cardCollection.getSlot(selectedId);
            if (player != null && !playersCards.contains(player)) {
                dbHelper.removeCard(selectedId, this.evolution.code);
            }
        }

        for (CardValues cardValues : playersCards) {
            if (!selected.contains(cardValues.strength)) {
                dbHelper.addCard(cardValues.strength, this.evolution.code);
            }
        }
    }

    @Override
    public Map getSharedCache() {
        return cache;
    }

    @Override
    public void submitSquad(List<Integer> cardIds) {
        AppManager appManager = this.activity.getOpenPackComponent();
        PlayerState playerState = appManager.getClubsManager();
        SquadManager cards = appManager.getInventory();

        this.activity.navigateBack();

        for (Integer id : cardIds) {
            if (id == 0) {
                continue;
            }

            if (cards.getSlot(id) == null) {
                return;
            }
        }

        // The reward is applied before the cards are removed; the last argument is true only when
        // no alternative challenge was given.
        SbcUiHelper.applyReward(this.evolution, this.activity, this.altEvolution == null);

        for (Integer id : cardIds) {
            if (id == 0) {
                continue;
            }
            CardValues cardValues = cards.getSlot(id);
            if (cardValues != null) {
                Log.i("smok", "removing card " + cardValues.card.name);
                cards.removeEntry(cardValues);
            }
        }

        // Only challenges that are not visible are marked through the player state; objective and
        // achievement reporting happens in either case.
        if (!this.evolution.visible) {
            playerState.markSbc(this.evolution.code);
        }
        ObjectiveEvents.reportPlayer(this.activity, this.evolution);

        new AchievementChecker(this.activity).onSbcFinished();
    }

    @Override
    public void removeCard(int id) {
        SbcCardDao dbHelper = new SbcCardDao(this.activity);
        dbHelper.removeCard(id, this.evolution.code);
    }

    @Override
    public String getTitle() {
        return this.evolution.description;
    }

    @Override
    public void clearCards() {
        SbcCardDao dbHelper = new SbcCardDao(this.activity);
        for (Integer id : dbHelper.getIdsByCode(this.evolution.code)) {
            dbHelper.removeCard(id, this.evolution.code);
        }
    }

    @Override
    public List<CardValues> getSelectedCards() {
        List<CardValues> selectedCards = new ArrayList<>();
        SquadManager cards = this.activity.getOpenPackComponent().getInventory();
        for (Integer id : new SbcCardDao(this.activity).getIdsByCode(this.evolution.code)) {
            CardValues c = cards.getSlot(id);
            if (c != null) {
                selectedCards.add(c);
            }
        }

        Collections.sort(selectedCards, new ScoredPlayerComparator());

        return selectedCards;
    }

    @Override
    public void setBusy(boolean b) {
        this.busy = b;
    }

    @Override
    public List<Integer> getSelectedIds() {
        List<Integer> selectedIds = new ArrayList<>();
        for (CardValues card : getSelectedCards()) {
            if (card != null) {
                selectedIds.add(card.strength);
            }
        }
        return selectedIds;
    }

    @Override
    public boolean isTransient() {
        if (this.busy) {
            this.fragment.selectorContainer.setVisibility(View.GONE);
            this.setBusy(false);
            return true;
        }

        return Screen.super.isTransient();
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

}
