/*
 * Routes the trade menu's four actions to screens on the owning MainActivity and builds that
 * menu's fragment with this controller as its listener. Invites, invitations and quick game need a
 * signed-in user; the wishlist opens regardless.
 */
package app.trade;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

public class ExchangesController implements ExchangesFragment.ExchangesActions, Screen {
    private MainActivity owner;

    public ExchangesController(MainActivity activity_main) {
        this.owner = activity_main;
    }

    @Override
    public boolean invitePlayers() {
        if (this.owner.isSignedIn()) {
            this.owner.showScreen(new TradeInvitePage(this.owner));
            return true;
        }
        this.owner.showSignInPrompt();
        return false;
    }

    @Override
    public boolean seeInvitations() {
        if (this.owner.isSignedIn()) {
            this.owner.showScreen(new TradesTab(this.owner));
            return true;
        }
        this.owner.showSignInPrompt();
        return false;
    }

    @Override
    public void openWishlist() {
        this.owner.showScreen(new WishlistHostImpl(this.owner));
    }

    @Override
    public boolean startQuickGame() {
        if (this.owner.isSignedIn()) {
            this.owner.showScreen(new TradePresenter(this.owner));
            return true;
        }
        this.owner.showSignInPrompt();
        return false;
    }

    @Override
    public Fragment getFragment() {
        return ExchangesFragment.newInstance(this);
    }
}
