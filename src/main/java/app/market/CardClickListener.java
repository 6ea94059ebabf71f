/*
 * Opens a full-screen BadgeCardItem dialog for a card tapped in MySaleListFragment's grid. The
 * tapped MarketCardItem is wrapped in an active InventoryItem whose amount holds lowestPrice, or 0
 * when there is none. The three cases differ only in how the dialog is set up: a sold card shows
 * points only with its sale price, a card without lowestPrice is sellable at price 0, and any
 * other card is sellable at its listed price. In every case the first callback removes the card
 * from the fragment's grid.
 */
package app.market;

import android.view.View;
import android.widget.AdapterView;

import app.cards2.BadgeCardItem;
import app.game.FullScreenDialogFragment;
import app.packs2.InventoryItem;

class CardClickListener implements AdapterView.OnItemClickListener {

    final MySaleListFragment fragment;

    CardClickListener(MySaleListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the fragment's cards list, which is the list the grid adapter was built
        // from.
        final MarketCardItem item = (MarketCardItem) fragment.cards.get(position);

        final InventoryItem ii = new InventoryItem();
        ii.club = item.card;
        // lowestPrice is null for listings with no matching inventory entry, and those fall back
        // to 0.
        ii.amount = item.lowestPrice == null ? 0 : item.lowestPrice;
        ii.isActive = true;

        // MySaleListFragment sets ticked when the listing has a buyer.
        if(item.ticked) {
            //already sold
            BadgeCardItem badgeCardItem = new BadgeCardItem(fragment.activity3, ii, new Runnable() {
                @Override
                public void run() {
                    fragment.removeCard(ii, item);
                }
            }, new Runnable() {
                @Override
                public void run() {

                }
            });
            badgeCardItem.setPointsOnly(true);
            badgeCardItem.setPrice(item.price);
            FullScreenDialogFragment.show(badgeCardItem, fragment);
        } else {
            // No inventory match: the dialog is sellable with price 0 instead of the stored
            // listing price.
            if(item.lowestPrice == null) {
                BadgeCardItem badgeCardItem = new BadgeCardItem(fragment.activity3, ii, new Runnable() {
                    @Override
                    public void run() {
                        fragment.removeCard(ii, item);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                badgeCardItem.setSellable(true);
                badgeCardItem.setPrice(0);
                FullScreenDialogFragment.show(badgeCardItem, fragment);
            } else {
                BadgeCardItem badgeCardItem = new BadgeCardItem(fragment.activity3, ii, new Runnable() {
                    @Override
                    public void run() {
                        fragment.removeCard(ii, item);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                badgeCardItem.setSellable(true);
                badgeCardItem.setPrice(item.price);
                FullScreenDialogFragment.show(badgeCardItem, fragment);
            }
        }
    }
}
