/*
 * Contract for a view that supplies a card, refreshes itself and checks whether a price can be
 * paid.
 */
package app.packs2;

import app.model.PlayerCard;

public interface CardPickerView {
    PlayerCard getCard();

    void refresh();

    boolean canAfford(int price);
}
