/*
 * Enumerates coin sources, each carrying a limited flag, a limit amount and a short string code,
 * all read through the three getters.
 */
package app.game;

public enum CoinSource {
    SEASON_BATTLES(true, 1000000, "cc_sb"),
    FROM_CODES(true, 500000, "cc_co"),
    QUICK_SELL(true, 10000000, "cc_qs"),
    SOCIAL_REWARD(true, 500000, "cc_sr"),
    SEASONS(true, 1000000, "cc_mos"),
    DRAFT_CHALLENGES(true, 3000000, "cc_moc"),
    SMOQ_GAMES_REWARD(true, 5000000, "cc_sg"),
    MARKET_SELL(true, 100000000, "cc_ms"),
    ACHIEVEMENT(true, 1000000, "cc_ac"),
    DAILY_REWARD(true, 1000000, "cc_dr"),
    DRAFT_MASTER(true, 1000000, "cc_dm"),
    /**
     * The three constants built with false also carry 0 as the limit; getLimit returns that 0
     * regardless of isLimited, so read the flag first.
     */
    PACK_BUY(false, 0, "cc_pb"),
    MARKET_BUY(false, 0, "cc_mb"),
    TRADE_INCOME(true, 2000000, "cc_ti"),
    TRADE_OUTCOME(false, 0, "cc_to");

    private boolean hasLimit;
    private long limit;
    private String code;

    CoinSource(boolean hasLimit, long limit, String code) {
        this.hasLimit = hasLimit;
        this.limit = limit;
        this.code = code;
    }

    public long getLimit() {
        return limit;
    }

    public String getCode() {
        return code;
    }

    public boolean isLimited() {
        return hasLimit;
    }
}
