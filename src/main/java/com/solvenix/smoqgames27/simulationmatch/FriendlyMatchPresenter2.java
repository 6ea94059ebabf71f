/*
 * Runs one friendly match against a random opponent, a chosen player, or the sender of an accepted
 * invitation, depending on which constructor built it. It passes itself to a
 * SearchOpponent3dFragment as that fragment's action handler, and the interface methods below are
 * how the search screen drives the flow. Searching, inviting and sign-in setup go through the
 * activity's shared FriendlyMatchManager. onMatchFound turns the found opponent into a
 * MatchStartProvider screen, and that screen's result callback hands out the win reward and
 * records stats, objectives and achievements.
 */
package com.solvenix.smoqgames27.simulationmatch;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import rewards.CardItem;
import app.events.ObjectiveEvents;
import app.friendly.PlayedPlayer;
import app.friendly.PlayedPlayersStore;
import app.game.AchievementChecker;
import app.game.AppManager;
import app.game.MainActivity;
import app.game.PlayerState;
import app.game.StatsCalculator;
import app.kit.ui.KitLoader;
import app.kit.ui.LongPair;
import app.opponent.OpponentInfo;
import app.packs2.PackType;
import match.MatchResult;
import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;
import app.squad.Squad;
import app.ui.Screen;

import com.solvenix.smoqgames27.match.ChampionData;
import com.solvenix.smoqgames27.match.MatchInfo;
import com.solvenix.smoqgames27.match.MatchStartProvider;
import com.solvenix.smoqgames27.match.MatchTeams;
import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;
import com.google.firebase.firestore.DocumentReference;
import com.smoqgames.smoq27.R;

public class FriendlyMatchPresenter2 implements Screen, SearchOpponent3dFragment.SearchOpponent3dActions {

    /**
     * Taken from the activity's simulationMatchFirst field rather than created here; all search,
     * invite and sign-in setup calls go through it.
     */
    private FriendlyMatchManager presenter;
    private Squad teamSource;
    private PlayerState teamProvider;
    private DocumentReference invitationDoc;
    private FriendlyInvitation invitation;
    /**
     * Set only by the third constructor. When present, it marks a match against a specific player,
     * and its uid is saved to PlayedPlayersStore once an opponent is found.
     */
    private PlayedPlayer matchInfo;
    MainActivity activity;

    /**
     * Random-search mode: neither invitation nor matchInfo is set, so registerListener falls
     * through to startRandomSearch.
     */
    public FriendlyMatchPresenter2(MainActivity a, Squad teamSource) {
        this.activity = a;
        this.presenter = a.simulationMatchFirst;
        this.teamSource = teamSource;
        this.teamProvider = a.getProfile();
    }

    /**
     * Accept-invitation mode: the invitation and its document are passed together to
     * acceptInvitation in registerListener.
     */
    public FriendlyMatchPresenter2(MainActivity a, Squad teamSource, FriendlyInvitation invitation, DocumentReference invitationDoc) {
        this.activity = a;
        this.presenter = a.simulationMatchFirst;
        this.teamSource = teamSource;
        this.invitationDoc = invitationDoc;
        this.invitation = invitation;
        this.teamProvider = a.getProfile();
    }

    /**
     * Invite-player mode: matchInfo supplies the name and uid for invitePlayer.
     */
    public FriendlyMatchPresenter2(MainActivity a, Squad teamSource, PlayedPlayer matchInfo) {
        this.activity = a;
        this.presenter = a.simulationMatchFirst;
        this.teamSource = teamSource;
        this.matchInfo = matchInfo;
        this.teamProvider = a.getProfile();
    }

    @Override
    public Fragment getFragment() {
        // Creates a fresh fragment on each call, with this object as its action handler.
        return SearchOpponent3dFragment.newInstance(this);
    }


    @Override
    public void onSearchStart() {
        // Starting a search only asks the shared manager to cancel its current one; the new search
        // itself is started from registerListener.
        presenter.cancelSearch();
    }

