/*
 * Holds the data for one market grid cell drawn by ListingAdapter.
 */
package app.market;

import app.model.RareCardInfo;

public class MarketCardItem {

	public int price;
	public Integer lowestPrice;
	public String label;
	public RareCardInfo card;
	public boolean ticked;

}
