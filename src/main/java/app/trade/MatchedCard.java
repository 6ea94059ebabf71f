/*
 * Pairs a catalog card with an owned inventory record, which may be null.
 */
package app.trade;

import app.model.PlayerCard;

import app.packs2.CardValues;

public class MatchedCard {
    public PlayerCard card;
    public CardValues inventory;
}
