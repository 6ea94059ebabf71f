/*
 * Screen and host for the level list. It rebuilds the milestones on each request, stores the
 * list's scroll state, and opens either a level grid or the rewards screen. Coins shown are the
 * profile's hearts.
 */
package com.solvenix.smoqgames27.veltetor;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.ui.Screen;

public class LogoLevelsPresenter implements Screen, LogoLevelsFragment.LogoLevelsHost {
    private MainActivity host;
    private Parcelable savedState;

    public LogoLevelsPresenter(MainActivity host) {
        this.host = host;
    }

    @Override
    public Fragment getFragment() {
        return LogoLevelsFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable state) {
        savedState = state;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public int getCoins() {
        return host.getProfile().getHearts();
    }

    @Override
    public List getLevels() {
        // A new list is built on each call, so the levels reflect current progress when the list
        // is populated.
        return MilestoneBuilder.buildMilestones(host);
    }

    @Override
    public void onLevelSelected(int index) {
        host.showScreen(new LogoGridPresenter(host, index));
    }

    @Override
    public void onRewardsClick() {
        // The rewards screen gets its own milestone list from MilestoneFactory, not the one shown
        // in the level list.
        host.showScreen(new LogoRewardsLevel(MilestoneFactory.createMilestones(),
                R.drawable.background_minigames));
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
