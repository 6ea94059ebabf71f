/*
 * Holds, for one card type, the total number of catalogue cards of that type and how many of them
 * are owned.
 */
package app.packs2;

import com.solvenix.smoqgames27.gamemodel.CardType;

public class CardTypeStats {
    public int totalCount;
    public int ownedCount;
    public CardType cardType;

    public CardTypeStats(CardType cardType) {
        this.cardType = cardType;
    }
}
