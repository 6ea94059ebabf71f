/*
 * Orders CardValues entries with the same rules as PlayerComparator, but reads the level and the
 * six scored values instead of the card's own rating and stats. Cards holding a renraNex come
 * first, and then the configured stat decides. Ties fall through chemistry multiplier, card type
 * ordinal, level, card id and finally strength. Goalkeeper status and renraNex are still read from
 * the wrapped PlayerCard.
 */
package app.game;

import com.solvenix.smoqgames27.mycards.GridSortType;

import java.util.Comparator;

import app.cards2.SortSetting;
import app.model.ChemistryCalculator;
import app.model.PlayerCard;
import app.packs2.CardValues;
import app.util.RandomUtils;

public class ScoredPlayerComparator implements Comparator {
    private final SortSetting sortConfig;
    private final PlayerComparator playerComparator;

    public ScoredPlayerComparator() {
        this(new SortSetting(GridSortType.OVR, false));
    }

    public ScoredPlayerComparator(SortSetting sortConfig) {
        this.sortConfig = sortConfig;
        playerComparator = new PlayerComparator(sortConfig);
    }

    private int compareByConfig(CardValues card1, CardValues card2) {
        // When not reversed, the sign of compareInts is flipped, the same convention as
        // PlayerComparator, so both grids sort in the same direction for one setting.
        int i = sortConfig.reversed ? 1 : -1;
        int i1 = sortValue(card1);
        int i2 = sortValue(card2);
        return i * RandomUtils.compareInts(i1, i2);
    }

    /**
     * Stat slots follow the order createPlayerRowFromScored uses for its row, so PAC sorts by
     * attack, SHO by reward, PAS by defense, DRI by cost, DEF by rank and PHY by speed, matching
     * the values shown in those columns.
     */
    private int sortValue(CardValues scoredPlayerCard) {
        PlayerCard playerCard = scoredPlayerCard.card;
        switch (sortConfig.sortType) {
            case OVR:
                return scoredPlayerCard.getLevel();
            case PAC:
                if (playerCard.isGoalkeeper())
                    return 0;
                return scoredPlayerCard.getAttack();
            case SHO:
                if (playerCard.isGoalkeeper())
                    return 0;
                return scoredPlayerCard.getReward();
            case PAS:
                if (playerCard.isGoalkeeper())
                    return 0;
                return scoredPlayerCard.getDefense();
            case DRI:
                if (playerCard.isGoalkeeper())
                    return 0;
                return scoredPlayerCard.getCost();
            case DEF:
                if (playerCard.isGoalkeeper())
                    return 0;
                return scoredPlayerCard.getRank();
            case PHY:
                if (playerCard.isGoalkeeper())
                    return 0;
                return scoredPlayerCard.getSpeed();
            default:
                throw new RuntimeException("Unknown sort: " + sortConfig);
        }
    }

    public int compareScoredPlayers(CardValues card1, CardValues card2) {
        // A card with a renraNex sorts ahead of any card without one.
        if (card1.card.renraNex != null && card2.card.renraNex == null)
            return -1;
        if (card1.card.renraNex == null && card2.card.renraNex != null)
            return 1;

        int score = compareByConfig(card1, card2);
        if (score == 0) {
            // Card type and level come from the CardValues, not the wrapped card, so two entries
            // for one card with different scored types can separate here.
            score = -RandomUtils.compareInts(ChemistryCalculator.getChemistryMultiplier(card1.getCardType()), ChemistryCalculator.getChemistryMultiplier(card2.getCardType()));
            if (score == 0) {
                score = -RandomUtils.compareInts(card1.getCardType().ordinal(), card2.getCardType().ordinal());
                if (score == 0) {
                    score = -RandomUtils.compareInts(card1.getLevel(), card2.getLevel());
                    if (score == 0) {
                        score = -RandomUtils.compareInts(card1.card.cardId, card2.card.cardId);
                        if (score == 0) {
                            // Unlike the tie-breaks above, this last one is not negated, so
                            // entries with the same card id run in compareInts' order of strength;
                            // equal strength still yields 0.
                            score = RandomUtils.compareInts(card1.strength, card2.strength);
                        }
                    }
                }
            }
        }

        return score;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments are cast to CardValues, so any other element type throws
        // ClassCastException.
        return compareScoredPlayers((CardValues)o1,((CardValues)o2));
    }
}
