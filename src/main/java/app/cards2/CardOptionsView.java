/*
 * Drives a card's option panel: a MyCircleView whose wedges 0 to 5 carry favourite, position or
 * badge, stats, market listing, quick sell or buy, and check-on-market actions, along with their
 * text and icon labels. show() binds the card view and calls refreshViews, which picks each
 * wedge's icon, text, visibility and click listener from the CardOptionsModel flags. Actions call
 * model methods. Position changes re-run refreshViews through their callback, while market, sell
 * and buy actions go through requestUpdate, which hides the host's bottom sheet. SellDialogFactory
 * calls onUpdated after a quick-sell confirmation, so the model is refreshed before that request.
 */
package app.cards2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.app.MyCircleView;
import app.game.FullScreenDialogFragment;
import app.market.MarketController;
import app.util.UiHelper;
import com.smoqgames.smoq27.R;

import java.util.List;

public class CardOptionsView {
    final Activity activity;
    private final ViewGroup card;
    private final TextView positionText;
    private final View putOnMarketOption;
    private final View checkOnMarketOption;
    private final TextView priceText;
    private final ImageView quickSellIcon;
    private final TextView quickSellText;
    private final TextView favouriteText;
    private final ImageView favouriteIcon;
    final private TextView putOnMarketText;
    final private View checkOnMarketText;
    final private ImageView changePositionIcon;
    final private TextView changePositionOptionsText;
    private final TextView statsText;
    private final ImageView statsIcon;
    final private ViewGroup root;
    final private FullScreenDialogFragment host;
    final private MyCircleView ovalButtons;
    private boolean requestedUpdate = false;
    CardOptionsModel model;

    public CardOptionsView(Activity activity, FullScreenDialogFragment host, ViewGroup layout, CardOptionsModel model, boolean bindCheck) {
        root = layout;
        this.activity = activity;
        this.host = host;
        card = layout.findViewById(R.id.card);
        ovalButtons = layout.findViewById(R.id.oval_buttons);
        this.model = model;
        positionText = layout.findViewById(R.id.change_position_text);
        checkOnMarketText = layout.findViewById(R.id.check_on_market_text);
        favouriteIcon = layout.findViewById(R.id.option_favourite);
        putOnMarketText = layout.findViewById(R.id.put_on_remove_from_market);
        putOnMarketOption = layout.findViewById(R.id.option_put_on_market);
        checkOnMarketOption = layout.findViewById(R.id.option_check_on_market);
        priceText = layout.findViewById(R.id.price);
        quickSellIcon = layout.findViewById(R.id.option_quick_sell);
        quickSellText = layout.findViewById(R.id.quick_sell_text);
        favouriteText = layout.findViewById(R.id.favourite_text);
        statsText = layout.findViewById(R.id.stats_text);
        statsIcon = layout.findViewById(R.id.stats);
        changePositionOptionsText = layout.findViewById(R.id.change_position_options_text);

        // With badge support, changePositionIcon points at the second icon view and the regular
        // position icon and options text are hidden. setPositionVisibility and showBadge then act
        // on the second view.
        if (model.canChangeBadge()) {
            changePositionIcon = layout.findViewById(R.id.option_change_position2);
            changePositionIcon.setVisibility(View.VISIBLE);
            layout.findViewById(R.id.option_change_position).setVisibility(View.GONE);
            layout.findViewById(R.id.change_position_options_text).setVisibility(View.GONE);
        } else {
            changePositionIcon = layout.findViewById(R.id.option_change_position);
        }

        // Only when bindCheck is set does tapping the check-on-market label forward to wedge 5.
        if (bindCheck) {
            bindCheckOnMarket();
        }
    }

    /**
     * The model is refreshed before the bottom sheet is hidden.
     */
    final void onUpdated() {
        model.refresh();
        requestUpdate();
    }

