/*
 * Wraps one PlayerCard with optional per-stat overrides, so its figures can be edited without
 * writing to the card. Each getter returns its override when one is set and otherwise falls back
 * to a field or getter of card, so card must be non-null before any getter runs. clearOverrides
 * drops every override at once. computeValue turns a level and card type into a value from a fixed
 * rank table scaled by type multipliers, and getValue feeds it the current level, the current type
 * and the card's flagged field.
 */
package app.packs2;

import com.solvenix.smoqgames27.gamemodel.CardType;

import app.model.CardStyle;
import app.model.PlayerCard;

public class CardValues {
    public PlayerCard card;
    public String label;
    public boolean special;
    public boolean starter;
    public int strength;
    public boolean injured;
    private Integer levelOverride;
    private Integer attackOverride;
    private Integer rewardOverride;
    private Integer defenseOverride;
    private Integer costOverride;
    private Integer rankOverride;
    private Integer speedOverride;
    private CardType cardType;
    private boolean preview = false;

    /**
     * Maps a rank to a fixed amount. Ranks 65 to 74 all give 35, each rank from 75 to 99 has its
     * own figure rising to 100000 at 99, ranks 1 to 64 give 20, and zero, negatives or anything
     * above 99 give 0; for example rank 84 gives 830.
     */
    private static int rewardForRank(int rank) {
        switch(rank) {
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
                return 35;
            case 75:
                return 90;
            case 76:
                return 100;
            case 77:
                return 120;
            case 78:
                return 140;
            case 79:
                return 160;
            case 80:
                return 180;
            case 81:
                return 280;
            case 82:
                return 340;
            case 83:
                return 410;
            case 84:
                return 830;
            case 85:
                return 2100;
            case 86:
                return 4100;
            case 87:
                return 5500;
            case 88:
                return 8300;
            case 89:
                return 11000;
            case 90:
                return 14000;
            case 91:
                return 19000;
            case 92:
                return 20000;
            case 93:
                return 25000;
            case 94:
                return 30000;
            case 95:
                return 40000;
            case 96:
                return 55000;
            case 97:
                return 85000;
            case 98:
                return 90000;
            case 99:
                return 100000;
            default:
                return rank > 0 && rank <= 64 ? 20 : 0;
        }
    }

    /**
     * The legend check comes first, so a legend that is also an event takes 1.5, not 1.25.
     * showSmqN multiplies by a further 1.5, and the result is rounded up. Example: a level 84
     * legend with showSmqN gives 830 × 2.25 = 1867.5, returned as 1868; a level 85 event without
     * it gives 2100 × 1.25 = 2625. cardType must be non-null.
     */
    public static int computeValue(int level, CardType cardType, boolean showSmqN) {
        float multiplier = 1.0F;
        if (cardType.isLegend()) {
            multiplier = 1.5F;
        } else if (cardType.clubHeroesChemistry() || cardType.getCardKind() == CardStyle.EVENT) {
            multiplier = 1.25F;
        }

        if (showSmqN) {
            multiplier *= 1.5F;
        }

        return (int)Math.ceil((double)rewardForRank(level) * multiplier);
    }

    /**
     * Sets every override and the replacement type back to null, so all getters read from card
     * again; the preview flag is left unchanged.
     */
    public void clearOverrides() {
        this.levelOverride = null;
        this.attackOverride = null;
        this.rewardOverride = null;
        this.defenseOverride = null;
        this.costOverride = null;
        this.rankOverride = null;
        this.speedOverride = null;
        this.cardType = null;
    }

    public CardType getCardType() {
        return this.cardType == null ? this.card.cardType : this.cardType;
    }

    /**
     * Each stat getter falls back to a different card getter when unset; here rank falls back to
     * getDefending, and the others follow the same null-means-unset rule.
     */
    public Integer getRank() {
        return this.rankOverride == null ? this.card.getDefending() : this.rankOverride;
    }

    public Integer getCost() {
        return this.costOverride == null ? this.card.getDribbling() : this.costOverride;
    }

    public int getLevel() {
        return this.levelOverride == null ? this.card.rating : this.levelOverride;
    }

    public Integer getAttack() {
        return this.attackOverride == null ? this.card.getPace() : this.attackOverride;
    }

    public Integer getDefense() {
        return this.defenseOverride == null ? this.card.getPassing() : this.defenseOverride;
    }

    public Integer getSpeed() {
        return this.speedOverride == null ? this.card.getPhysical() : this.speedOverride;
    }

    /**
     * Uses the effective level and type, so an override of either changes the value; card.flagged
     * supplies the extra 1.5 factor.
     */
    public int getValue() {
        return computeValue(this.getLevel(), this.getCardType(), this.card.flagged);
    }

    /**
     * Reads card.chemistry directly, since there is no override for points.
     */
    public int getPoints() {
        return this.card.chemistry;
    }

    public Integer getReward() {
        return this.rewardOverride == null ? this.card.getShooting() : this.rewardOverride;
    }

    public boolean isPreview() {
        return this.preview;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    /**
     * Every numeric setter caps its value at 99 but keeps lower values, negatives included, as
     * given; for example setRank(120) stores 99 and setRank(-5) stores -5.
     */
    public void setRank(int rank) {
        this.rankOverride = Math.min(rank, 99);
    }

    public void setCost(int cost) {
        this.costOverride = Math.min(cost, 99);
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setLevel(int level) {
        this.levelOverride = Math.min(level, 99);
    }

    public void setAttack(int attack) {
        this.attackOverride = Math.min(attack, 99);
    }

    public void setDefense(int defense) {
        this.defenseOverride = Math.min(defense, 99);
    }

    public void setSpeed(int speed) {
        this.speedOverride = Math.min(speed, 99);
    }

    public void setReward(int reward) {
        this.rewardOverride = Math.min(reward, 99);
    }

    /**
     * Reads the type held by card itself, ignoring any type set through setCardType.
     */
    public boolean isLeagueShown() {
        return this.card.cardType.shouldShowLeagueInsteadOfClub();
    }
}