    @Override
    public void onMatchFound(OpponentInfo opponentInfo) {
        // Only invite-player matches are remembered. The stored entry takes badge and name from
        // the opponent as found, but the uid from the player who was invited.
        if (matchInfo != null) {
            PlayedPlayer playedPlayer = new PlayedPlayer();
            playedPlayer.badgeId = opponentInfo.badge;
            playedPlayer.name = opponentInfo.name;
            playedPlayer.uid = matchInfo.uid;
            PlayedPlayersStore store = new PlayedPlayersStore(activity);
            store.save(playedPlayer);
        }

        MatchInfo hostInfo = new MatchInfo();
        // The host side is the local player: badge from the profile, name from the activity, and
        // the squad this presenter was built with.
        hostInfo.level = teamProvider.getBadgeConv();
        hostInfo.stats = null;
        hostInfo.name = activity.getPlayerName();
        hostInfo.team = teamSource;

        // startTime and endTime carry the kit pair here, not times. The opponent side is filled
        // the same way from kit and kitCode.
        LongPair longPair = KitLoader.loadKitPacked(activity);
        hostInfo.startTime = longPair.first;
        hostInfo.endTime = longPair.second;

        MatchInfo playerInfo = new MatchInfo();
        playerInfo.level = opponentInfo.badge;
        playerInfo.stats = null;
        playerInfo.name = opponentInfo.name;
        playerInfo.team = opponentInfo.team;
        playerInfo.startTime = opponentInfo.kit;
        playerInfo.endTime = opponentInfo.kitCode;

        // The result arrives with the opponent data and is passed, together with
        // opponentInfo.seed, to MatchStartProvider; the same object is later given to
        // StatsCalculator.
        MatchResult resultProvider = opponentInfo.matchResult;

        MatchStartProvider matchStartProvider = new MatchStartProvider(activity, new MatchTeams(hostInfo, playerInfo),
                resultProvider, false, activity.getString(R.string.friendly_match), opponentInfo.seed);
        AppManager appManager = activity.getOpenPackComponent();
        matchStartProvider.setResultCallback(new MatchStartProvider.ResultCallback() {
            @Override
            public boolean onResult(MatchResult matchResult, int duration, int penaltyShootOut) {

                // The reward is given only when homeScore is greater than awayScore; a draw such
                // as 1-1 or a loss gives nothing.
                if(matchResult.homeScore > matchResult.awayScore){
                    PackType defaultCard = ChampionData.getDefaultCard();
                    appManager.getAds().addCaseFor(defaultCard);
                    //show reward dialog with a delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.showRewardDialog(new CardItem(defaultCard.getKey()), null);
                        }
                    }, 1000L);
                }

                // Stats, objectives and achievements are recorded on every result, win or not, and
                // the callback returns true each time.
                new StatsCalculator(activity).recordMatch(hostInfo.team, resultProvider);
                ObjectiveEvents.reportMatch(activity, hostInfo.team, MatchType.FRIENDLY, matchResult);
                new AchievementChecker(activity).onFriendlyWon(
                        new app.tournament.MatchResult(matchResult.homeScore, matchResult.awayScore));
                return true;
            }
        });

        // The search is closed before the match screen is shown.
        presenter.closeSearch();
        activity.showScreen(matchStartProvider);
    }

    @Override
    public void onCancel() {
        activity.navigateBack();
    }

    @Override
    public void registerListener(FriendlyMatchManager.InvitationListener callback) {
        // The mode is picked by which constructor field is set, checked in this order: an
        // invitation wins over matchInfo, and with neither a random search starts. The squad's
        // hasPlayerWithExtras flag goes along with invites and random searches.
        if (this.invitation != null) {
            presenter.acceptInvitation(invitationDoc, invitation, callback);
        } else if (this.matchInfo != null) {
            presenter.invitePlayer(matchInfo.name, matchInfo.uid, teamSource.hasPlayerWithExtras(), callback);
        } else {
            presenter.startRandomSearch(callback, teamSource.hasPlayerWithExtras());
        }
    }


    @Override
    public void checkLogin(FriendlyMatchManager.LoginCallback callback) {
        // When not signed in, the result is reported once the sign-in prompt is dismissed.
        if (!activity.isSignedIn()) {
            // The dismiss listener checks sign-in again. If the user signed in from the prompt,
            // checkLogin runs anew and reaches the fetch below; otherwise the callback gets false.
            activity.showSignInPrompt().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (activity.isSignedIn()) {
                        checkLogin(callback);
                    } else {
                        callback.onLoginResult(false);
                    }
                }
            });
            return;
        }

        // When signed in, the player is fetched. A null player reports false; otherwise the
        // callback gets whatever initialize returns for that player.
        activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer player) {
                if (player == null) {
                    callback.onLoginResult(false);
                    return;
                }

                boolean loginResult = presenter.initialize(player);
                callback.onLoginResult(loginResult);
            }
        });
    }

    @Override
    public boolean isRestorable() {
        // Returns false, so the screen reports that it cannot be restored.
        return false;
    }
}
