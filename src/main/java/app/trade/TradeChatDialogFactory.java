/*
 * Builds the content of the quick-chat overlay that TradeFragment opens. It inflates a layout with
 * four rows of two buttons and binds each button to one MessageType. A click passes a TradeMessage
 * of that type to TradeFragment.sendChatMessage, which forwards it to the presenter and shows it
 * locally, and then hides the dialog's main sheet.
 */
package app.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solvenix.smoqgames27.trading.MessageType;
import com.smoqgames.smoq27.R;

import java.util.Arrays;

import app.ui2.FullScreenDialogFragment;

class TradeChatDialogFactory  implements FullScreenDialogFragment.ContentFactory {

    final TradeFragment tradeFragment;

    TradeChatDialogFactory(TradeFragment tradeFragment) {
        this.tradeFragment = tradeFragment;
    }

    @Override
    public View createContent(ViewGroup viewGroup, final FullScreenDialogFragment fullScreenDialogFragment) {
        LayoutInflater layoutInflater = this.tradeFragment.getGameActivity().getLayoutInflater();
        View rootView = (ViewGroup) layoutInflater.inflate(R.layout.dialog_chat_messages, viewGroup, false);
        // counter goes from 0 to 7 across the four rows, so MessageType must have at least eight
        // constants. Row 1 gets values 0 and 1, and row 4 gets values 6 and 7.
        int counter = 0;
        // Each row holds two message buttons, taken in order from MessageType
        for (final int resId : Arrays.asList(new Integer[]{R.id.messages_row1, R.id.messages_row2, R.id.messages_row3, R.id.messages_row4})) {
            MessageType messageTypeLeft = MessageType.values()[counter++];
            View buttonLeft = rootView.findViewById(resId).findViewById(R.id.button_left);
            buttonLeft.setOnClickListener(view -> {
                tradeFragment.sendChatMessage(new TradeMessage(messageTypeLeft));
                // Closing the sheet after each send means one click sends exactly one message.
                fullScreenDialogFragment.hideMainSheet();
            });
            Button buttonLeft1 = (Button) buttonLeft;
            buttonLeft1.setText(messageTypeLeft.getResId());

            final MessageType messageTypeRight = MessageType.values()[counter++];
            Button buttonRight = (Button)rootView.findViewById(resId).findViewById(R.id.button_right);
            buttonRight.setText(messageTypeRight.getResId());
            buttonRight.setOnClickListener(view -> {
                tradeFragment.sendChatMessage(new TradeMessage(messageTypeRight));
                fullScreenDialogFragment.hideMainSheet();
            });
        }
        return rootView;
    }
}
