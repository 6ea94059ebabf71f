/*
 * Screen for the clan league that creates a ClanLeagueFragment and acts as its LeagueCallbacks.
 * Each page load goes through a new ClanDataLoader, and the raw list entries it returns are turned
 * into ClanSummary objects before the fragment's callback runs. The list's scroll state is kept
 * here between fragment instances.
 */
package com.solvenix.smoqgames27.clans;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;
import com.solvenix.smoqgames27.champions.RankRewardsTab;

import java.util.ArrayList;
import java.util.List;

public class ClanLeaguePresenter implements Screen, ClanLeagueFragment.LeagueCallbacks {
    private MainActivity activity;
    /**
     * Survives fragment recreation because getFragment builds a new fragment each time while this
     * presenter stays.
     */
    private Parcelable pendingState;

    public ClanLeaguePresenter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        return ClanLeagueFragment.newInstance(this);
    }

    @Override
    public void setState(Parcelable state) {
        pendingState = state;
    }

    @Override
    public Parcelable getState() {
        return pendingState;
    }

    @Override
    public void onRewardsClicked() {
        activity.showScreen(new RankRewardsTab(activity));
    }

    @Override
    public void loadLeague(Integer page, final LeagueCallback callback) {
        new ClanDataLoader(activity).requestLeaderboardPage(page, new ClanDataLoader.LeaderboardCallback() {
            @Override
            public void onLeaderboardPageResult(Integer error, Integer page, ClanListData data) {
                // Only code 0 counts as success; a null error from a failed request, and any other
                // code, are passed on with page 0 and null data, which the fragment checks before
                // it touches the list.
                if (error != null && error.intValue() == 0) {
                    List clans = new ArrayList();
                    for (ClanOnListData clanData : data.clans) {
                        clans.add(new ClanSummary(clanData));
                    }
                    callback.onLeagueLoaded(error, page, clans, data.seasonNum, data.remainingSeconds);
                } else {
                    callback.onLeagueLoaded(error, 0, null, null, null);
                }
            }
        });
    }

    public interface LeagueCallback {
        void onLeagueLoaded(Integer error, int page, List clans, Integer seasonNum, Long remainingSeconds);
    }
}
