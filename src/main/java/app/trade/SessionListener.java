package app.trade;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.trading.model.HelloMessage;

import app.game.BaseFragment;

import app.signin.PlayerProfile;

/**
 * Receives trade-matchmaking events for a TradeSession and forwards them to the session's view and
 * controller. onMatched, onHello and onCancelled share the active flag, so whichever arrives first
 * runs once and the others do nothing. onQueued and onRejected ignore the flag.
 */
class SessionListener implements FirestoreTradeController.TradeListener {
    final TradeSession session;
    private boolean active;

    SessionListener(TradeSession session) {
        this.session = session;
        this.active = true;
    }

    @Override
    public void onMatched(String str, String str2) {
        if (active) {
            active = false;
            Fragment currentFragment = this.session.activity.getCurrentFragment();
            // If the current fragment is not a BaseFragment, nothing is shown and the session
            // stays on its screen.
            if (currentFragment instanceof BaseFragment) {
                ((BaseFragment) currentFragment).showMessageThen(str2, () -> {

                    this.session.goToMainScreen();
                });
            }
        }
    }

    @Override
    public void onRejected(String str) {
        this.session.view.showMessage(str);
    }

    @Override
    public void onCancelled() {
        if (active) {
            active = false;
        }
    }

    @Override
    public void onQueued(String str, int i) {
        session.roomId = str;
        session.opponentLevel = i;
        // The room is stored first because outgoing messages are sent to session.roomId.
        session.controller.listenForHellos(str, new ItemsCallback(this));
    }

    @Override
    public void onHello(HelloMessage helloMessage) {
        if (active) {
            active = false;
            session.wishlist = helloMessage.wishlist;
            PlayerProfile profile = new PlayerProfile(helloMessage.name, helloMessage.badgeId, "");
            session.view.showOpponent(profile);
        }
    }
}
