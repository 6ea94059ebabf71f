/*
 * Adapts a badge to the card options model so a shared options view can buy, list, sell,
 * quick-sell, remove or equip it. The badge comes either from a bare RareCardInfo or from an owned
 * InventoryItem. The creator sets the flag fields through the setters before display, and the
 * boolean getters report them back. A set price overrides the reward value from
 * RareCardInfo.getRewardValue. Market operations pass callbacks to DecisionCoinsDialog,
 * PriceChooserDialog or MarketController and then run onChanged so the owner can refresh.
 */
package app.cards2;

import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.CardViewBinder;
import app.game.CoinSource;
import app.game.FullScreenDialogFragment;
import app.game.MainActivity;
import app.game.MultiSellFragment;
import app.market.DecisionCoinsDialog;
import app.market.MarketController;
import app.market.PriceChooserDialog;
import app.model.RareCardInfo;
import app.packs2.InventoryItem;
import app.packs2.PackEntry;
import app.packs2.SquadManager;
import app.ui2.DecisionDialogs;
import app.market.WishListDao;

public class BadgeCardItem implements CardOptionsView.CardOptionsModel {
    /**
     * Null when built from a RareCardInfo; isOnMarket, refresh, sellBadge, quickSell and the
     * removal callback all read it, so those need the InventoryItem constructor.
     */
    final InventoryItem item;
    final MainActivity activity;
    final Runnable onChanged;
    private final RareCardInfo info;
    private final Runnable onRemoved;
    private final SquadManager squad;
    /**
     * Null means no price was chosen: isSellableFlag then reports false and getPrice falls back to
     * the reward value.
     */
    private Integer price;
    private boolean pending;
    private boolean onSale;
    private boolean canBuy;
    private boolean sellable = false;
    private boolean canChangePositions = false;
    private boolean tradeable = false;
    private boolean canSellQuick = false;
    private boolean pointsOnly = false;
    private Runnable dismissAction;

    /**
     * Builds an entry for a badge that is not owned; item and onRemoved stay null.
     */
    public BadgeCardItem(MainActivity activity, RareCardInfo item, Runnable onChanged) {
        this.activity = activity;
        this.item = null;
        this.info = item;
        this.onChanged = onChanged;
        this.onRemoved = null;
        this.squad = activity.getOpenPackComponent().getInventory();
    }

    /**
     * Builds an entry for an owned badge; the badge data is item.club, so info and item always
     * describe the same badge here.
     */
    public BadgeCardItem(MainActivity activity, InventoryItem item, Runnable onChanged, Runnable onRemoved) {
        this.activity = activity;
        this.item = item;
        this.info = item.club;
        this.onChanged = onChanged;
        this.onRemoved = onRemoved;
        this.squad = activity.getOpenPackComponent().getInventory();
    }

    @Override
    public boolean isOnMarket() {
        return this.item.isActive;
    }

    @Override
    public boolean isPositionable() {
        return false;
    }

    @Override
    public boolean isOnSale() {
        return this.onSale;
    }

    @Override
    public boolean isTradeable() {
        return this.tradeable;
    }

    @Override
    public boolean canBuy() {
        return this.canBuy;
    }

    @Override
    public void buyCard(FullScreenDialogFragment dialog, MarketController.OnSellDone onSellDone) {
        // The result goes to onSellDone, and onChanged runs after a successful buy.
        DecisionCoinsDialog.attachDecision(dialog, activity, this.info.id, this.price, new MarketController.OnBuyDone() {
            @Override
            public void onResult(boolean success) {
                onSellDone.onResult(success);
                if (success && BadgeCardItem.this.onChanged != null) {
                    BadgeCardItem.this.onChanged.run();
                }
            }
        });
    }

    /**
     * Badge id stored on the profile, compared with info.id by isBadgeOn and onBadgeChanged.
     */
    public int currentBadgeId() {
        return activity.getProfile().getBadgeConv();
    }

    @Override
    public void bindCardView(ViewGroup cardContainer) {
        CardViewBinder.addBadgeView(activity, cardContainer, info);
    }

