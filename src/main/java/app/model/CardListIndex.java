/*
 * Wraps a caller's list of PlayerCard objects and answers CardLookup queries from a map of card id
 * to card, built once in the constructor.
 */
package app.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CardListIndex implements CardLookup {

    private Map cardsById = new HashMap();
    private List cards;

    public CardListIndex(List cards){
        this.cards = cards;
        Iterator iterator = this.cards.iterator();

        while (iterator.hasNext()) {
            PlayerCard card = (PlayerCard) iterator.next();

            // A later card with the same id replaces the earlier one in the map, while the list
            // keeps both.
            this.cardsById.put(card.cardId, card);
        }
    }

    @Override
    public PlayerCard getCard(int cardId) {
        // Returns null for an id that is not in the list.
        return (PlayerCard) this.cardsById.get(cardId);
    }

}
