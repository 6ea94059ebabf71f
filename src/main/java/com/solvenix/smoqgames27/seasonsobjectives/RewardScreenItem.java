/*
 * Bundles an activity, a reward list and three texts, and acts both as a Screen whose fragment is
 * a RewardFragment and as the RewardContent that fragment reads back, so the fragment's texts and
 * rewards come straight from these fields.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

import java.util.List;

public class RewardScreenItem implements Screen, RewardFragment.RewardContent {

    private MainActivity activity;
    private List rewards;
    private String text;
    private String bottomText;
    private String bottomText2;

    public RewardScreenItem(MainActivity activity, List rewards, String text, String bottomText, String bottomText2) {
        this.activity = activity;
        this.rewards = rewards;
        this.text = text;
        this.bottomText = bottomText;
        this.bottomText2 = bottomText2;
    }

    @Override
    public Fragment getFragment() {
        // Each call builds a new fragment that reads from this same item; onContinue keeps the
        // interface's empty default.
        return RewardFragment.newInstance(this);
    }

    @Override
    public String getBottomText() {
        return bottomText;
    }

    @Override
    public String getBottomText2() {
        return bottomText2;
    }

    @Override
    public List getRewards() {
        // Returns the constructor's list reference itself, so changes the caller makes to that
        // list show up in the fragment.
        return rewards;
    }

    @Override
    public String getText() {
        return text;
    }
}
