/*
 * Progress milestone: reward, position to reach, logos counted, coin total, reached flag.
 */
package com.solvenix.smoqgames27.veltetor;

import rewards.Reward;

public class Milestone {

    public int position;
    public Reward reward;
    public int count;
    public boolean reached;
    public int totalCoins;

}
