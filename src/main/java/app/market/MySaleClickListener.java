/*
 * Opens a CardMarketItem in a full-screen dialog for the tapped entry of MySalesFragment's sale
 * list. The entry decides the setup: sold entries are marked, and entries without an inventory
 * offer get a CardValues built from the label and card. In each branch the first callback removes
 * the entry from the fragment's list.
 */
package app.market;

import android.view.View;
import android.widget.AdapterView;

import app.game.FullScreenDialogFragment;

import app.packs2.CardValues;

import app.cards2.CardMarketItem;

class MySaleClickListener implements AdapterView.OnItemClickListener {
    final MySalesFragment fragment;

    MySaleClickListener(MySalesFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        // pos indexes saleItems directly; rebuildList sorts that same list before handing it to
        // the adapter, so positions line up.
        final MyCardItem item = (MyCardItem) this.fragment.saleItems.get(pos);
        CardMarketItem marketItem;
        // Selected means a buyer uid was set on the sale, so the item is shown marked, with its
        // sale price.
        if (item.selected) {
            marketItem = new CardMarketItem(this.fragment.host, item.offer, () -> MySaleClickListener.this.fragment.removeSale(item), () -> {
            });
            marketItem.setMarked(true);
            marketItem.setPrice(item.quantity);
            marketItem.setFavouriteFlag(true);
            FullScreenDialogFragment.show(marketItem, this.fragment);
        } else if (item.offer == null) {
            // A sale with no matching inventory card gets a special CardValues made from its label
            // and card, and the price shown is 0.
            CardValues cardItem = new CardValues();
            cardItem.special = true;
            cardItem.label = item.label;
            cardItem.card = item.card;
            marketItem = new CardMarketItem(this.fragment.host, cardItem, () -> MySaleClickListener.this.fragment.removeSale(item), () -> {
            });
            marketItem.setSelectedFlag(true);
            marketItem.setPrice(0);
            marketItem.setFavouriteFlag(true);
            FullScreenDialogFragment.show(marketItem, this.fragment);
        } else {
            marketItem = new CardMarketItem(this.fragment.host, item.offer, () -> MySaleClickListener.this.fragment.removeSale(item), () -> {
            });
            marketItem.setSelectedFlag(true);
            marketItem.setPrice(item.quantity);
            marketItem.setFavouriteFlag(true);
            FullScreenDialogFragment.show(marketItem, this.fragment);
        }
    }
}
