/*
 * Acts as the screen behind the find-clan list and answers the fragment's ClanActions. Each
 * network action starts a new ClanDataLoader request and turns any ClanOnListData in the reply
 * into ClanSummary objects. Results come back through the three callback interfaces as an Integer
 * code: null means no answer, 0 means success, and other values are server errors. The random
 * open-clan list is cached between calls, and the list's scroll state is held here as a Parcelable
 * for the fragment. The remaining actions navigate by handing new screens to MainActivity.
 */
package com.solvenix.smoqgames27.clans;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

import java.util.ArrayList;
import java.util.List;

public class ClanListPresenter implements Screen, FindClanFragment.ClanActions {

    /**
     * Last successful list from requestRandomOpenClans; it is null until one arrives, and failed
     * loads leave it unchanged.
     */
    private List cachedClans = null;
    private MainActivity activity;
    private boolean inClan;
    private Parcelable savedState;

    public interface ClanListCallback {
        public void onClansLoaded(Integer errorCode, List clans);
    }

    public interface ClanDataCallback {
        public void onClanFetched(Integer errorCode, ClanSummary clanSummary);
    }

    public interface ClanResultCallback {
        public void onActionResult(Integer errorCode);
    }

    public ClanListPresenter(MainActivity activity, boolean inClan) {
        this.activity = activity;
        this.inClan = inClan;
    }

    @Override
    public Fragment getFragment() {
        return FindClanFragment.newInstance(this);
    }

    /**
     * The fragment's onStop hands the list's scroll state in here, and showClans reads it back
     * through saveState when the list is shown again.
     */
    @Override
    public void restoreState(Parcelable parcelable) {
        this.savedState = parcelable;
    }

    @Override
    public Parcelable saveState() {
        return savedState;
    }

    @Override
    public void searchClan(String clanId, final ClanDataCallback callback) {
        new ClanDataLoader(activity).requestClanOnList(clanId,
                new ClanDataLoader.ClanOnListCallback() {
            @Override
            public void onClanOnListResult(Integer result, ClanOnListData clanOnListData) {
                // Comparing against 0 only after the null check avoids unboxing a null Integer;
                // any non-zero code yields a null summary.
                if (result != null && result == 0) {
                    ClanSummary clanSummary = new ClanSummary(clanOnListData);
                    callback.onClanFetched(result, clanSummary);
                } else {
                    callback.onClanFetched(result, null);
                }
            }
        });
    }

    @Override
    public void openLeaderboard() {
        activity.showScreen(new ClanLeaguePresenter(activity));
    }

    @Override
    public void createClan() {
        activity.showScreen(new ClanEditor(activity, null));
    }

    @Override
    public boolean isInClan() {
        return inClan;
    }

    @Override
    public void joinClan(String clanId, final ClanResultCallback callback) {
        // The join request carries the player's name from the activity, and the raw result code is
        // passed on unchanged.
        new ClanDataLoader(activity).requestJoinClan(clanId, activity.getPlayerName(),
                new ClanDataLoader.ResultCallback() {
            @Override
            public void onResult(Integer result) {
                callback.onActionResult(result);
            }
        });
    }

    @Override
    public void leaveClan() {
        // This runs after a successful join: navigation is cleared before ClanStartController is
        // shown.
        activity.clearNavigation();
        activity.showScreen(new ClanStartController(activity));
    }

    @Override
    public void loadClans(boolean force, final ClanListCallback callback) {
        // A forced call or an empty cache goes to the network; otherwise the cached list is
        // returned at once with code 0 and no request is made.
        if (force || cachedClans == null) {
            new ClanDataLoader(activity).requestRandomOpenClans(
                    new ClanDataLoader.ClanListCallback() {
                        @Override
                        public void onClanListResult(Integer result, ClanListData clanListData) {
                            List<ClanSummary> clans = new ArrayList<>();
                            if (result != null && result == 0) {
                                for (ClanOnListData clanData : clanListData.clans) {
                                    ClanSummary clanSummary = new ClanSummary(clanData);
                                    clans.add(clanSummary);
                                }
                                // Only a successful response replaces the cache; on failure the
                                // callback gets null, and the earlier list stays for later
                                // unforced calls.
                                cachedClans = clans;
                                callback.onClansLoaded(result, clans);
                            } else {
                                callback.onClansLoaded(result, null);
                            }
                        }
                    });
        } else {
            callback.onClansLoaded(0, cachedClans);
        }
    }

}
