/*
 * Mutable player card that callers fill by setting fields directly, shared by reference between
 * repository, search and grouping code. Stat getters read the stats map through the fixed keys in
 * STAT_KEYS, and most predicates either delegate to CardType or place the rating in a band.
 */
package app.model;

import app.packs2.CardValues;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.renraNex.RenraNexCard;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PlayerCard {
    /**
     * Set by CardRepository for ancient types and for superseded regular cards.
     */
    public boolean outdated;
    public String name;
    /**
     * Lower-cased, normalized name used for search; CardRepository fills it lazily or on update.
     */
    public String searchName;
    public String position;
    public RareCardInfo club;
    public int leagueId;
    public Nation nation;
    public int season;
    public int formNumber;
    public int rating;
    public int clubId;
    public int chemistry;
    public Map stats;
    public boolean flagged;
    public boolean isNew;
    public List traits;
    public League league;
    public int cardId;
    /**
     * Defaults to true, so a card built without a gender value counts as male in gender filters.
     */
    public boolean male = true;
    public RenraNexCard renraNex;
    public CardType cardType;
    /**
     * Set from the card type or from the id sets given to CardRepository.
     */
    public boolean undroppable;
    public boolean hidden;

    //PACE (PAC), DRIBBLING (DRI), SHOOTING (SHO), DEFENDING (DEF), PASSING (PAS) and PHYSICALITY (PHY)
    public static final List STAT_KEYS = Arrays.asList("pace", "dribbling", "shooting", "defending", "passing", "physical");

    public int getDefending() {
        // Each stat getter reads STAT_KEYS by index, here 3 for defending; a missing key throws
        // when unboxed.
        return (Integer)stats.get(STAT_KEYS.get(3));
    }

    public int getDribbling() {
        return (Integer)stats.get(STAT_KEYS.get(1));
    }

    /**
     * For example, formNumber 3 gives "f_3".
     */
    public String getFormKey() {
        return "f_"+formNumber;
    }

    public int getPace() {
        return (Integer)stats.get(STAT_KEYS.get(0));
    }

    public int getPassing() {
        return (Integer)stats.get(STAT_KEYS.get(4));
    }
    public int getPhysical() {
        return (Integer)stats.get(STAT_KEYS.get(5));
    }

    /**
     * Delegates to CardValues with the raw rating, card type and flagged state.
     */
    public int getFinalRating() {
        return CardValues.computeValue(rating, cardType, flagged);
    }

    public int getChemistry() {
        return chemistry;
    }

    public int getShooting() {
        return (Integer)stats.get(STAT_KEYS.get(2));
    }

    public String getDisplayName(boolean skip) {
        // PRO CARD in any letter case comes back as "Pro Card"; other names are returned as
        // stored.
        if("PRO CARD".equals(name.toUpperCase())){
            return "Pro Card";
        }
        return name;
    }

    /**
     * The rating bands split at 65 and 75: below 65 is low, 65 to 74 is mid, 75 and up is high, so
     * each rating falls in exactly one band.
     */
    public boolean isLowRated() {
        return rating < 65;
    }

    public boolean isDynamic() {
        return cardType.isDynamic();
    }

    public boolean isGoalkeeper() {
        return "GK".equals(position);
    }

    public boolean isHighRated() {
        return rating >= 75;
    }

    public boolean isInform() {
        return cardType.isInform();
    }


    public boolean hasRenraNex() {
        return renraNex != null;
    }

    public boolean isRegular() {
        return cardType.isRegular();
    }

    public boolean isMidRated() {
        return rating >= 65 && rating < 75;
    }

    public boolean isRareBronze() {
        return cardType == CardType.RARE_BRONZE;
    }

    public boolean isRareGold() {
        return cardType == CardType.RARE_GOLD;
    }

    @Override
    public String toString() {
        // club must be non-null here.
        return name + "[" + rating + "] " + cardType + " - " +position+" "+club.name;
    }

    public boolean isRareSilver() {
        return cardType == CardType.RARE_SILVER;
    }

    public boolean isTradable() {
        return cardType.isTradable();
    }
}
