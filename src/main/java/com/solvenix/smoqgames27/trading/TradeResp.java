/*
 * A plain data holder with a uid, a match id and a number.
 */
package com.solvenix.smoqgames27.trading;

public class TradeResp {
    public String uid;
    public String matchId;
    public int num;
}
