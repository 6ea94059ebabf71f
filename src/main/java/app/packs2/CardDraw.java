/*
 * Carries one pack's result: the drawn card list and club list, both printed by toString.
 */
package app.packs2;

import java.util.List;

public class CardDraw {
    public List cards;
    public List clubs;

    public CardDraw() {
    }

    @Override
    public String toString() {
        return "Cards: " + this.cards + " Clubs: " + this.clubs;
    }
}
