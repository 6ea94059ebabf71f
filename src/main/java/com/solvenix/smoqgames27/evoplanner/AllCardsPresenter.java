/*
 * Backs the all-cards screen: it creates AllCardsFragment and answers its host calls. The team's
 * card list is the pool it filters, and the inventory is both the card store and the source of
 * owned ids, all read from the open pack component. setListener turns the screen into a picker,
 * and pick hands the chosen card to that listener before navigating back.
 */
package com.solvenix.smoqgames27.evoplanner;

import androidx.fragment.app.Fragment;

import app.cards2.CardFilter;
import app.cards2.FilterStats;
import app.cards2.SelectionListener;
import app.cards2.ValueCallback;
import app.game.MainActivity;
import app.game.PlayerComparator;
import app.model.PlayerCard;
import app.packs2.SquadManager;
import app.ui.Screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AllCardsPresenter implements Screen, AllCardsFragment.AllCardsHost {

    private MainActivity activity;
    private CardFilter deck;
    private List cards;
    private boolean selectable = false;
    private boolean multiSelect = false;
    private int maxCards;
    private int usedCount;
    private Set excludedIds = new HashSet();
    private Set ownedIds = new HashSet();
    private SelectionListener doneListener;
    private AllCardsFragment fragment;
    private ValueCallback pickListener;
    private int maxLevel;

    public AllCardsPresenter(MainActivity activity, CardFilter deck) {
        // Sets the highest rating a listed card may have to 200.
        this(activity, deck, 200);
    }

    public AllCardsPresenter(MainActivity activity, CardFilter deck, int maxLevel) {
        this.activity = activity;
        this.deck = deck;
        // Clears the search text on the filter object the caller passed in, so the caller's filter
        // is changed too.
        this.deck.setSearchText(null);
        this.maxLevel = maxLevel;
    }

    @Override
    public Fragment getFragment() {
        // A new fragment is made on every call, and the latest one is kept for isTransient.
        fragment = AllCardsFragment.newInstance(this);
        return fragment;
    }

    @Override
    public SquadManager getCardStore() {
        return this.activity.getOpenPackComponent().getInventory();
    }

    @Override
    public List getSelectedCards() {
        return cards;
    }

    @Override
    public List getAvailableCards() {
        List availableCards = new ArrayList();
        // Owned cards are left out only when the owned toggle is set. Otherwise an empty set
        // excludes nothing.
        Set ownedIds = deck.getOwnedOnly() ? getCardStore().getOwnedIds() : new HashSet();
        for (PlayerCard card : (List<PlayerCard>) activity.getOpenPackComponent().getTeams().getCards()) {
            // A card is listed only if it is not dynamic, matches the filter and has a rating of
            // at most maxLevel. In addition, its cardId must be in neither owned set and its
            // clubId must not be excluded.
            if (!card.isDynamic() && deck.matchesCard(card) && card.rating <= maxLevel) {
                if (!ownedIds.contains(card.cardId) && !this.excludedIds.contains(card.clubId) && !this.ownedIds.contains(card.cardId)) {
                    availableCards.add(card);
                }
            }
        }
        // Each call returns a fresh list sorted by the filter's sort setting; the fragment calls
        // this again on every filter change.
        Collections.sort(availableCards, new PlayerComparator(deck.getSortSetting()));
        return availableCards;
    }

    @Override
    public FilterStats getCardList() {
        // Built anew on each call from the inventory cards and the team cards.
        return new FilterStats(activity.getOpenPackComponent().getInventory().getCards(), activity.getOpenPackComponent().getTeams().getCards());
    }

    @Override
    public CardFilter getDeck() {
        return deck;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    public void setListener(ValueCallback pickListener) {
        this.selectable = true;
        this.pickListener = pickListener;
    }

    @Override
    public void pick(PlayerCard item) {
        if (this.pickListener != null) {
            this.pickListener.accept(item);
        }
        activity.navigateBack();
    }

    @Override
    public List getAllCards() {
        return activity.getOpenPackComponent().getTeams().getCards();
    }

    @Override
    public int getMaxCards() {
        return maxCards;
    }

    @Override
    public int getUsedCount() {
        return usedCount;
    }

    @Override
    public boolean isMultiSelect() {
        return multiSelect;
    }

    @Override
    public Set getOwnedSet() {
        return activity.getOpenPackComponent().getInventory().getOwnedIds();
    }

    @Override
    public boolean isTransient() {
        if (this.doneListener != null) {
            // Hands the fragment's current selection to the done listener when one is set; the
            // result is always false.
            this.doneListener.onSelectionChanged(fragment.getSelectedCards());
        }
        return false;
    }
}
