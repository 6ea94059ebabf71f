/*
 * Builds the sell confirmation content for one part: its name, an item preview drawn with the menu
 * fragment's slot binder, the sale price, and confirm and cancel buttons. It holds the part,
 * goalkeeper flag, equipped flag and inventory slot index captured when the sell button was
 * pressed. It passes itself to both listeners, so the confirm path can hand these values back to
 * RenraNexMenuFragment.requestSell.
 */
package com.solvenix.smoqgames27.renraNex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.renranex.RenraNexPart;
import app.ui2.FullScreenDialogFragment;
import app.ui.TouchFeedback;

class SellDialogFactory implements FullScreenDialogFragment.ContentFactory {

    final RenraNexMenuFragment fragment;
    final RenraNexPart part;
    final boolean goalkeeper;
    final boolean equipped;
    final int slotIndex;

    SellDialogFactory(RenraNexMenuFragment fragment, RenraNexPart part, boolean goalkeeper,
                      boolean equipped, int slotIndex) {
        this.fragment = fragment;
        this.part = part;
        this.goalkeeper = goalkeeper;
        this.equipped = equipped;
        this.slotIndex = slotIndex;
    }

    @Override
    public View createContent(ViewGroup container, final FullScreenDialogFragment dialog) {
        View dialogContainer = fragment.getLayoutInflater().inflate(
            R.layout.pro_player_dialog_buy_item,
            container,
            false
        );
        ((TextView)dialogContainer.findViewById(R.id.name)).setText(part.name);
        // The OK button shows the points icon and computeValue()/2 as the price. For example, a
        // value of 45 displays 22 through integer division, while the request itself sends
        // getHalfValue().
        final ImageView okButtonIcon = dialogContainer.findViewById(R.id.ok_button_icon);
        okButtonIcon.setImageResource(R.drawable.po_points);
        okButtonIcon.setVisibility(View.VISIBLE);

        RenraNexMenuFragment.bindItemSlot(
            part,
            dialogContainer.findViewById(R.id.item_container),
            fragment.getGameActivity(), goalkeeper, fragment.callbacks.getRenraNex().hasBeard
        );

        ((TextView)dialogContainer.findViewById(R.id.ok_button_text)).setText(String.valueOf(part.computeValue()/2));
        ((TextView)dialogContainer.findViewById(R.id.question_text)).setText(fragment.getGameActivity().getString(R.string.are_you_sure_sell_item));
        final ViewGroup okButton = dialogContainer.findViewById(R.id.ok_button);

        // The listeners get this factory so they read the sale data from it and not from the
        // fragment's selection, which has already been cleared.
        TouchFeedback.addTouchFeedback(okButton).setOnClickListener(
            new SellConfirmListener(this, okButton, dialogContainer, dialog)
        );

        TouchFeedback.addTouchFeedback(dialogContainer.findViewById(R.id.cancel_button)).setOnClickListener(
            new SellCancelListener(this, dialog)
        );

        return dialogContainer;
    }
}
