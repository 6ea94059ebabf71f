/*
 * Holds a match id, user id and number, with a no-argument constructor.
 */
package com.solvenix.smoqgames27.simulationfirebase.model;

public class MatchResponse {

    public String matchId;
    public String uid;
    public int num;

    public MatchResponse() {
    }
}
