/*
 * Provides the screen that shows ClanStartFragment and serves as that fragment's callback. It
 * loads the player and then the player's clan through the activity and ClanDataLoader. It stores
 * the result in ClanStateHolder and then moves on to ClanPresenter, or to ClanListPresenter when
 * the load did not succeed. The screen is not restorable and hides the main top bar.
 */
package com.solvenix.smoqgames27.clans;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;
import app.ui.Screen;

public class ClanStartController implements Screen, ClanStartFragment.ClanStartView {

    private MainActivity activity;

    public ClanStartController(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        // A new fragment is built on each call and bound to this controller.
        return ClanStartFragment.newInstance(this);
    }

    @Override
    public boolean isRestorable() {
        return false;
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    @Override
    public void onClanReady(Clan clan) {
        // The fragment calls this before openClan, so the shared holder already has the clan when
        // ClanPresenter is shown.
        ClanStateHolder.INSTANCE.updateClanResult(clan);
    }

    @Override
    public void showRetryScreen() {
        activity.showScreen(new ClanListPresenter(activity, false));
    }

    @Override
    public void dismissScreen() {
        ClanStateHolder.INSTANCE.clearClanResult();
    }

    /**
     * A null error means no player was available. The fragment shows this case as a network error.
     */
    public interface ClanDataCallback {
        void onResult(Integer error, Clan clanData);
    }

    @Override
    public void loadClanData(ViewGroup rootView, ClanDataCallback callback) {
        // The player is fetched first. If there is none, the callback gets (null, null) and
        // ClanDataLoader is never contacted. Otherwise the loader's error code is passed through
        // unchanged, and any ClanData is wrapped in a Clan.
        activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer player) {

                if (player == null) {
                    callback.onResult(null,null);
                } else {
                    ClanDataLoader clanService = new ClanDataLoader(activity);
                    clanService.requestMyClan(new ClanDataLoader.ClanDataCallback() {
                        @Override
                        public void onClanData(Integer errorCode, ClanData clanData) {
                            if (clanData != null) {
                                callback.onResult(errorCode, new Clan(clanData));
                            } else {
                                callback.onResult(errorCode, null);
                            }
                        }
                    });
                }

            }

        });
    }

    @Override
    public void openClan(Clan clan) {
        activity.showScreen(new ClanPresenter(activity, clan));

    }



}