    @Override
    public String getTitle() {
        return this.info.name;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public boolean isBadgeOn() {
        return currentBadgeId() == this.info.id;
    }

    @Override
    public boolean isViewable() {
        return false;
    }

    @Override
    public boolean isSellable() {
        return this.sellable;
    }

    @Override
    public boolean isStarred() {
        return false;
    }

    @Override
    public boolean isPointsOnly() {
        return this.pointsOnly;
    }

    @Override
    public void refresh() {
        // Quick sell: coins are only paid if squad.tryLock(item) succeeds, using getPrice() with
        // source QUICK_SELL. onRemoved runs either way, so the owner drops the entry even when the
        // lock fails.
        if (squad.tryLock(item)) {
            int value = getPrice();
            MultiSellFragment.playSellSound(activity, value);
            activity.rewardCoins(value, CoinSource.QUICK_SELL);
        }
        onRemoved.run();
    }

    @Override
    public void onDismiss() {
        if (this.dismissAction != null) {
            this.dismissAction.run();
        }
    }

    @Override
    public boolean isSellableFlag() {
        return this.price != null;
    }

    @Override
    public boolean isOwned() {
        return false;
    }

    @Override
    public boolean canChangePositions() {
        return this.canChangePositions;
    }

    @Override
    public boolean canChangeBadge() {
        // Reports the canSellQuick flag, so setCanSellQuick controls both this and canSellQuick.
        return this.canSellQuick;
    }

    @Override
    public List getOptions() {
        return null;
    }

    @Override
    public void changePosition(FullScreenDialogFragment dialog, Runnable onOperationSuccesfull) {
        // The position action on a badge opens the price-chooser sale flow instead.
        sellBadge(dialog, onOperationSuccesfull);
    }

    @Override
    public int getPrice() {
        // A set price of 500 returns 500; with price null the value comes from
        // RareCardInfo.getRewardValue(info).
        return this.price!=null?this.price:RareCardInfo.getRewardValue(this.info);
    }

    @Override
    public boolean canSellQuick() {
        return this.canSellQuick;
    }

    public void setSellable(boolean sellable) {
        this.sellable = sellable;
    }

    public void setCanChangePositions(boolean canChangePositions) {
        this.canChangePositions = canChangePositions;
    }

    public void setTradeable(boolean tradeable) {
        this.tradeable = tradeable;
    }

    public void setCanSellQuick(boolean canSellQuick) {
        this.canSellQuick = canSellQuick;
    }

    public void setPointsOnly(boolean pointsOnly) {
        this.pointsOnly = pointsOnly;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }


    @Override
    public void cancelMarket() {
        // Removes the badge id from the wish list and always runs onChanged afterwards.
        new WishListDao(activity).removeCard(this.info.id);
        onChanged.run();
    }

    @Override
    public void moveToPosition(FullScreenDialogFragment dialog, Runnable onOperationSuccesfull) {
        // Replaces the dialog content with a yes/no prompt; confirming runs RemoveBadgeCallback,
        // which takes the item off sale.
        dialog.setContent(new FullScreenDialogFragment.DialogContentFactory() {
            @Override
            public View createContent(ViewGroup viewGroup, FullScreenDialogFragment fullScreenDialogFragment) {
                return DecisionDialogs.createDecisionDialog(
                        activity,
                        fullScreenDialogFragment,
                        viewGroup,
                        activity.getString(R.string.remove_from_market),
                        removeBadgeListener(dialog, onOperationSuccesfull));
            }
        });
    }

    private DecisionDialogs.DecisionHandler removeBadgeListener(FullScreenDialogFragment dialog, Runnable runnable) {
        return new RemoveBadgeCallback(this, dialog, runnable);
    }

    private void sellBadge(FullScreenDialogFragment dialog, Runnable onOperationSuccesfull) {
        PriceChooserDialog priceChooserDialog = new PriceChooserDialog(activity);
        // The entry carries the inventory item as owner and its club data as gameItem, which is
        // what the price chooser needs to list it.
        PackEntry entry = new PackEntry();
        entry.owner = this.item;
        entry.gameItem = this.item.club;

        // Both runnables run whatever success reports.
        priceChooserDialog.show(dialog, entry, success -> {
            onOperationSuccesfull.run();
            onChanged.run();
        });
    }

    @Override
    public void putOnMarket(FullScreenDialogFragment dialog) {

        // The price check is seeded with the reward value, not the price field, and receives the
        // pending flag.
        DecisionCoinsDialog.attachPriceCheck(RareCardInfo.getRewardValue(this.info), dialog, activity, this.info.id, this.pending, new MarketController.OnBuyDone() {
            @Override
            public void onResult(boolean success) {
                if (success && BadgeCardItem.this.onChanged != null) {
                    BadgeCardItem.this.onChanged.run();
                }
            }
        });
    }

    @Override
    public void quickSell(FullScreenDialogFragment dialog, MarketController.OnSellDone onSellDone) {
        MarketController controller = new MarketController(activity, dialog);

        // Sells the inventory item at the price field, which may still be null.
        controller.sellItem(this.item, this.price, new MarketController.OnSellDone() {
            @Override
            public void onResult(boolean success) {
                onSellDone.onResult(success);
                if (success && BadgeCardItem.this.onChanged != null) {
                    BadgeCardItem.this.onChanged.run();
                }
            }
        });
    }


    @Override
    public void onBadgeChanged(FullScreenDialogFragment dialog) {
        // If the badge is already equipped, only an info message is shown. Otherwise the profile
        // badge becomes info.id and a confirmation is shown; onChanged does not run in either
        // case.
        if (currentBadgeId() == this.info.id) {
            dialog.showMessage(activity.getString(R.string.badge_already_set_info));
        } else {
            activity.getProfile().setBadgeConv(this.info.id);
            dialog.showMessage(activity.getString(R.string.change_badge_info));
        }
    }

    /**
     * Badges have no favourite state, so this does nothing.
     */
    @Override
    public void setFavourite(FullScreenDialogFragment dialog, boolean selected) {
    }


}
