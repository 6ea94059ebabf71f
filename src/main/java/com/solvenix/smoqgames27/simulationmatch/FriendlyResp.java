/*
 * Holds a match id, user id and number as public fields.
 */
package com.solvenix.smoqgames27.simulationmatch;

public class FriendlyResp {
    public String matchId;
    public String uid;
    public int num;
}