    /**
     * The branches below set or clear wedge listeners based on the current model flags, so calling
     * this again after a position change replaces listeners left from an earlier state.
     */
    private void refreshViews() {
        // Wedge 0 toggles the star for owned cards. For cards on sale that are not owned, it shows
        // a delete icon that cancels the listing. Otherwise it is hidden and has no listener.
        if (model.isOwned()) {
            setFavouriteIcon(model.isStarred());

            ovalButtons.setWedgeListener(0, v -> {
                toggleFavourite(!model.isStarred());
            });
            setFavouriteVisibility(View.VISIBLE);
        } else if (model.isOnSale()) {
            favouriteIcon.setImageResource(android.R.drawable.ic_menu_delete);

            ovalButtons.setWedgeListener(0, v -> {
                onMarketAction();
            });
            setFavouriteVisibility(View.VISIBLE);
        } else {
            ovalButtons.setWedgeListener(0, null);
            setFavouriteVisibility(View.GONE);
        }

        // Wedge 5 calls putOnMarket through onCardAction.
        if (model.isTradeable()) {
            setMarketVisibility(View.VISIBLE);
            ovalButtons.setWedgeListener(5, v -> {
                onCardAction();
            });
        } else {
            setMarketVisibility(View.GONE);
            ovalButtons.setWedgeListener(5, null);
        }

        // Wedge 3 appears when the card is on the market and sellable, or off the market and able
        // to change positions. For example, a card on the market that is not sellable stays hidden
        // even if canChangePositions is true.
        if (!model.isSellable() && !model.canChangePositions()) {
            setSellVisibility(View.GONE);
            ovalButtons.setWedgeListener(3, null);
        } else {
            if (model.isOnMarket()) {
                if (model.isSellable()) {
                    updateMarketText();

                    setSellVisibility(View.VISIBLE);
                    ovalButtons.setWedgeListener(3, v -> {
                        waitForPosition();
                    });
                } else {
                    setSellVisibility(View.GONE);
                    ovalButtons.setWedgeListener(3, null);
                }
            } else {
                if (model.canChangePositions()) {
                    updateMarketText();

                    setSellVisibility(View.VISIBLE);
                    ovalButtons.setWedgeListener(3, v -> {
                        waitForPosition();
                    });
                } else {
                    setSellVisibility(View.GONE);
                    ovalButtons.setWedgeListener(3, null);
                }
            }
        }

        // The price text is set even when the price views end up hidden.
        priceText.setText(UiHelper.formatInt(model.getPrice()));

        // Wedge 1 precedence is: positionable, then position text, then badge, else hidden. In the
        // badge branch a tap sets the badge_on icon before the model is told.
        if (model.isPositionable()) {
            ovalButtons.setWedgeListener(1, v -> {

            });

            setPositionVisibility(View.VISIBLE);
            changePositionOptionsText.setText(model.getSubtitle());
        } else if (model.hasPositionText()) {
            positionText.setText(activity.getString(R.string.positions));
            setPositionVisibility(View.VISIBLE);
            changePositionOptionsText.setText(model.getSubtitle());
        } else if (model.canChangeBadge()) {
            showBadge();

            ovalButtons.setWedgeListener(1, v -> {
                changePositionIcon.setImageResource(R.drawable.badge_on);
                model.onBadgeChanged(host);
            });
        } else {
            ovalButtons.setWedgeListener(1, null);
            setPositionVisibility(View.GONE);
        }

        // Wedge 2 gets a listener only for owned, viewable cards; otherwise the stats icon and
        // text and the favourite text are hidden.
        if (model.isViewable() && model.isOwned()) {
            ovalButtons.setWedgeListener(2, v -> {
                host.showStats();
            });
        } else {
            statsText.setVisibility(View.GONE);
            statsIcon.setVisibility(View.GONE);
            favouriteText.setVisibility(View.GONE);
        }

        // Wedge 4 precedence is: quick sell when the price is nonzero and quick selling is
        // allowed, then buy, then the sellable flag. With a price of 0 and canSellQuick true,
        // control falls through to the buy check. Under the sellable flag, points-only cards get a
        // waiting action and others show "your price" with no listener.
        if (model.getPrice() != 0 && model.canSellQuick()) {
            setPriceVisibility(View.VISIBLE);
            ovalButtons.setWedgeListener(4, v -> {
                onQuickSellClicked();
            });
        } else {
            if (model.canBuy()) {
                setPriceVisibility(View.VISIBLE);
                quickSellIcon.setImageResource(R.drawable.such_coins);
                quickSellText.setText(R.string.buy);
                ovalButtons.setWedgeListener(4, v -> {
                    onBuyRequested();
                });
            } else {
                if (model.isSellableFlag()) {
                    if (model.isPointsOnly()) {
                        quickSellText.setText(R.string.get_your_points);
                        quickSellIcon.setImageResource(R.drawable.such_coins);
                        ovalButtons.setWedgeListener(4, v -> {
                            startWaiting(host);
                        });
                    } else {
                        quickSellText.setText(R.string.your_price);
                        quickSellIcon.setImageResource(R.drawable.such_coins);
                        ovalButtons.setWedgeListener(4, null);
                    }
                } else {
                    setPriceVisibility(View.GONE);
                    ovalButtons.setWedgeListener(4, null);
                }
            }
        }
    }

    /**
     * The listing is cancelled before the sheet is hidden.
     */
    private void onMarketAction() {
        model.cancelMarket();
        requestUpdate();
    }

    private void bindCheckOnMarket() {
        bindOptionClick(checkOnMarketOption, 5);
    }

    /**
     * The badge icon follows model.isBadgeOn each time this runs.
     */
    private void showBadge() {
        positionText.setVisibility(View.VISIBLE);
        changePositionIcon.setVisibility(View.VISIBLE);

        positionText.setText(R.string.change_badge);

        if (model.isBadgeOn()) {
            changePositionIcon.setImageResource(R.drawable.badge_on);
        } else {
            changePositionIcon.setImageResource(R.drawable.badge_off);
        }
    }

    private void setFavouriteIcon(boolean isFav) {
        favouriteIcon.setImageResource(isFav ? R.drawable.favourite_star_on : R.drawable.favourite_star_off);
    }

