/*
 * Describes a rare card variant whose rarity index is mapped to a CardType, to resource ids
 * through that type, and to a reward amount computed by DuelPayout. Equality and hash code use
 * only id, so two entries with the same id count as the same key in sets and maps.
 */
package app.model;

import app.duel.DuelPayout;
import com.solvenix.smoqgames27.gamemodel.CardType;

public class RareCardInfo {
    public String code;
    public String name;
    public String note;
    public int id;
    public int rarityIndex;
    public int level;
    public Integer bonus;

    public static int getRewardValue(RareCardInfo card) {
        // Each rarity index from 0 to 4 picks a fixed pair of DuelPayout arguments; any other
        // index, including 5, uses the default pair below.
        switch (card.rarityIndex) {
            case 1: {
                return (new DuelPayout(1050, 950).compute());
            }
            case 2: {
                return (new DuelPayout(450, 50).compute());
            }
            case 3: {
                return (new DuelPayout(250, 50).compute());
            }
            case 4: {
                return (new DuelPayout(150, 50).compute());
            }
            case 0: {
                return (new DuelPayout(2550, 2450).compute());
            }
        }
        return (new DuelPayout(60, 40).compute());
    }

    /**
     * Copies id, code, rarityIndex and name and sets level from the source's bonus; a null bonus
     * throws when unboxed, and note is not copied.
     */
    public static RareCardInfo copyOf(RareCardInfo club) {
        RareCardInfo result;
        result = new RareCardInfo();
        result.id = club.id;
        result.level = club.bonus;
        result.code = club.code;
        result.rarityIndex = club.rarityIndex;
        result.name = club.name;
        return result;
    }

    public CardType getCardType() {
        // Indexes 0 and 1 give RARE_GOLD and 2 and 3 give RARE_SILVER; every other value,
        // including negatives, gives RARE_BRONZE.
        switch (rarityIndex) {
            case 0:
            case 1:
                return (CardType.RARE_GOLD);
            case 2:
            case 3:
                return (CardType.RARE_SILVER);
            case 4:
            case 5:
                return (CardType.RARE_BRONZE);
        }
        return CardType.RARE_BRONZE;
    }

    public int getClubResourceId2() {
        return getCardType().getClubResourceId();
    }

    public int getSbClubResourceId() {
        return getCardType().getSBClubResourceId();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final RareCardInfo rareCardInfo = (RareCardInfo) obj;

        // Compares ids only, matching hashCode, which returns the id.
        if (this.id == rareCardInfo.id) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    @Override
    public String toString() {
        return name + " ("+rarityIndex+")";
    }
}
