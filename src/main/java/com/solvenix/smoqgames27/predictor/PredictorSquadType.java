/*
 * Gives each squad type the CardType used for it; only TOTW differs, using TOTW_GOLD while the
 * other four use RARE_GOLD.
 */
package com.solvenix.smoqgames27.predictor;

import com.solvenix.smoqgames27.gamemodel.CardType;

public enum PredictorSquadType {
    GUESS_THE_PLAYER(CardType.RARE_GOLD),
    TOTY(CardType.RARE_GOLD),
    TOTW(CardType.TOTW_GOLD),
    TOTS(CardType.RARE_GOLD),
    OTHER(CardType.RARE_GOLD);

    private CardType cardType;

    PredictorSquadType(CardType cardType) {
        this.cardType = cardType;
    }

    public CardType getCardType() {
        return cardType;
    }
}
