/*
 * Holds one season level with two Reward renderers and passes each one a container and a flag when
 * it is drawn.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import android.view.ViewGroup;

import rewards.Reward;

import app.game.MainActivity;

public class SeasonRewardItem {
    /**
     * The constructor does not set these flags, so they start false.
     */
    boolean unlocked;
    boolean claimed;
    int level;
    Reward primaryRenderer;
    Reward secondaryRenderer;

    public SeasonRewardItem(int level, Reward rewardRenderer, Reward rewardRenderer2) {
        this.level = level;
        this.primaryRenderer = rewardRenderer;
        this.secondaryRenderer = rewardRenderer2;
    }

    /**
     * Each bind method passes its boolean straight through to that renderer's bindView.
     */
    public void bindPrimary(MainActivity mainActivity, ViewGroup container, boolean secondRewardFree){
        primaryRenderer.bindView(mainActivity, container, secondRewardFree);
    }

    public void bindSecondary(MainActivity mainActivity, ViewGroup container, boolean premiumUnlocked){
        secondaryRenderer.bindView(mainActivity, container, premiumUnlocked);
    }
}
