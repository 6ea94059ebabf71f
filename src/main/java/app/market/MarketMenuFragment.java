/*
 * Market menu whose buttons open screens on the hosting MainActivity: cards, my transfers, the
 * wishlist and, for premium players only, badges. newInstance stores the listener. The public
 * no-argument constructor, which Android uses when it recreates fragments, leaves the listener
 * null.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.game.MainActivity;

import app.ui.TouchFeedback;

public class MarketMenuFragment extends BaseFragment {
    private MarketMenuListener menuListener;

    public MarketMenuFragment() {
    }

    public static MarketMenuFragment newInstance(MarketMenuListener menuListener) {
        MarketMenuFragment f = new MarketMenuFragment();
        f.menuListener = menuListener;
        return f;
    }

    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_menu_tranfser_market, container, false);
    }

    public void setUpContent() {
        final MarketMenuFragment fragment = this;
        View cardsButton = rootView.findViewById(R.id.cards);
        // Each button gets touch feedback and a click handler that casts activity to MainActivity,
        // so the menu only works inside that activity.
        TouchFeedback.addTouchFeedback(cardsButton).setOnClickListener(view -> ((MainActivity) fragment.activity).showScreen(new CollectionTabFactory()));
        View myTransfersButton = rootView.findViewById(R.id.my_transfers);
        TouchFeedback.addTouchFeedback(myTransfersButton).setOnClickListener(view -> ((MainActivity) fragment.activity).showScreen(new CollectionPagerSource((MainActivity) fragment.activity)));
        View wishlistButton = rootView.findViewById(R.id.wishlist);
        TouchFeedback.addTouchFeedback(wishlistButton).setOnClickListener(view -> ((MainActivity) fragment.activity).showScreen(new WishListRepository((MainActivity) fragment.activity)));

        // Premium status is read once, at setup; non-premium players get the badges button hidden
        // and no handler attached.
        if (getGameActivity().isPremium()) {
            View badgesButton = rootView.findViewById(R.id.badges);
            TouchFeedback.addTouchFeedback(badgesButton).setOnClickListener(view -> ((MainActivity) fragment.activity).showScreen(new MarketItemsPageFactory()));
        } else {
            rootView.findViewById(R.id.badges).setVisibility(View.GONE);
        }


    }

    public interface MarketMenuListener {
    }
}
