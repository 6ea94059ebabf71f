/*
 * Supplies the card list and its settings to MyCardsFragment, which reads them through the
 * CardsHost methods, and also serves as a Screen. getCards takes every inventory card, plus the
 * inventory's selected card when showRecent is on, passes each through addIfVisible and sorts the
 * result with the filter's sort setting. The constructor takes the filter from
 * host.getQueueFor(false) and clears its search text. attachFilter switches to selection mode,
 * where special cards are dropped and selectCard hands the chosen card to the callback before
 * navigating back.
 */
package app.cards2;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.game.ScoredPlayerComparator;
import app.model.CardRepository;
import app.model.PlayerCard;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.ui.Screen;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CardListProvider implements MyCardsFragment.CardsHost, Screen {
    private CardRepository dataSource;
    private SquadManager inventory;
    private CardFilter filter;
    private Set excludedIds = new HashSet();
    private Parcelable savedState;
    private ValueCallback listener;
    private MainActivity host;
    private Set hiddenIds = new HashSet();
    private boolean selectionMode = false;
    private boolean expanded = false;
    private boolean showRecent = true;

    public CardListProvider(MainActivity mainActivity) {
        this.host = mainActivity;
        this.dataSource = mainActivity.getOpenPackComponent().getTeams();
        this.inventory = mainActivity.getOpenPackComponent().getInventory();

        filter = mainActivity.getQueueFor(false);
        filter.setSearchText(null);
    }

    /**
     * A card is kept when the filter matches it, it is not special while in selection mode, its
     * strength is not in hiddenIds and its clubId is not in excludedIds. The processed set is
     * shared across one getCards call, so with three copies of cardId 7 in inventory order, the
     * first is recorded and the second and third are added.
     */
    private void addIfVisible(List result, Set processed, CardValues v) {
        if (filter.matchesCardEntry(v) && !(isSelectionMode() && v.special)) {
            if (!this.hiddenIds.contains(v.strength) && !this.excludedIds.contains(v.card.clubId)) {
                if (filter.getOnlyOwned()) {
                    // only repeated copies of a card are listed; the first one is just recorded
                    int cardId = v.card.cardId;
                    if (processed.contains(cardId)) {
                        result.add(v);
                        return;
                    }
                    processed.add(cardId);
                } else {
                    result.add(v);
                }
            }
        }
    }

    @Override
    public Fragment getFragment() {
        MyCardsFragment fragment = new MyCardsFragment();
        fragment.host = this;
        return fragment;
    }

    @Override
    public boolean isReady() {
        return expanded;
    }

    @Override
    public int getColumnCount() {
        // The zoom setting adds one column to the UiHelper count; for example, 3 becomes 4.
        int uiScale = new UiHelper(host).getColumnCount();
        return uiScale + (filter.getZoom() ? 1 : 0);
    }

    @Override
    public List getCards() {
        List result = new ArrayList();
        HashSet processed = new HashSet();

        List<CardValues> cards = this.inventory.getCards();
        for (CardValues v : cards) {
            // While expanded is true, only cards whose male flag is set are considered.
            if (expanded && !v.card.male) {
                continue;
            }
            addIfVisible(result, processed, v);
        }

        if (showRecent) {
            PlayerCard selectedCard = host.getOpenPackComponent().getInventory().getSelectedCard();
            if (selectedCard != null) {
                // The selected card is wrapped with injured set and strength -1. It passes through
                // the same checks, so a -1 in hiddenIds hides it. In only-owned mode it is added
                // only if an inventory copy with the same cardId was already recorded.
                CardValues ownedCard = new CardValues();
                ownedCard.card = selectedCard;
                ownedCard.injured = true;
                ownedCard.strength = -1;

                addIfVisible(result, processed, ownedCard);
            }
        }

        // Sorting happens after all additions, so the selected card is ordered with the rest.
        Collections.sort(result, new ScoredPlayerComparator(filter.getSortSetting()));
        return result;
    }

    @Override
    public FilterStats getSortState() {
        return new FilterStats(inventory.getCards(), dataSource.getCards());
    }

    @Override
    public void restoreState(Parcelable savedState) {
        this.savedState = savedState;
    }

    @Override
    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public List getFilterOptions() {
        return this.inventory.getOwnedCards();
    }

    @Override
    public CardFilter getFilterState() {
        return filter;
    }

    @Override
    public void selectCard(CardValues ownedCard) {
        // Without attachFilter the listener is null; the screen still navigates back.
        if (listener != null) {
            listener.accept(ownedCard);
        }

        host.navigateBack();
    }

    @Override
    public boolean matchesFilter(PlayerCard playerCard) {
        // True when the inventory cannot afford the card's club id.
        return !this.inventory.canAfford(playerCard.clubId);
    }

    @Override
    public boolean isLoading() {
        return filter.hasAnyFilter();
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    public void setFilter(CardFilter filter) {
        this.filter = filter;
    }

    public void setHiddenIds(Set hiddenIds) {
        this.hiddenIds = hiddenIds;
    }

    public void setExcludedIds(Set excludedIds) {
        this.excludedIds = excludedIds;
    }

    @Override
    public boolean isTransient() {
        // In selection mode the screen is never transient; otherwise it follows the host.
        if (selectionMode) {
            return false;
        }
        if (host.isTransient()) {
            return true;
        }

        return false;
    }

    /**
     * Replaces the constructor's filter, whose search text was cleared, with the caller's filter.
     */
    public void attachFilter(CardFilter filter, ValueCallback listener) {
        this.selectionMode = true;
        this.listener = listener;
        this.filter = filter;
    }

    public void setShowRecent(boolean showRecent) {
        this.showRecent = showRecent;
    }
}
