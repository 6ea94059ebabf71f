/*
 * Handles a tap on a non-empty sell cell by opening the confirmation dialog. It holds the count,
 * price and type captured when the cell was bound.
 */
package app.game;

import android.view.View;

import com.solvenix.smoqgames27.cards.MultiSellService;

import app.ui2.FullScreenDialogFragment;

class SellClickListener implements View.OnClickListener {
    final MultiSellFragment ms;
    final int cardsNumber;
    final long totalPrice;
    final MultiSellService.MultisellType type;

    SellClickListener(MultiSellFragment ms, int cardsNumber, long totalPrice, MultiSellService.MultisellType type) {
        this.ms = ms;
        this.cardsNumber = cardsNumber;
        this.totalPrice = totalPrice;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while a dialog or sell is active. The ClearBusyRunnable set as the
        // dismiss action clears the flag again.
        if (ms.sellInProgress) {
            return;
        }
        ms.sellInProgress = true;
        ms.sellDialog = FullScreenDialogFragment.show(ms, new SellDialogFactory(this));
        ms.sellDialog.setDismissAction(new ClearBusyRunnable(this));
    }
}
