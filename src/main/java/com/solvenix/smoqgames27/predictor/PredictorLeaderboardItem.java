/*
 * Plain holder for one leaderboard row: name, score and badge id.
 */
package com.solvenix.smoqgames27.predictor;

public class PredictorLeaderboardItem {
    public String name;
    public int score;
    public int badgeId;
}
