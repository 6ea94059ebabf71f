/*
 * Hosts the champions menu and turns each button into a new screen on the main activity. Entries
 * that need an account check sign-in first and show the sign-in prompt instead of navigating.
 */
package com.solvenix.smoqgames27.champions;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.clans.ClanLeaguePresenter;

import app.game.MainActivity;
import app.ui.Screen;

public class ChampionsMenuPresenter implements Screen, ChampionsMenuFragment.ChampionsMenuHost {
    private MainActivity host;

    public ChampionsMenuPresenter(MainActivity host) {
        this.host = host;
    }

    @Override
    public Fragment getFragment() {
        return ChampionsMenuFragment.newInstance(this);
    }


    @Override
    public void onBoardSelected(boolean dailyOrWeekly) {
        // Only the false board, from the second button, needs sign-in; true goes straight to a
        // Top100Presenter.
        if (!dailyOrWeekly && !host.isSignedIn()) {
            host.showSignInPrompt();
            return;
        }
        host.showScreen(new Top100Presenter(host, dailyOrWeekly));
    }

    @Override
    public void onClansClicked() {
        host.showScreen(new ClanLeaguePresenter(host));
    }

    @Override
    public void onTop100Clicked() {
        if (!host.isSignedIn()) {
            host.showSignInPrompt();
            return;
        }
        host.showScreen(new ChampionsTop100Presenter(host));
    }
}
