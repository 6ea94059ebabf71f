/*
 * Confirm handler for the card removal prompt. On submit, MarketController removes the owner's
 * collection record from the market; the callback then reports a positive result, runs onDone and
 * finally the owner's onChanged.
 */
package app.cards2;

import app.game.FullScreenDialogFragment;

import app.market.MarketController;

import app.ui2.DecisionDialogs;

class RemoveCardCallback implements DecisionDialogs.DecisionHandler {
    final CardMarketItem owner;
    final FullScreenDialogFragment dialog;
    final Runnable onDone;

    RemoveCardCallback(CardMarketItem owner, FullScreenDialogFragment dialog, Runnable onDone) {
        this.owner = owner;
        this.dialog = dialog;
        this.onDone = onDone;
    }

    @Override
    public void submit(DecisionDialogs.DecisionResultListener decisionResultListener) {

        MarketController controller = new MarketController(owner.activity, dialog);

        // The callback ignores success and always reports true.
        controller.removeCollectionItem(owner.card, success -> {
            decisionResultListener.onResult(true, null);
            onDone.run();
            owner.onChanged.run();
        });
    }
}
