/*
 * Builds the content of a bottom-sheet dialog that either offers a card for a coin price or first
 * asks MarketController for the price and then offers it. Each static attach method installs a
 * content factory on the host. When the host builds the content, inflateView must run first,
 * because it fills the view fields that every other method writes. The price check, buy offer and
 * limit message then reuse the same text view and OK button. DayCounter's threshold can replace
 * the price check with a limit message.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.game.FullScreenDialogFragment;
import app.game.OneShotClickListener;
import app.util.UiHelper;

public class DecisionCoinsDialog {
    private MainActivity context;
    private View cancelButton;
    private TextView decisionText;
    private TextView okButtonText;
    private ImageView progressBar;
    private ViewGroup okButton;
    private MarketController controller;
    private FullScreenDialogFragment host;

    public DecisionCoinsDialog(MainActivity context, FullScreenDialogFragment host) {
        this.context = context;
        // Each dialog gets its own controller bound to the same host, and it serves both loadPrice
        // and buyItem.
        this.controller = new MarketController(context, host);
        this.host = host;
    }

    public static void attachDecision(FullScreenDialogFragment host, MainActivity context,
                                      final int cardItemId, final int price,
                                      final MarketController.OnBuyDone onBuyDone) {
        // The dialog object exists now, but its views do not exist until createContent runs, so
        // showBuyOption is only called inside the factory after inflateView.
        final DecisionCoinsDialog d = new DecisionCoinsDialog(context, host);

        host.setContent(new FullScreenDialogFragment.DialogContentFactory() {
            @Override
            public View createContent(ViewGroup container, FullScreenDialogFragment f) {

                View v = d.inflateView(container);
                d.showBuyOption(cardItemId, price, onBuyDone);

                return v;
            }
        });
    }

    private void showLimitExceeded() {
        decisionText.setText(R.string.check_price_limit_exceeded);
        final DecisionCoinsDialog dialog = this;
        // Once the limit is reached, the OK button just closes the sheet; no price request or
        // purchase can start from this state.
        okButton.setOnClickListener(view -> dialog.host.hideBottomSheet());
    }

    public static void attachPriceCheck(final int cardItemLabel, FullScreenDialogFragment host, MainActivity context,
                                        final int cardItemId, final boolean showBuy,
                                        final MarketController.OnBuyDone onBuyDone) {
        final DecisionCoinsDialog d = new DecisionCoinsDialog(context, host);

        host.setContent(new FullScreenDialogFragment.DialogContentFactory() {
            @Override
            public View createContent(ViewGroup container, FullScreenDialogFragment f) {

                View v = d.inflateView(container);

                DayCounter dayCounter = new DayCounter(context);
                // When DayCounter reports its threshold reached, no price request is sent;
                // otherwise the progress state is shown before the asynchronous check begins.
                if (dayCounter.isThresholdReached()) {
                    d.showLimitExceeded();
                } else {
                    d.showCheckingPrice();
                    d.checkPrice(cardItemLabel, cardItemId, showBuy, onBuyDone);
                }

                return v;
            }
        });
    }

    public View inflateView(ViewGroup container) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_decision_coins, container, false);
        decisionText = v.findViewById(R.id.decision_text);
        okButton = v.findViewById(R.id.ok_button);
        cancelButton = v.findViewById(R.id.cancel_button);
        okButtonText = v.findViewById(R.id.ok_button_text);
        progressBar = v.findViewById(R.id.progress_bar);

        // Cancel closes the sheet in every state; checkPrice hides this button when it switches to
        // a message-only state.
        v.findViewById(R.id.cancel_button).setOnClickListener(view -> host.hideBottomSheet());
        return v;
    }

    public void showBuyOption(final int cardItemId, final int price, final MarketController.OnBuyDone onBuyDone) {
        decisionText.setText(context.getString(R.string.market_buy_card) + "\n (" + UiHelper.formatCoins(price) + ")");
        UiHelper.hideProgress(okButton);
        okButton.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Coins are compared when the button is clicked, not when the dialog opened. With
                // a price of 500, a balance of 400 closes the sheet with a message and sends no
                // request, while a balance of exactly 500 proceeds to buy.
                if (price > context.getCoins()) {
                    host.hideBottomSheet();
                    host.showMessage(context.getString(R.string.not_enough_coins));
                } else {
                    UiHelper.showProgress(okButton);
                    okButtonText.setText(R.string.buy);
                    controller.buyItem(cardItemId, price, new MarketController.OnBuyDone() {
                        @Override
                        public void onResult(boolean result) {
                            // The sheet closes whatever the outcome, but the caller's callback
                            // fires only on success, so a failed purchase never reaches it.
                            host.hideBottomSheet();
                            if (result) {
                                onBuyDone.onResult(result);
                            }
                        }
                    });
                }
            }
        });
        okButton.setVisibility(View.VISIBLE);
    }

    public void showCheckingPrice() {
        UiHelper.showProgress(okButton);
        decisionText.setText(R.string.market_check_price);
    }

    public void checkPrice(final int cardItemLabel, final int cardItemId, final boolean showBuy, final MarketController.OnBuyDone onBuyDone) {
        final DecisionCoinsDialog dialog = this;
        controller.loadPrice(cardItemLabel, cardItemId, (result, message) -> {
            // A null or zero price, or a caller that asked not to offer buying, turns the dialog
            // into an info state: progress cleared, cancel hidden, and OK only closes. Any other
            // price goes straight to the buy offer.
            if (result == null || result == 0 || !showBuy) {
                UiHelper.hideProgress(dialog.okButton);
                cancelButton.setVisibility(View.GONE);
                okButton.setOnClickListener(view -> host.hideBottomSheet());


                // With a message the sheet stays open to show it; with no message the sheet closes
                // at once.
                if (message != null) {
                    decisionText.setText(message);
                } else {
                    host.hideBottomSheet();
                }

            } else {
                showBuyOption(cardItemId, result, onBuyDone);
            }
        });
    }

}
