/*
 * Holds a player card together with its label, selection flag, quantity and offer values.
 */
package app.market;

import app.model.PlayerCard;
import app.packs2.CardValues;

public class MyCardItem {

	public PlayerCard card;
	public String label;
	public boolean selected;
	public int quantity;

    public CardValues offer;
}