    /**
     * Wedge 0 passes the negation of the current starred state. The icon is then re-read from the
     * model, so it shows whatever state the model ended with.
     */
    private void toggleFavourite(boolean reverse) {
        model.setFavourite(host, reverse);
        setFavouriteIcon(model.isStarred());
    }

    private void setPositionVisibility(int visible) {
        this.positionText.setVisibility(visible);
        changePositionIcon.setVisibility(visible);
    }

    private void setMarketVisibility(int visib) {
        checkOnMarketOption.setVisibility(visib);
        checkOnMarketText.setVisibility(visib);
    }

    private void setFavouriteVisibility(int visib) {
        favouriteIcon.setVisibility(visib);
    }

    private void setSellVisibility(int visib) {
        putOnMarketOption.setVisibility(visib);
        putOnMarketText.setVisibility(visib);
    }

    private void setPriceVisibility(int visib) {
        priceText.setVisibility(visib);
        quickSellIcon.setVisibility(visib);
        quickSellText.setVisibility(visib);
    }

    private void updateMarketText() {
        boolean isOnMarket = model.isOnMarket();
        if (putOnMarketText != null) {
            putOnMarketText.setText(isOnMarket ? R.string.remove_from_market : R.string.put_on_market);
        }
    }

    /**
     * Selling is refused with a message when the card is on the market or a favourite (isFavorite
     * defaults to false). Otherwise the host's content is replaced with the SellDialogFactory
     * confirmation.
     */
    private void onQuickSellClicked() {
        if (model.isOnMarket()) {
            host.showMessage(host.getString(R.string.cant_sell_card_market));
            return;
        }

        if (model.isFavorite()) {
            host.showMessage(host.getString(R.string.cant_sell_card_favorite));
            return;
        }

        if (model != null) {
            SellDialogFactory dialogFactory = new SellDialogFactory(this);
            host.setContent(dialogFactory);
        }
    }

    // Forwards a click on the option view to the matching wedge of the circle, if that wedge is active.
    private void bindOptionClick(View option, int index) {
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ovalButtons.hasListener(index)) {
                    ovalButtons.performWedgeClick(index);
                }
            }
        });
    }

    private void onCardAction() {
        model.putOnMarket(host);
    }

    /**
     * Only acts while the host fragment is added and not detached.
     */
    private void requestUpdate() {
        try {
            if (host.isAdded() && !host.isDetached()) {
                host.hideBottomSheet();
                requestedUpdate = true;
            }
        } catch (Exception e) {

        }
    }

    /**
     * The waiting label stays until quickSell's callback triggers requestUpdate.
     */
    private void startWaiting(FullScreenDialogFragment host) {
        quickSellText.setText(R.string.waiting);

        model.quickSell(host, result -> requestUpdate());
    }

    /**
     * Mirrors the wedge 3 condition: on the market it uses moveToPosition if sellable; otherwise
     * it uses changePosition if allowed. Both redraw through refreshViews when their callback
     * fires.
     */
    private void waitForPosition() {
        if (model.isOnMarket()) {
            if (model.isSellable()) {
                model.moveToPosition(host, () -> {
                    refreshViews();
                });
            }
        } else {
            if (model.canChangePositions()) {
                model.changePosition(host, () -> {
                    refreshViews();
                });
            }
        }
    }

    private void onBuyRequested() {
        model.buyCard(host, result -> requestUpdate());
    }

    /**
     * The root is made visible and the card bound before the wedges are configured.
     */
    public void show() {
        root.setVisibility(View.VISIBLE);

        model.bindCardView(card);
        refreshViews();
    }

    /**
     * Badge, subtitle, position-text and favourite features have defaults that leave them off or
     * empty unless a model overrides them.
     */
    public interface CardOptionsModel {
        boolean isPositionable();

        boolean isOnMarket();

        void buyCard(final FullScreenDialogFragment host, final MarketController.OnSellDone onSellDone);

        boolean isOnSale();

        int getPrice();

        boolean canBuy();

        boolean isViewable();

        void putOnMarket(final FullScreenDialogFragment host);

        void quickSell(final FullScreenDialogFragment host, MarketController.OnSellDone onSellDone);

        boolean isSellableFlag();

        String getTitle();

        String getDescription();

        boolean isPointsOnly();

        void setFavourite(final FullScreenDialogFragment host, boolean reverse);

        void refresh();

        boolean isOwned();

        boolean isTradeable();

        boolean isStarred();

        default boolean isFavorite() {
            return false;
        }

        default void onBadgeChanged(final FullScreenDialogFragment host) {

        }

        default boolean canChangeBadge() {
            return false;
        }

        boolean canSellQuick();

        void onDismiss();

        boolean canChangePositions();

        List getOptions();

        void bindCardView(ViewGroup card);

        void changePosition(final FullScreenDialogFragment host, Runnable runnable);

        void cancelMarket();

        boolean isSellable();

        void moveToPosition(FullScreenDialogFragment host, Runnable o);

        default String getSubtitle() { return ""; }

        default boolean isBadgeOn() { return false; };

        default boolean hasPositionText() {
            return false;
        }
    }
}
