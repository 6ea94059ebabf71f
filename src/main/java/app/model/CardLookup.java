/*
 * Single-method contract for finding a PlayerCard by its numeric card id.
 */
package app.model;

public interface CardLookup {
    PlayerCard getCard(int cardId);

}
