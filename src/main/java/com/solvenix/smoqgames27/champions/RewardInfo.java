/*
 * Holds a win count with three rewards plus display fields; the constructor sets wins and rewards,
 * while label and icon stay null until assigned directly.
 */
package com.solvenix.smoqgames27.champions;

import android.graphics.drawable.Drawable;

import rewards.Reward;

public class RewardInfo {

    public int wins;
    public String label;
    public Reward reward1;
    public Reward reward2;
    public Reward reward3;
    public Drawable icon;

    public RewardInfo(int wins, Reward reward1, Reward reward2, Reward reward3) {
        this.wins = wins;
        this.reward1 = reward1;
        this.reward2 = reward2;
        this.reward3 = reward3;
    }


}
