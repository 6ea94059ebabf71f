/*
 * Confirm handler for the badge removal prompt. On submit, MarketController removes the owner's
 * inventory item from sale; the callback then reports a positive result to the prompt, runs onDone
 * and finally the owner's onChanged.
 */
package app.cards2;

import app.game.FullScreenDialogFragment;

import app.market.MarketController;

import app.ui2.DecisionDialogs;

class RemoveBadgeCallback implements DecisionDialogs.DecisionHandler {
    final BadgeCardItem owner;
    final FullScreenDialogFragment dialog;
    final Runnable onDone;

    RemoveBadgeCallback(BadgeCardItem owner, FullScreenDialogFragment dialog, Runnable onDone) {
        this.owner = owner;
        this.dialog = dialog;
        this.onDone = onDone;
    }

    @Override
    public void submit(DecisionDialogs.DecisionResultListener decisionResultListener) {

        MarketController controller = new MarketController(owner.activity, dialog);

        // The callback ignores success and always reports true.
        controller.removeSaleItem(owner.item, success -> {
            decisionResultListener.onResult(true, null);
            onDone.run();
            owner.onChanged.run();
        });
    }
}
