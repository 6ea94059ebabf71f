/*
 * Runs the pro player shop, a grid of six item slots. setUpContent first shows the shop stored in
 * the prefs, then after layout asks the host for the shop status. onShopStatus reveals the items,
 * may refill the shop from the candidate list, and wires the refresh button to either a
 * rewarded-ad refresh or a daily server refresh. A purchase goes from a slot click to a buy
 * dialog, then to buyItem and the host's server call, whose result code updates the point count,
 * the stored shop array and the idle loadout. shopItems and inventoryEditor are shared by all
 * these paths, and canRefresh keeps two refreshes from running at once.
 */
package com.solvenix.smoqgames27.renraNex;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.FullScreenDialogFragment;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.renranex.PartRegistry;
import app.renranex.RenraNexCode;
import app.renranex.RenraNexLoadout;
import app.renranex.RenraNexPart;
import app.renranex.RenraNexPrefs;
import app.renranex.ShopConfig;
import app.squad.Squad;
import app.ui.TouchFeedback;
import app.util.RandomUtils;
import app.util.UiHelper;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RenraNexShopFragment extends BaseFragment {


    public static RenraNexShopFragment newInstance(ShopHost host) {
        RenraNexShopFragment fragment = new RenraNexShopFragment();
        fragment.host = host;
        return fragment;
    }

    ShopHost host;
    ViewGroup refreshButton;
    /**
     * Cleared while a refresh is in flight; both refresh listeners return early while it is false,
     * and it is set back to true by their callbacks and by onShopStatus.
     */
    boolean canRefresh = true;
    private ViewGroup topBar;
    private RenraNexPrefs inventory;
    /**
     * Idle loadout read once in setUpContent; slot clicks count its parts and a successful
     * purchase adds to this same object before saving it.
     */
    private RenraNexLoadout inventoryEditor;
    /**
     * Six entries indexed like itemSlotIds; a null entry is an empty or sold slot and is shown
     * invisible.
     */
    private RenraNexPart[] shopItems;
    private View progressLayout;

    /**
     * The points and capacity limits checked on slot click are checked again here, the capacity
     * one against a fresh idle state from the prefs. Failing either closes the sheet without a
     * server call. The request carries the part's type id and part id, the encoded worn parts and
     * the idle code's low and high bits, so the server can compare its copy of the inventory.
     */
    final void buyItem(int slotIndex, RenraNexPart item, ViewGroup shopSlot, FullScreenDialogFragment dialog, ViewGroup progressContainer) {
        if (host.getPoints() < item.computeValue()) {
            ((MainActivity) activity).showToast(activity.getString(R.string.not_enough_points));
            dialog.hideMainSheet();
            return;
        }
        if (inventory.getIdleState().countParts() >= 6) {
            ((MainActivity) activity).showToast(activity.getString(R.string.inventory_full));
            dialog.hideMainSheet();
            return;
        }

        RenraNexCode code = inventory.getIdleData();
        ShopConfig config = host.getRenraNex().encode();
        host.buyItem(item.type.getId(), item.partId, config.parts1, code.lowBits, code.highBits, new RenraNexShopPresenter.PurchaseCallback() {
            @Override
            public void onResult(Integer result, int renraNexPoints, RenraNexCloudFunDao.RenraNexResult data) {
                dialog.hideMainSheet();
                UiHelper.hideProgress(progressContainer);
                // Server codes: 0 bought, 1 inventory differs, 2 not enough points, 3 inventory full, 4 level too low
                if (result == null) {
                    ((MainActivity) activity).showToast(activity.getString(R.string.network_error));
                } else if (result == 0) {
                    ((MainActivity) activity).showToast(activity.getString(R.string.item_bought_sucessfully));

                    // The sold slot is nulled and the shop saved, so the item stays gone after the
                    // screen is reopened.
                    shopItems[slotIndex] = null;
                    inventory.saveShops(shopItems);

                    // The point total is always taken from the server's figure rather than
                    // computed locally; every branch below does the same.
                    host.getInventory().setPointsPerPlay(renraNexPoints);
                    RenraNexShopFragment.updateCoinsCount(topBar, host.getPoints());

                    inventoryEditor.addPart(item);
                    inventory.saveIdle(inventoryEditor);

                    shopSlot.setVisibility(View.INVISIBLE);
                } else if (result == 1) {
                    ((MainActivity) activity).showToast(activity.getString(R.string.different_inventory));
                    // The server's inventory differs, so the host rebuilds the card from the
                    // returned data and the parts list is opened instead of the shop.
                    host.restoreRenraNex(rootView, data);

                    host.getInventory().setPointsPerPlay(renraNexPoints);
                    RenraNexShopFragment.updateCoinsCount(topBar, host.getPoints());
                    host.openPartsList();
                } else if (result == 2) {
                    ((MainActivity) activity).showToast(activity.getString(R.string.not_enough_points));
                    host.getInventory().setPointsPerPlay(renraNexPoints);
                    RenraNexShopFragment.updateCoinsCount(topBar, host.getPoints());
                } else if (result == 3) {
                    ((MainActivity) activity).showToast(activity.getString(R.string.inventory_full));
                    host.getInventory().setPointsPerPlay(renraNexPoints);
                    RenraNexShopFragment.updateCoinsCount(topBar, host.getPoints());
                } else if (result == 4) {
                    ((MainActivity) activity).showToast("Level too low for this item");
                    host.getInventory().setPointsPerPlay(renraNexPoints);
                    RenraNexShopFragment.updateCoinsCount(topBar, host.getPoints());
                } else {
                    ((MainActivity) activity).showToast(activity.getString(R.string.request_error));
                    host.getInventory().setPointsPerPlay(renraNexPoints);
                    RenraNexShopFragment.updateCoinsCount(topBar, host.getPoints());
                }
            }
        });
    }

    /**
     * Fewer than six candidates are all used; six or more give six distinct picks using the
     * activity's Random. The list is then shuffled, saved to the prefs and kept as shopItems. The
     * parameter shadows the prefs field, hence this.inventory below.
     */
    final void fillShop(List<RenraNexPart> inventory, boolean isGoalkeeper) {
        List<RenraNexPart> parts = new ArrayList<>();
        Random random = ((MainActivity) activity).random;
        if (inventory.size() < 6) {
            parts.addAll(inventory);
        } else {
            parts = RandomUtils.pickDistinct(inventory, 6, random);
        }

        Collections.shuffle(parts);
        // toArray into a length-6 array pads the tail with null. For example, four candidates give
        // [a, b, c, d, null, null], so the last two slots show as invisible.
        RenraNexPart[] shop = parts.toArray(new RenraNexPart[6]);
        showItems(shop, isGoalkeeper);

        this.inventory.saveShops(shop);
        this.shopItems = shop;
    }

    /**
     * Slot views in display order; index i here matches index i in shopItems, and showItems reads
     * one shop entry per id.
     */
    private static int itemSlotIds[] = new int[]{
            com.smoqgames.smoq27.R.id.item1,
            com.smoqgames.smoq27.R.id.item2,
            com.smoqgames.smoq27.R.id.item3,
            com.smoqgames.smoq27.R.id.item4,
            com.smoqgames.smoq27.R.id.item5,
            com.smoqgames.smoq27.R.id.item6,
    };

    /**
     * Reads the text view from the passed top bar each time; it is called after every server
     * purchase result with the host's current points.
     */
    public static void updateCoinsCount(ViewGroup cachedTopBar, long points) {
        TextView textView = cachedTopBar.findViewById(com.smoqgames.smoq27.R.id.suchCoinsCount);
        textView.setText(UiHelper.formatCount(points));
    }

    /**
     * NO_NETWORK only stops the spinner and shows an error; items stay hidden and the refresh
     * button is left unwired. Any other status reveals the items, rebuilds the candidate list from
     * the beard flag, the goalkeeper position and the XP bonus, and refills the shop only when the
     * prefs report a first refresh.
     */
    final void onShopStatus(RenraNexShopPresenter.RefreshShopStatus status) {
        if (status == RenraNexShopPresenter.RefreshShopStatus.NO_NETWORK) {
            rootView.findViewById(com.smoqgames.smoq27.R.id.progress).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(com.smoqgames.smoq27.R.id.progress_text)).setText(activity.getString(com.smoqgames.smoq27.R.string.network_error));
            return;
        }
        progressLayout.setVisibility(View.GONE);
        rootView.findViewById(com.smoqgames.smoq27.R.id.items_container).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(com.smoqgames.smoq27.R.id.remaining_text)).setText(host.getRemainingText());
        RenraNexCard card = host.getRenraNex();

        List<RenraNexPart> inventory = PartRegistry.getPartsMatchingRating(card.hasBeard, Squad.isGoalkeeper(card.position), this.inventory.getXpBonus());
        if (this.inventory.isFirstRefresh()) {
            fillShop(inventory, card.isGoalkeeper());
        }

        // NO_REFRESH wires the button to the ad refresh, with the icon shown and "(AD)" after the
        // label; any other status wires the daily refresh with the icon hidden. A finished daily
        // refresh calls back here with NO_REFRESH, which switches the button to the ad mode.
        if (status == RenraNexShopPresenter.RefreshShopStatus.NO_REFRESH) {
            canRefresh = true;
            refreshButton.findViewById(com.smoqgames.smoq27.R.id.ok_button_icon).setVisibility(View.VISIBLE);
            ((TextView) refreshButton.findViewById(com.smoqgames.smoq27.R.id.ok_button_text)).setText(activity.getString(com.smoqgames.smoq27.R.string.refresh) + " (AD)");
            refreshButton.setOnClickListener(new AdRefreshListener(this, inventory, card));
        } else {
            canRefresh = true;
            ((TextView) refreshButton.findViewById(com.smoqgames.smoq27.R.id.ok_button_text)).setText(activity.getString(com.smoqgames.smoq27.R.string.daily_refresh));
            refreshButton.findViewById(com.smoqgames.smoq27.R.id.ok_button_icon).setVisibility(View.GONE);
            refreshButton.setOnClickListener(new DailyRefreshListener(this, inventory, card));
        }
    }

    /**
     * Every slot is made visible first, and bindItemSlot then hides those whose entry is null.
     * itemsStatus must have at least six entries.
     */
    private void showItems(RenraNexPart[] itemsStatus, boolean isGoalkeeper) {
        for (int i = 0; i < itemSlotIds.length; i++) {
            rootView.findViewById(itemSlotIds[i]).setVisibility(View.VISIBLE);
            bindItemSlot(itemsStatus[i], (ViewGroup) rootView.findViewById(itemSlotIds[i]), activity, i, isGoalkeeper);
        }
    }

    /**
     * A null item sets the slot to INVISIBLE, so it keeps its place in the grid. The click handler
     * checks the inventory limit before the price, so a full loadout reports "inventory full" even
     * when points are short.
     */
    public void bindItemSlot(final RenraNexPart item, final ViewGroup slot, Activity activity, final int slotIndex, final boolean isGoalkeeper) {
        if (item != null) {
            slot.setVisibility(View.VISIBLE);
            final TextView nameTextView = slot.findViewById(com.smoqgames.smoq27.R.id.name_text);
            nameTextView.setText(item.note);

            TextView sellButtonTextView = slot.findViewById(com.smoqgames.smoq27.R.id.ok_button_text);
            sellButtonTextView.setText(String.valueOf(item.computeValue()));

            RenraNexMenuFragment.bindItemSlot(item, slot, activity, isGoalkeeper, host.getRenraNex().hasBeard);

            View itemContainer = slot.findViewById(com.smoqgames.smoq27.R.id.top_container);

            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("smok2", "RenraNexInventorySize " + inventoryEditor.countParts());
                    if (inventoryEditor.countParts() >= 6) {
                        ((MainActivity) activity).showToast(activity.getString(R.string.inventory_full));
                    } else if (item.computeValue() > host.getPoints()) {
                        ((MainActivity) activity).showToast(activity.getString(R.string.not_enough_points));
                    } else {
                        showBuyDialog(item, slot, slotIndex, isGoalkeeper);
                    }
                }
            });
        } else {
            slot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup parent) {
        return (ViewGroup) layoutInflater.inflate(com.smoqgames.smoq27.R.layout.renranex_shop_fragment, parent, false);
    }

    @Override
    public void setUpContent() {
        refreshButton = rootView.findViewById(com.smoqgames.smoq27.R.id.refresh_button);

        progressLayout = rootView.findViewById(com.smoqgames.smoq27.R.id.progress_layout);
        ImageView progress = progressLayout.findViewById(com.smoqgames.smoq27.R.id.progress);
        UiHelper.startAnimation(progress);

        inventory = host.getInventory();
        inventoryEditor = inventory.getIdleState();

        topBar = rootView.findViewById(com.smoqgames.smoq27.R.id.hint_top_bar);
        ((ImageView) topBar.findViewById(com.smoqgames.smoq27.R.id.suchCoinsIco)).setImageResource(com.smoqgames.smoq27.R.drawable.po_points);
        updateCoinsCount(topBar, host.getPoints());

        RenraNexCard card = host.getRenraNex();

        shopItems = inventory.getShops();
        showItems(shopItems, card.isGoalkeeper());

        runOnLayout(rootView, new LayoutListener() {
            @Override
            public void onGlobalLayout() {
                host.loadShop(status -> onShopStatus(status));
            }
        });
    }

    /**
     * Refills the shop from the candidate list captured when the listener was wired, once the
     * rewarded ad reports its reward; no server call is made. canRefresh stays false until that
     * callback runs or onShopStatus resets it.
     */
    class AdRefreshListener implements View.OnClickListener {

        private final RenraNexShopFragment outer;
        private final List inventory;
        private final RenraNexCard card;

        AdRefreshListener(RenraNexShopFragment outer, List inventory, RenraNexCard card) {
            this.outer = outer;
            this.inventory = inventory;
            this.card = card;
        }

        @Override
        public void onClick(View view) {
            if (!canRefresh) {
                return;
            }
            canRefresh = false;

            ((MainActivity) activity).showRewarded(() -> {
                fillShop(inventory, card.isGoalkeeper());
                canRefresh = true;
            });
        }
    }

    /**
     * Shows progress on the refresh button and asks the host for a server refresh; the inner
     * callback clears the progress and sets canRefresh back.
     */
    class DailyRefreshListener implements View.OnClickListener {

        private final RenraNexShopFragment outer;
        private final List inventory;
        private final RenraNexCard card;

        DailyRefreshListener(RenraNexShopFragment outer, List inventory, RenraNexCard card) {
            this.outer = outer;
            this.inventory = inventory;
            this.card = card;
        }

        @Override
        public void onClick(View view) {
            if (!canRefresh) {
                return;
            }
            canRefresh = false;

            UiHelper.showProgress(refreshButton);
            host.refreshShop(new DailyRefreshCallback(this));
        }

        class DailyRefreshCallback implements RenraNexShopPresenter.RefreshResultCallback {

            private final DailyRefreshListener listener;

            DailyRefreshCallback(DailyRefreshListener listener) {
                this.listener = listener;
            }

            @Override
            public void onResult(Integer result) {
                canRefresh = true;

                UiHelper.hideProgress(refreshButton);
                if (result == null) {
                    ((MainActivity) activity).showToast(activity.getString(R.string.network_error));
                } else {
                    fillShop(listener.inventory, card.isGoalkeeper());
                    onShopStatus(RenraNexShopPresenter.RefreshShopStatus.NO_REFRESH);
                }
            }
        }
    }

    /**
     * Server and state access the shop needs. buyItem's value argument receives the encoded parts1
     * of the current card, and loadShop's callback drives onShopStatus.
     */
    public interface ShopHost {

        void buyItem(int type, int partId, long value, long renraNexCodeLow, long renraNexCodeHigh, RenraNexShopPresenter.PurchaseCallback callback);

        long getPoints();

        void openPartsList();

        void restoreRenraNex(ViewGroup rootView, RenraNexCloudFunDao.RenraNexResult result);

        String getRemainingText();

        void loadShop(RenraNexShopPresenter.RefreshStatusCallback callback);

        void refreshShop(RenraNexShopPresenter.RefreshResultCallback callback);

        RenraNexPrefs getInventory();

        RenraNexCard getRenraNex();
    }

    /**
     * Opens a full-screen sheet whose content the factory builds; the slot index and view travel
     * along so a purchase can clear that exact slot.
     */
    public void showBuyDialog(RenraNexPart item, ViewGroup shopSlot, int slotIndex, boolean isGoalkeeper) {
        BuyDialogFactory dialogFactory = new BuyDialogFactory(this, item, isGoalkeeper, slotIndex, shopSlot);
        FullScreenDialogFragment.show(this, dialogFactory);
    }

    /**
     * Builds the buy sheet: name, points icon, price and item preview, plus buy and cancel buttons
     * with touch feedback.
     */
    class BuyDialogFactory implements FullScreenDialogFragment.ContentFactory {
        private final RenraNexShopFragment outer;
        private final RenraNexPart item;
        private final boolean isGoalkeeper;
        private final int slotIndex;
        private final ViewGroup shopSlot;

        BuyDialogFactory(RenraNexShopFragment outer, RenraNexPart item, boolean isGoalkeeper, int slotIndex, ViewGroup shopSlot) {
            this.outer = outer;
            this.item = item;
            this.isGoalkeeper = isGoalkeeper;
            this.slotIndex = slotIndex;
            this.shopSlot = shopSlot;
        }

        @Override
        public View createContent(ViewGroup parent, FullScreenDialogFragment dialog) {
            View view = outer.layoutInflater.inflate(R.layout.pro_player_dialog_buy_item, parent, false);

            TextView nameTextView = view.findViewById(R.id.name);
            nameTextView.setText(item.note);

            ImageView icon = view.findViewById(R.id.ok_button_icon);
            icon.setImageResource(com.smoqgames.smoq27.R.drawable.po_points);
            icon.setVisibility(View.VISIBLE);

            RenraNexMenuFragment.bindItemSlot(item, (ViewGroup) view.findViewById(R.id.item_container), outer.activity, isGoalkeeper, outer.host.getRenraNex().hasBeard);

            TextView sellButtonTextView = view.findViewById(R.id.ok_button_text);
            sellButtonTextView.setText(String.valueOf(item.computeValue()));

            ViewGroup buyButton = view.findViewById(R.id.ok_button);
            TouchFeedback.addTouchFeedback(buyButton).setOnClickListener(new BuyClickListener(this, buyButton, view, dialog));

            TouchFeedback.addTouchFeedback(view.findViewById(R.id.cancel_button)).setOnClickListener(new CancelClickListener(this, dialog));
            return view;
        }

        /**
         * The enabled flag is cleared on the first tap and never set back, so each dialog sends at
         * most one purchase request. Every outcome in buyItem closes the sheet anyway.
         */
        class BuyClickListener implements View.OnClickListener {

            private final BuyDialogFactory factory;
            private final ViewGroup okButtonGroup;
            private final View dialogView;
            private final FullScreenDialogFragment dialog;
            private boolean enabled;

            {
                enabled = true;
            }

            BuyClickListener(BuyDialogFactory factory, ViewGroup okButtonGroup, View dialogView, FullScreenDialogFragment dialog) {
                this.factory = factory;
                this.okButtonGroup = okButtonGroup;
                this.dialogView = dialogView;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                if (!enabled) {
                    return;
                }
                enabled = false;

                // The button shows progress with its icon hidden until buyItem's callback hides
                // the progress and closes the sheet.
                UiHelper.showProgress(okButtonGroup);
                dialogView.findViewById(R.id.ok_button_icon).setVisibility(View.GONE);

                factory.outer.buyItem(factory.slotIndex, factory.item, factory.shopSlot, dialog, okButtonGroup);
            }
        }

        /**
         * Closes the sheet without touching the shop or the loadout.
         */
        class CancelClickListener implements View.OnClickListener {

            private final BuyDialogFactory factory;
            private final FullScreenDialogFragment dialog;

            CancelClickListener(BuyDialogFactory factory, FullScreenDialogFragment dialog) {
                this.factory = factory;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                dialog.hideMainSheet();
            }
        }
    }
}
