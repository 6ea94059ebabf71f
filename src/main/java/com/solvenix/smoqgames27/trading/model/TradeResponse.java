/*
 * The same fields as TradeResp, with an added tradeLevel number.
 */
package com.solvenix.smoqgames27.trading.model;

public class TradeResponse {
    public String uid;
    public String matchId;
    public int num;
    public int tradeLevel;
}
