/*
 * Plain data holder with a number and a match id string.
 */
package com.solvenix.smoqgames27.drareno.model;

public class MatchResponse {

    public int num;
    public String matchId;
}
