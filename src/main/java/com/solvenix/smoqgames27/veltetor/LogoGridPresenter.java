/*
 * Screen and grid host for one level. It looks up that level's milestone once, keeps the grid
 * scroll state handed to it by the fragment, and opens the logo tabs when a logo is picked. Coins
 * shown are the profile's hearts.
 */
package com.solvenix.smoqgames27.veltetor;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

public class LogoGridPresenter implements Screen, LogoGridFragment.LogoGridHost {
    private MainActivity host;
    private Milestone progress;
    private int levelIndex;
    private Parcelable savedState;

    public LogoGridPresenter(MainActivity host, int levelIndex) {
        this.host = host;
        // The milestone list is indexed by level, so levelIndex must be within it.
        progress = (Milestone) MilestoneBuilder.buildMilestones(host).get(levelIndex);
        this.levelIndex = levelIndex;
    }

    @Override
    public Fragment getFragment() {
        return LogoGridFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable state) {
        savedState = state;
    }

    @Override
    public Milestone getProgress() {
        return progress;
    }

    @Override
    public int getCoins() {
        return host.getProfile().getHearts();
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public int getLevelIndex() {
        return levelIndex;
    }

    @Override
    public void onLogoSelected(int index) {
        // Opens the tabs screen positioned on the picked logo of this level.
        host.showScreen(new LogoTabsPresenter(host, levelIndex, index));
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
