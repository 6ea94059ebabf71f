/*
 * Adapts untyped card objects to RareCardInfo so CardAction callers can read a card's id or hand
 * the card to the host inventory through createEntry.
 */
package app.market;

import app.model.RareCardInfo;

import app.game.MainActivity;

public class CardItemHandler implements CardAction {
    private MainActivity host;

    public CardItemHandler(MainActivity host) {
        this.host = host;
    }


    public int getCardId(Object item) {
        // The cast has no check, so any item that is not a RareCardInfo throws ClassCastException
        // here.
        return getCardId((RareCardInfo) item);
    }

    public void removeCard(Object item) {
        removeItem((RareCardInfo) item);
    }

    public void removeItem(RareCardInfo card) {
        host.getOpenPackComponent().getInventory().createEntry(card);
    }

    public int getCardId(RareCardInfo card) {
        return card.id;
    }
}
