/*
 * Plain data holder with public fields and no behaviour.
 */
package com.solvenix.smoqgames27.ucl.simulation;

public class PenaltyResp {
    public int num;
    public String uid;
    public String matchId;
}
