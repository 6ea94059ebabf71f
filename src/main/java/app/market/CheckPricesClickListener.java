/*
 * Handles taps on the wish list's check-prices button. An empty list only gets a toast. Otherwise
 * the glass overlay is shown while the host refreshes prices; on success the overlay is hidden,
 * the grid is redrawn and a 20-second cooldown starts, and on failure only the overlay is hidden.
 */
package app.market;

import android.view.View;
import android.widget.Toast;

import com.smoqgames.smoq27.R;

class CheckPricesClickListener implements android.view.View.OnClickListener {

    final WishListFragment fragment;

    CheckPricesClickListener(WishListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (fragment.host.getCardIds().isEmpty()) {
            app.ui2.ToastMessage.fromResource(fragment.getGameActivity(), R.string.wishlist_add_cards_first, Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.glass.setVisibility(View.VISIBLE);
        fragment.host.refreshPrices(() -> {
            // The callbacks can arrive after the fragment has gone, so views are touched only
            // while it is still active.
            if (fragment.isActive()) {
                fragment.glass.setVisibility(View.GONE);
                fragment.refreshGrid();
                fragment.startCountdown(20);
            }
        }, () -> {
            if (fragment.isActive()) {
                fragment.glass.setVisibility(View.GONE);
            }
        });
    }

}
