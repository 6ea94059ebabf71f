/*
 * Shows the trade menu layout and forwards taps on its four buttons (wishlist, quick game, invite
 * players, see invitations) to an ExchangesActions listener, each button also getting touch
 * feedback. The listener arrives only through newInstance, so the buttons call into whatever
 * listener was passed there.
 */
package app.trade;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.ui.TouchFeedback;

public class ExchangesFragment extends BaseFragment {
    private ExchangesActions listener;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        return (ViewGroup) inflater.inflate(R.layout.menu_exchanges, viewGroup, false);
    }

    /**
     * This is the only place listener is set; a fragment made with the plain constructor keeps it
     * null.
     */
    public static ExchangesFragment newInstance(ExchangesActions exchangesActions) {
        ExchangesFragment fragment = new ExchangesFragment();
        fragment.listener = exchangesActions;
        return fragment;
    }

    @Override
    public void setUpContent() {
        // Each handler ignores the boolean that its action returns.
        final ExchangesFragment fragment_exchanges = this;

        TouchFeedback.addTouchFeedback(this.rootView.findViewById(R.id.wishlist)).setOnClickListener( view -> {
            fragment_exchanges.listener.openWishlist();
        });

        TouchFeedback.addTouchFeedback(this.rootView.findViewById(R.id.button_quick_game)).setOnClickListener( view -> {
            fragment_exchanges.listener.startQuickGame();
        });

        TouchFeedback.addTouchFeedback(this.rootView.findViewById(R.id.button_invite_players)).setOnClickListener( view -> {
            fragment_exchanges.listener.invitePlayers();
        });

        TouchFeedback.addTouchFeedback(this.rootView.findViewById(R.id.button_see_invitations)).setOnClickListener( view -> {
            fragment_exchanges.listener.seeInvitations();
        });
    }

    public interface ExchangesActions {
        boolean invitePlayers();

        boolean seeInvitations();

        void openWishlist();

        boolean startQuickGame();
    }
}
