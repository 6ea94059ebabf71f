/*
 * Backs the top 100 fragment: it loads the clans list, caches a successful result and keeps the
 * list's scroll state across fragment instances. requestTop100 answers from the cache when it can.
 * Otherwise it checks sign-in, fetches the player and then asks the cloud client, passing null to
 * the receiver if either step fails.
 */
package com.solvenix.smoqgames27.champions;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;
import app.ui.Screen;

public class ChampionsTop100Presenter implements Screen, ChampionsTop100Fragment.Top100Host {
    private MainActivity navigator;
    /**
     * Outlives each new fragment made by getFragment; restoreState writes it and saveState returns
     * it.
     */
    private Parcelable savedState;
    private ClansTop100Response cachedLeaderboard;

    public ChampionsTop100Presenter(MainActivity navigator) {
        this.navigator = navigator;
    }

    @Override
    public Fragment getFragment() {
        return ChampionsTop100Fragment.newInstance(this);
    }

    @Override
    public void restoreState(Parcelable state) {
        savedState = state;
    }

    @Override
    public Parcelable saveState() {
        return savedState;
    }

    @Override
    public void requestTop100(final Top100Receiver top100Receiver) {
        // A cached result skips both the sign-in check and the network.
        if (cachedLeaderboard != null) {
            top100Receiver.onTop100Loaded(cachedLeaderboard);
            return;
        }
        if (!navigator.isSignedIn()) {
            // When the player is not signed in, the prompt is shown and the receiver is never
            // called.
            navigator.showSignInPrompt();
            return;
        }
        navigator.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer userPlayer) {
                if (userPlayer == null) {
                    top100Receiver.onTop100Loaded(null);
                    return;
                }
                ChampionsCloudClient cloudClient = new ChampionsCloudClient(navigator);
                cloudClient.getDailyClansTop100(new ChampionsCloudClient.DailyClansCallback() {
                    @Override
                    public void onResult(ClansTop100Response result) {
                        // Failures are not cached, so the next request tries again.
                        if (result == null) {
                            top100Receiver.onTop100Loaded(null);
                            return;
                        }
                        cachedLeaderboard = result;
                        top100Receiver.onTop100Loaded(result);
                    }
                });
            }
        });
    }

    public interface Top100Receiver {
        void onTop100Loaded(ClansTop100Response result);
    }

}
