/*
 * Orders PlayerCard objects for a sortable grid. comparePlayers first puts cards that hold a
 * renraNex ahead of those that don't. Next it compares the stat chosen by the SortSetting.
 * Remaining ties fall through chemistry multiplier, card type ordinal, rating and finally cardId,
 * so two cards compare equal only when their ids match. The raw compare entry point casts both
 * arguments, so only PlayerCard elements may be sorted with it.
 */
package app.game;

import com.solvenix.smoqgames27.mycards.GridSortType;

import java.util.Comparator;

import app.cards2.SortSetting;
import app.model.ChemistryCalculator;
import app.model.PlayerCard;
import app.util.RandomUtils;

public class PlayerComparator implements Comparator {
	private final SortSetting sortConfig;

	public PlayerComparator() {
		// Defaults to sorting by overall rating, not reversed.
		this(new SortSetting(GridSortType.OVR, false));
	}

	public PlayerComparator(SortSetting sortConfig) {
		this.sortConfig = sortConfig;
	}

	private int compareByConfig(PlayerCard card1, PlayerCard card2) {
		// When not reversed, the -1 flips the sign of compareInts, so the grid runs opposite to
		// compareInts' own order; reversed keeps that order.
		int i = sortConfig.reversed ? 1 : -1;
		int i1 = sortValue(card1);
		int i2 = sortValue(card2);
		return i * RandomUtils.compareInts(i1, i2);
	}

	private int sortValue(PlayerCard playerCard) {
		switch (sortConfig.sortType) {
			case OVR:
				return playerCard.rating;
			case PAC:
				// Goalkeepers score 0 on every outfield stat, so they collect at the low-value end
				// of these sorts whatever their real numbers are.
				if (playerCard.isGoalkeeper())
					return 0;
				return playerCard.getPace();
			case SHO:
				if (playerCard.isGoalkeeper())
					return 0;
				return playerCard.getShooting();
			case PAS:
				if (playerCard.isGoalkeeper())
					return 0;
				return playerCard.getPassing();
			case DRI:
				if (playerCard.isGoalkeeper())
					return 0;
				return playerCard.getDribbling();
			case DEF:
				if (playerCard.isGoalkeeper())
					return 0;
				return playerCard.getDefending();
			case PHY:
				if (playerCard.isGoalkeeper())
					return 0;
				return playerCard.getPhysical();
			default:
				throw new RuntimeException("Unknown sort: " + sortConfig);
		}
	}

	public int comparePlayers(PlayerCard card1, PlayerCard card2) {
		// A card with a renraNex sorts ahead of any card without one.
		if (card1.renraNex != null && card2.renraNex == null)
			return -1;
		if (card2.renraNex != null && card1.renraNex == null)
			return 1;

		int score = compareByConfig(card1, card2);
		if (score == 0) {
			// Each tie-break is negated, so it runs opposite to compareInts' order, the same
			// direction as an unreversed stat sort; the reversed flag does not reach these steps.
			score = -RandomUtils.compareInts(ChemistryCalculator.getChemistryMultiplier(card1.cardType), ChemistryCalculator.getChemistryMultiplier(card2.cardType));
			if (score == 0) {
				score = -RandomUtils.compareInts(card1.cardType.ordinal(), card2.cardType.ordinal());
				if (score == 0) {
					score = -RandomUtils.compareInts(card1.rating, card2.rating);
					if (score == 0) {
						score = -RandomUtils.compareInts(card1.cardId, card2.cardId);
					}
				}
			}
		}
		
		return score;
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Both arguments are cast to PlayerCard, so any other element type throws
		// ClassCastException.
		return comparePlayers((PlayerCard)o1,((PlayerCard)o2));
	}
}
