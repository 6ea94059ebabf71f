package app.groups;

import app.model.CardRepository;
import app.model.PlayerCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named list of card ids (a promo group such as "TOTW 2"), resolved against the card repository.
 */
public class CardGroupDefinition {

    public final String name;
    public final List cardIds;

    public CardGroupDefinition(String name, List cardIds) {
        this.name = name;
        this.cardIds = cardIds;
    }

    /**
     * One resolved group; ids unknown to the repository are left out, and a group with no known
     * card has null cards.
     */
    public List resolve(CardRepository repository) {
        List cards = new ArrayList();
        for (Object id : cardIds) {
            PlayerCard card = repository.getCard((Integer) id);
            if (card != null) {
                cards.add(card);
            }
        }
        return Collections.singletonList(new ResolvedCardGroup(name, cards.isEmpty() ? null : cards));
    }
}
