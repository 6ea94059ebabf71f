/*
 * Lets buyCard read an id from any purchasable item type and apply its purchase locally.
 */
package app.market;

public interface CardAction {
    int getCardId(Object card);

    void removeCard(Object card);
}
