package app.packs;

/**
 * Lists the pack kinds, such as classic, scratch, case, player-pick and ads packs.
 */
public enum PackCategory {

    CLASSIC_PACK,

    SCRATCH,

    CASE,

    PLAYER_PICK,

    LEAGUE_PACK,

    NATION_PACK,

    PLUS_PACK,

    FUNNY_PACK,

    ATTRIBUTES_PACK,

    SPECIAL_PACK,

    EVENT_PACK,

    ADS_PACK,

}
