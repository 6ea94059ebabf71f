/*
 * Host for the logo tabs of one season. It offers a fixed 30 pages, builds each page as a new
 * VelteTorLevel fragment, and starts on the logo chosen in the grid.
 */
package com.solvenix.smoqgames27.veltetor;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

public class LogoTabsPresenter implements Screen, LogoTabsFragment.LogoTabsHost {
    private MainActivity host;
    private int season;
    private int currentPage;

    public LogoTabsPresenter(MainActivity host, int season, int currentPage) {
        this.host = host;
        this.season = season;
        this.currentPage = currentPage;
    }

    @Override
    public Fragment getFragment() {
        return LogoTabsFragment.newInstance(this);
    }

    @Override
    public int getPageCount() {
        // Matches the 30 logos per level used in the level list's progress.
        return 30;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getCoins() {
        return host.getProfile().getHearts();
    }

    @Override
    public Fragment getPage(int index) {
        // A new VelteTorLevel is made for each page request; no page object is cached here.
        return new VelteTorLevel(host, season, index).getFragment();
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
