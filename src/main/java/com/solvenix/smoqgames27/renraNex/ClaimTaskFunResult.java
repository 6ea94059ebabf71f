package com.solvenix.smoqgames27.renraNex;

/**
 * Filled from the claimTaskNew reply; res 10 also carries a RenraNexResult.
 */
public class ClaimTaskFunResult {
    public int res;
    public Integer points;
    public int count;
    public Integer exp;
    public Integer pointsBonus;
    public Integer expBonus;
}
