package com.solvenix.smoqgames27.gamemodel;

/**
 * Kind of a card (its design and rarity). players.csv names it by constant name
 * (PlayerParser: CardType.valueOf); the rare bronze, silver and gold kinds are the plain cards of
 * the three tiers, TOTW_GOLD the gold team-of-the-week card.
 */
public enum CardType {
    RARE_BRONZE,
    RARE_SILVER,
    RARE_GOLD,
    TOTW_GOLD
}
