/*
 * Predicates that accept or reject a card by its rarityIndex, with shared constants for fixed
 * rarity bands and an accept-all filter; none of them reads cardIndex.
 */
package app.packs2;

import app.model.RareCardIndex;
import app.model.RareCardInfo;

public interface CardFilter2 {
		boolean test(RareCardIndex cardIndex, RareCardInfo card);
		public static CardFilter2 zeroOrOne = (cardIndex, card) -> (card.rarityIndex == 0 || card.rarityIndex == 1);
		public static CardFilter2 twoOrThree = (cardIndex, card) -> (card.rarityIndex == 2 || card.rarityIndex == 3);
		/**
		 * Unlike the exact-match filters, this one also accepts any negative rarityIndex.
		 */
		public static CardFilter2 upToThree = (cardIndex, card) -> (card.rarityIndex<=3);
		public static CardFilter2 fourOrMore = (cardIndex, card) -> (card.rarityIndex>=4);
		public static CardFilter2 always = (cardIndex, card) -> true;
}
