/*
 * Builds the content of a bottom-sheet dialog where the user enters a market price digit by digit.
 * Each of eight `NumberPicker`s holds one decimal digit, and OK sums them into an integer price.
 * Bounds depend on the entry: with a card, the range runs from `calcSellPrice` up to the card's
 * maximum value; without one, from 10000 up to the money cap. Pickers for digits the maximum
 * cannot reach are hidden. A valid price goes to `MarketController`, which lists a card entry or
 * relists any other entry. The caller's `done` runs only after the sheet is hidden. `show` only
 * registers a factory, so the view is built when the dialog asks for its content.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;
import com.smoqgames.smoq27.R;

import app.game.AppManager;
import app.game.FullScreenDialogFragment;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.model.RareCardInfo;
import app.packs2.PackEntry;
import app.util.UiHelper;

public class PriceChooserDialog {
    private MainActivity activity;

    public PriceChooserDialog(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Index 0 is the ones digit and index 7 the ten-millions digit; picker i contributes digit
     * times 10^(i-1).
     */
    private int[] pickerIds = {R.id.numberPicker1, R.id.numberPicker2, R.id.numberPicker3,
        R.id.numberPicker4, R.id.numberPicker5,
        R.id.numberPicker6, R.id.numberPicker7, R.id.numberPicker8};

    /**
     * The chemistry value is multiplied by 1.5 and truncated, e.g. chemistry 7 gives 10.
     */
    public static int calcSellPrice(PlayerCard playerCard) {
        return (int) (playerCard.chemistry * 1.5);
    }

    /**
     * `i` is 1-based, so valid inputs are 1 to 8.
     */
    private int pickerId(int i) {
        return pickerIds[i - 1];
    }

    private View createView(ViewGroup container, final FullScreenDialogFragment dialog, final PackEntry packEntry, final MarketController.OnMarketDone done) {
        final ViewGroup rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_choose_price_new, container, false);

        getOfferPrice(packEntry);

        int maxPrice;
        final int minPrice;
        if(packEntry.card == null) {
            maxPrice = AppManager.getMaxMoney();
            minPrice = 10000;
        }
        else {
            maxPrice = AppManager.getMaxValue(packEntry.card);
            minPrice = calcSellPrice(packEntry.card);
        }

        // Pickers are hidden from the top down. For example, a max of 50000 hides pickers 6–8,
        // leaving five digits (up to 99999). Hidden pickers are still read when the price is
        // summed.
        if(maxPrice < 100000) {
            rootView.findViewById(R.id.numberPicker6).setVisibility(View.GONE);
        }

        if(maxPrice < 1000000) {
            rootView.findViewById(R.id.numberPicker7).setVisibility(View.GONE);
        }

        if(maxPrice < 10000000) {
            rootView.findViewById(R.id.numberPicker8).setVisibility(View.GONE);
        }

        // Each picker is one decimal digit, 0–9, wrapping from 9 back to 0.
        for(int i = 1; i <= pickerIds.length; i++) {
            NumberPicker numberPicker = (NumberPicker) rootView.findViewById(pickerId(i));
            numberPicker.setMaxValue(9);
            numberPicker.setMinValue(0);   // min value 0
            numberPicker.setWrapSelectorWheel(true);
        }

        ((TextView)rootView.findViewById(R.id.price_text)).setText(activity.getString(R.string.choose_price, UiHelper.formatInt(minPrice), UiHelper.formatInt(maxPrice)));

        View cancelButton = rootView.findViewById(R.id.cancel_button);

        final ViewGroup okButton = (ViewGroup) rootView.findViewById(R.id.ok_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hideBottomSheet();
            }
        });

        // Final copy so the OK listener below can capture the computed maximum.
        final int maxPrice2 = maxPrice;

        okButton.setOnClickListener(new View.OnClickListener() {

            // Blocks repeated taps while a submission is in flight. It is reset on each validation
            // failure so the user can correct and retry; after a successful submit it stays set.
            boolean isProcessing = false;

            @Override
            public void onClick(View v) {
                if(isProcessing) {
                    return;
                }

                isProcessing = true;

                int price = 0;

                int part = 1;
                // Worked example: pickers 1, 2, 3 at 5, 2, 1 and the rest at 0 give 5 + 20 + 100 =
                // 125.
                for(int i = 1; i <= pickerIds.length; i++) {
                    price += part * ((NumberPicker) rootView.findViewById(pickerId(i))).getValue();
                    part = part * 10;
                }

                if(price < minPrice) {
                    // The message names `minPrice` − 1 as the value the price must exceed, so
                    // `minPrice` itself is accepted.
                    dialog.showMessage(activity.getString(R.string.price_must_be_greater_then_quick_price, UiHelper.formatLong(minPrice - 1)));
                    isProcessing = false;
                    return;
                }

                if(price > maxPrice2) {
                    dialog.showMessage(activity.getString(R.string.price_is_too_high));
                    isProcessing = false;
                    return;
                }

                UiHelper.showProgress(okButton);

                MarketController marketController = new MarketController(activity, dialog);

                // Wraps the caller's callback so the sheet is hidden first, whatever the result.
                MarketController.OnMarketDone onMarketDone = new MarketController.OnMarketDone() {
                    @Override
                    public void onResult(boolean result) {
                        dialog.hideBottomSheet();
                        done.onResult(result);
                    }
                };

                // An entry with a card is listed as new; an entry without one is relisted at the
                // chosen price.
                if(packEntry.card != null) {
                    marketController.listCardOnMarket(packEntry, price, onMarketDone);
                } else {
                    marketController.relistCardOnMarket(packEntry, price, onMarketDone);
                }

            }
        });


        return rootView;
    }

    /**
     * A card is valued by its chemistry score from the price table. A game item uses its reward
     * value, and anything else is 0.
     */
    private int getOfferPrice(PackEntry packEntry) {
        if(packEntry.card != null) {
            return activity.getOpenPackComponent().getPrices().getCardChemistryScore(packEntry.card);
        }
        else if(packEntry.hasGameItem()){
            return RareCardInfo.getRewardValue(packEntry.gameItem);
        }
        else {
            return 0;
        }
    }

    public void show(final FullScreenDialogFragment dialog, final PackEntry packEntry, final MarketController.OnMarketDone done) {
        // Nothing is inflated here; `createView` runs when the dialog requests its content, with
        // the same dialog, entry and callback.
        dialog.setContent(new FullScreenDialogFragment.DialogContentFactory() {
            @Override
            public View createContent(ViewGroup parent, FullScreenDialogFragment dialogFragment) {
                return createView(parent, dialog, packEntry, done);
            }
        });
    }
}
