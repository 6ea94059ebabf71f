/*
 * Builds the confirmation dialog's content for one sell click. It stores the text view in the
 * fragment so that startSell can hide it later. Confirming starts the sell inside this same dialog
 * view.
 */
package app.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvenix.smoqgames27.cards.MultiSellService;
import com.smoqgames.smoq27.R;

import app.ui.TouchFeedback;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

class SellDialogFactory implements FullScreenDialogFragment.ContentFactory {
    final SellClickListener clis;

    SellDialogFactory(SellClickListener clis) {
        this.clis = clis;
    }

    @Override
    public View createContent(ViewGroup container, final FullScreenDialogFragment popupWindow) {
        ViewGroup rootView = (ViewGroup) clis.ms.activity.getLayoutInflater().inflate(R.layout.dialog_multisell, container, false);
        clis.ms.sellText = (TextView) rootView.findViewById(R.id.sell_text);
        clis.ms.sellText.setText(clis.ms.activity.getString(R.string.multisell_text, clis.cardsNumber, UiHelper.formatCount(clis.totalPrice)));
        final Button oktButton = (Button) rootView.findViewById(R.id.ok_button);

        View cancelButton = TouchFeedback.addTouchFeedback((Button) rootView.findViewById(R.id.cancel_button));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the busy flag directly, since no sell has started yet.
                popupWindow.hideMainSheet();
                clis.ms.sellInProgress = false;
            }
        });

        View okButton = TouchFeedback.addTouchFeedback(oktButton);
        final long totalPrice = clis.totalPrice;
        final int cardsNumber = clis.cardsNumber;
        final MultiSellService.MultisellType type = clis.type;
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiSellFragment.playSellSound(clis.ms.activity, totalPrice);
                // The OK button is disabled at once, with its click and touch listeners removed
                // and its opacity halved, so a second tap cannot start another task.
                oktButton.setOnClickListener(null);
                oktButton.setAlpha(0.5f);
                oktButton.setOnTouchListener(null);

                // Runs when the task ends. It resets the cancel flag and both task fields so that
                // requestCancel and the next sell start clean, then closes the sheet and rebinds
                // the cells with fresh totals.
                MultiSellFragment.SellDoneListener listener = (MultiSellFragment.SellDoneListener) () -> {
                    clis.ms.sellCancelled = false;
                    clis.ms.typedSellTask = null;
                    clis.ms.defaultSellTask = null;
                    popupWindow.hideMainSheet();
                    clis.ms.bindAllCells();
                };
                // The dialog's own root view holds the progress bar and counter that startSell
                // looks up.
                clis.ms.startSell(listener, cardsNumber, rootView, type);
                // The two emitters cover the angle ranges 40 to 90 and 90 to 140 degrees.
                clis.ms.createEmitter(R.id.emiter, R.drawable.such_coins, 40, 90);
                clis.ms.createEmitter(R.id.emiter2, R.drawable.such_coins, 90, 140);
            }
        });

        return rootView;
    }
}
