/*
 * CardAction for PlayerCard items. The id is the card's cardId, and applying a purchase passes
 * that id to the inventory's addCardById with false. MarketController.buyItem uses it when an id
 * resolves to a PlayerCard.
 */
package app.market;

import app.game.MainActivity;
import app.model.PlayerCard;

public class CardOfferHandler implements CardAction {
    private MainActivity context;

    public CardOfferHandler(MainActivity context) {
        this.context = context;
    }

    @Override
    public int getCardId(Object card) {
        return idOf((PlayerCard) card);
    }

    @Override
    public void removeCard(Object card) {
        removeFromCollection((PlayerCard) card);
    }

    public void removeFromCollection(PlayerCard card) {
        context.getOpenPackComponent().getInventory().addCardById(card.cardId, false);
    }

    public int idOf(PlayerCard card) {
        return card.cardId;
    }
}
