/*
 * Describes one evolution level: its bonuses, its duration in minutes, an optional target card
 * type and its objectives. addBonussesToInventoryCard writes each bonus into the matching
 * CardValues field through EvolutionBonus.addPoints and then updates the card type.
 * setEvolutionTime converts days, hours and minutes into the stored minutes.
 */
package com.solvenix.smoqgames27.evolutions;

import com.solvenix.smoqgames27.gamemodel.CardType;

import java.util.List;

import app.packs2.CardValues;

public class EvolutionLevel {

    public List<EvolutionBonus> bonuses;
    public int minutes;
    public CardType cardType;
    public List<EvolutionObjective> evolutionObjectives;

    /**
     * Field mapping: OVERALL to level, PAC_DIV to attack, SHO_HAN to reward, PAS_KIC to defense,
     * DRI_REF to cost, DEF_SPE to rank, PHY_POS to speed.
     * EvolutionMaxAttributeRequirement.getCompValueAttribute reads the same fields.
     */
    public void addBonussesToInventoryCard(CardValues cardValues) {
        for(EvolutionBonus evolutionBonus: this.bonuses) {
            if(evolutionBonus.evolutionBonusType==EvolutionBonusType.OVERALL) {
                cardValues.setLevel(evolutionBonus.addPoints(cardValues.getLevel()));
            }else if(evolutionBonus.evolutionBonusType==EvolutionBonusType.PAC_DIV) {
                cardValues.setAttack(evolutionBonus.addPoints(cardValues.getAttack()));
            } else if(evolutionBonus.evolutionBonusType==EvolutionBonusType.SHO_HAN) {
                cardValues.setReward(evolutionBonus.addPoints(cardValues.getReward()));
            } else if(evolutionBonus.evolutionBonusType==EvolutionBonusType.PAS_KIC) {
                cardValues.setDefense(evolutionBonus.addPoints(cardValues.getDefense()));
            } else if(evolutionBonus.evolutionBonusType==EvolutionBonusType.DRI_REF) {
                cardValues.setCost(evolutionBonus.addPoints(cardValues.getCost()));
            } else if(evolutionBonus.evolutionBonusType==EvolutionBonusType.DEF_SPE) {
                cardValues.setRank(evolutionBonus.addPoints(cardValues.getRank()));
            } else if(evolutionBonus.evolutionBonusType==EvolutionBonusType.PHY_POS) {
                cardValues.setSpeed(evolutionBonus.addPoints(cardValues.getSpeed()));
            }
            // This step runs inside the loop after every bonus. An explicit level card type is set
            // each time. Without one, the promotion check sees the level as raised so far.
            if(cardType!=null) {
                cardValues.setCardType(this.cardType);
            } else {
                // Regular cards are promoted to a rare type once their overall passes the threshold
                if(cardValues.getCardType().isRegular()) {
                    // Example: a regular card at level 72 receiving OVERALL +4 reaches 76, above
                    // 74, and becomes RARE_GOLD. At level 66 it becomes RARE_SILVER.
                    if(cardValues.getLevel()>74 && cardValues.getCardType()!= CardType.RARE_GOLD) {
                        cardValues.setCardType(CardType.RARE_GOLD);
                    }else if(cardValues.getLevel()>64 && cardValues.getCardType()!= CardType.RARE_SILVER) {
                        cardValues.setCardType(CardType.RARE_SILVER);
                    }
                }
            }
        }
    }

    public void setEvolutionTime(int days, int hours, int minutes) {
        // Example: 1 day, 2 hours and 30 minutes give 1440 + 120 + 30 = 1590 minutes.
        this.minutes=days*24*60+hours*60+minutes;
    }
}
