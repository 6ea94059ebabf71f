package app.trade;

/**
 * Steps of a trade. TradeView.onTradeStateChanged receives two of these.
 */
public enum TradeState {
    ADDING_SKINS,
    SKIN_SELECTION,
    PROPOSAL_SENT,
    ACCEPT_SENT,
    CONFIRM_SENT,
    TRADE_COMPLETE
}
