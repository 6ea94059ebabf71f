/*
 * Builds the quick-sell confirmation content for CardOptionsView: a decision dialog asking whether
 * to sell for the model's price, with the formatted price and a cancel label. Its confirm action
 * calls owner.onUpdated, which refreshes the model and hides the bottom sheet.
 */
package app.cards2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.game.FullScreenDialogFragment;
import app.ui2.DecisionDialogs;
import app.util.UiHelper;
import com.smoqgames.smoq27.R;

class SellDialogFactory implements FullScreenDialogFragment.DialogContentFactory {
    final CardOptionsView owner;

    SellDialogFactory(CardOptionsView owner) {
        this.owner = owner;
    }

    @Override
    public View createContent(ViewGroup container, FullScreenDialogFragment host) {
        Activity acc = owner.activity;
        View dialogView = DecisionDialogs.createDecisionDialogWithButtons(acc, host,
                        container,
                        acc.getString(R.string.would_you_sell_card_for_coins, owner.model.getPrice()),
                        UiHelper.formatInt(owner.model.getPrice()), acc.getString(R.string.cancel),
                        true, () -> {
                    owner.onUpdated();
                }, null);

        return dialogView;
    }
}
