/*
 * Lists the achievement kinds as enum constants and gives a lookup from a constant's exact name
 * that returns null instead of throwing when no constant matches.
 */
package com.solvenix.smoqgames27.achievements;

public enum AchievementType {
    PACK_OPEN,
    SQUAD_190,
    COINS,
    COLLECTION_PERCENT,
    WIN_TOURNAMENT,
    TROPHIES,
    CODES_CLAIMED,
    DAILY_REWARDS_5,
    DAILY_REWARDS_CLAIMED,
    MEMORY_11,
    TILE_2048,
    OVERALL_90,
    WIN_DRAFT,
    FINISH_SBC,
    FUT_CHAMPIONS_TOP_100,
    SEASON_FINISHED,
    FRIENDLIES_WON,
    FUT_QUIZ,
    PACK_AND_PLAY_WON,
    MULTISELL,
    MARKET_SELL,
    MARKET_BUY,
    DRAFT_MASTER,
    LIGHTNING_ROUND_PACKS,
    SQUAD_185,
    SQUAD_180,
    DRAFT_CHALLENGE,
    OVERALL_95,
    SQUAD_195,
    LOGO_QUIZ,
    WORLD_CUP_TOP_SCORER,
    WIN_WORLD_CUP,
    PLAY_WORLD_CUP,
    WC_WIN_WEAK_TEAM, GUESS_THE_PLAYER;

    /**
     * valueOf is case-sensitive. It throws for an unknown name and for a null name, and both are
     * caught here, so callers must handle a null result.
     */
    public static AchievementType getValue(String name) {
        try {
            return AchievementType.valueOf(name);
        } catch (Exception e) {
            return null;
        }
    }
}
