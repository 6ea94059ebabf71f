/*
 * Contract for a card as displayed, exposing identity, types, ratings, the six stats, traits and
 * labels; setPosition is its only mutator. The static isGoalkeeper helper checks the position
 * reported by any implementation.
 */
package app.model;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.renraNex.RenraNexCard;

import java.util.List;

public interface CardView {
    String getClubName();
    boolean isAncient();
    List getTraits();
    CardType getCardType();
    String getLabel();
    String getSearchName();
    int getLeagueId();
    int getSeason();
    CardType getCardCategory();
    boolean showsLeagueNotClub();
    RenraNexCard getRenraNex();
    int getFinalRating();
    boolean isFlagged();
    String getPosition();
    boolean isLegend();
    int getDefending();
    int getShooting();
    boolean isLegendChemistry();
    boolean isClubHeroes();
    boolean isMale();
    int getDribbling();
    int getBaseId();
    int getChemistry();
    int getRating();
    int getCardId();
    int getSpecialRating();
    int getPhysical();
    int getPace();
    int getPassing();
    void setPosition(String src);

    /**
     * The constant comes first in the comparison, so a null position gives false instead of an
     * exception.
     */
    static boolean isGoalkeeper(CardView cardView) {
        return "GK".equals(cardView.getPosition());
    }
}
