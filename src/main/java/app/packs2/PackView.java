/*
 * Contract for a pack screen view. It exposes the pack config, source mode and current card, and
 * answers state queries such as locked, busy, full or sorted. It also lets callers bind lineup
 * sources, place cards at indexes, count a card and build item lists from a config.
 */
package app.packs2;

import app.lineup.LineupStatus;

import java.util.List;

import app.model.PlayerCard;

public interface PackView {
    void reset();

    void bindSource(LineupStatus status);

    CardValues getStats();

    boolean isFull();

    boolean isEmpty();

    void refresh();

    boolean canAfford(int price);

    int countOf(PlayerCard card);

    void clear();

    void setCardAt(int index, PlayerCard card);

    boolean isSorted();

    boolean isSelectable();

    LineupStatus createSource(PackConfig item);

    boolean isLocked();

    boolean isVisible();

    boolean hasNext();

    PackSource getMode();

    PackConfig getItem();

    PlayerCard getCard();

    boolean isBusy();

    void attachSource(LineupStatus source);

    List buildItems(PackConfig item);
}
