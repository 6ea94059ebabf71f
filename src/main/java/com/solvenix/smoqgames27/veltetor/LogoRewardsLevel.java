/*
 * Screen that opens LogoRewardsFragment with itself as the source, exposing a background resource
 * and every item except the first.
 */
package com.solvenix.smoqgames27.veltetor;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.ui.Screen;

public class LogoRewardsLevel implements Screen, LogoRewardsFragment.RewardsSource {

    private List items;
    int backgroundRes;

    public LogoRewardsLevel(List items,int bgRes) {
        this.items = items;
        backgroundRes = bgRes;
    }

    @Override
    public Fragment getFragment() {
        return LogoRewardsFragment.newInstance(this);
    }

    @Override
    public List getItems() {
        List tail = items;
        // subList returns a view backed by the stored list; an empty list throws because the start
        // index 1 exceeds the size 0.
        return tail.subList(1, tail.size());
    }

    @Override
    public int getBackgroundRes() {
        return backgroundRes;
    }

}
