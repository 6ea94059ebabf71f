/*
 * Links the plain search screen to FriendlyMatchManager. The fragment uses it to sign in and to
 * start and cancel the search. When an opponent is found, it turns both sides into MatchInfo
 * records and launches the match. It uses the activity's shared manager (simulationMatchSecond)
 * and the squad passed in, and its registerListener starts a random search without a pro player.
 */
package com.solvenix.smoqgames27.simulationmatch;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.match.MatchInfo;

import app.game.MainActivity;
import app.game.PlayerState;
import app.kit.ui.KitLoader;
import app.kit.ui.LongPair;
import app.opponent.OpponentInfo;
import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;
import app.squad.Squad;
import app.ui.Screen;

import match.MatchResult;

import rewards.DraftMatchLauncher;

public class FriendlyMatchPresenter implements Screen, SearchOpponentFragment.SearchOpponentActions {

    private MainActivity activity;

    private FriendlyMatchManager matchManager;
    private Squad squad;
    private PlayerState playerData;

    public FriendlyMatchPresenter(MainActivity activity, Squad squad) {
        this.activity = activity;
        matchManager = activity.simulationMatchSecond;
        this.squad = squad;
        playerData = activity.getProfile();
    }

    @Override
    public boolean isRestorable() {
        return false;
    }

    @Override
    public Fragment getFragment() {
        return SearchOpponentFragment.newInstance(this);
    }

    @Override
    public void onSearchStart() {
        // Clears any session left from before, and tolerates having none, before a new one is
        // registered.
        matchManager.cancelSearch();
    }

    @Override
    public void onMatchFound(OpponentInfo opponent) {

        // MatchInfo fields carry match data here: level holds the badge, and startTime and endTime
        // hold the two halves of the packed kit, mirroring kit and kitCode on the opponent side.
        MatchInfo myTeam = new MatchInfo();
        myTeam.level = playerData.getBadgeConv();
        myTeam.stats = null;
        myTeam.name = activity.getPlayerName();
        myTeam.team = squad;
        LongPair myKit = KitLoader.loadKitPacked(activity);
        myTeam.startTime = myKit.first;
        myTeam.endTime = myKit.second;

        MatchInfo opponentData = new MatchInfo();
        opponentData.level = opponent.badge;
        opponentData.stats = null;
        opponentData.name = opponent.name;
        opponentData.team = opponent.team;
        opponentData.startTime = opponent.kit;
        opponentData.endTime = opponent.kitCode;

        MatchResult matchResult = opponent.matchResult;

        DraftMatchLauncher.startMatch(activity, myTeam, opponentData, matchResult, false);
        // Ends the session without the cancel callable, since the opponent has already been
        // matched.
        matchManager.closeSearch();
    }

    @Override
    public void onCancel() {
        activity.navigateBack();
    }

    @Override
    public void registerListener(FriendlyMatchManager.InvitationListener invitationListener) {
        matchManager.startRandomSearch(invitationListener, false);
    }

    @Override
    public void checkLogin(final FriendlyMatchManager.LoginCallback callback) {
        // When not signed in, the result is reported once the sign-in prompt is dismissed.
        if (!activity.isSignedIn()) {
            activity.showSignInPrompt().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (activity.isSignedIn()) {
                        // Calling checkLogin again after a successful sign-in continues to
                        // fetchPlayer.
                        checkLogin(callback);
                    } else {
                        callback.onLoginResult(false);
                    }
                }
            });
            return;
        }
        activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer localPlayer) {
                // Success needs both a fetched player and a manager whose initialize returns true.
                if (localPlayer == null) {
                    callback.onLoginResult(false);
                }
                else {
                    boolean initialized = matchManager.initialize(localPlayer);
                    callback.onLoginResult(initialized);
                }
            }
        });
    }
}
