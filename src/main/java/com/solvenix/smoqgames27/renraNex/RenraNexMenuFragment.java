/*
 * Shows the player's equipment screen: six inventory slots taken from the idle loadout, five
 * equipped slots keyed by part type, the player's stats and level bar, and a side navigator to
 * tasks, shop, customize and skill tree. Items move through a two-tap selection. The first tap on
 * a slot stores it in chosenInventoryPart/chosenInventoryIndex or chosenEquippedPart and
 * highlights it. The second tap, or the put-on button, hands both ends to a RenraNexMenuCallbacks
 * mutation, and the fragment then redraws slots, stats and the player figure from the callbacks'
 * getters. Selling runs from the sell button through SellDialogFactory and SellConfirmListener
 * back to requestSell, which calls the server and redraws when the result arrives.
 */
package com.solvenix.smoqgames27.renraNex;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import badges.BadgeRenderer;
import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.renranex.LevelTables;
import app.renranex.PartSlotRef;
import app.renranex.RenraNexBonus;
import app.renranex.RenraNexLoadout;
import app.renranex.RenraNexPart;
import app.renranex.RenraNexPrefs;
import app.squad.Squad;
import app.ui2.FullScreenDialogFragment;
import app.util.AnimationHelper;
import app.util.UiHelper;

import com.solvenix.smoqgames27.clans.ClanHelper;
import com.solvenix.smoqgames27.clans.ClanStateHolder;
import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Map;

public class RenraNexMenuFragment extends BaseFragment {

    /**
     * Supplies the data the screen reads (prefs, card, coins), the navigation targets and the
     * equipment mutations. The fragment never edits slots itself: it calls one of these and then
     * re-reads the getters to redraw.
     */
    public interface RenraNexMenuCallbacks {
        /**
         * The idle loadout of the returned prefs holds the inventory array that slot indexes 0 to
         * 5 refer to, and its XP drives the level bar.
         */
        RenraNexPrefs getSquad();

        RenraNexCard getRenraNex();

        long getCoins();

        void openTasks();

        void openShop();

        void openCustomize();

        void openSkillTree();

        void sellItemOnServer(int type, int renraNexPartId, int value, RenraNexEditorPresenter.ResultCallback callback);

        void applyResult(ViewGroup root, RenraNexCloudFunDao.RenraNexResult result);

        void swapEquipment(RenraNexPart inventoryPart, int inventorySlot, RenraNexPart equipPart, int equipSlot);

        void replaceEquipment(RenraNexPart inventoryPart, int inventorySlot, RenraNexPart equipPart);

        void equipItem(RenraNexPart inventoryPart, int inventorySlot, RenraNexPart equipPart);

        void removeFromInventory(RenraNexPart renraNexPart);

        void unequipItem(RenraNexPart playerPart, int inventoryId);
    }

    private ViewGroup navigator;
    private ViewGroup playerContainer;
    /**
     * Package-private so SellDialogFactory can reach the card through it.
     */
    RenraNexMenuCallbacks callbacks;

    private View glassView;
    private Button putOnButton;
    private ViewGroup actionContainer;
    private ViewGroup attributesContainer;

    private ViewGroup topBar;

    /**
     * Looping fade on the highlighted item image; clearSelection cancels it.
     */
    private Animator highlightAnimator;
    private ImageView selectedItemImage;
    private ViewGroup selectedItemGroup;
    /**
     * Each selection path sets one of these two only while the other is null, so at most one is
     * non-null; chosenInventoryIndex is meaningful only while chosenInventoryPart is set.
     */
    private RenraNexPart chosenInventoryPart;
    private RenraNexPart chosenEquippedPart;
    private int chosenInventoryIndex;

    /**
     * A position in this array is the inventory slot index passed to the callbacks and used in the
     * loadout's slot array, so it must stay six long and in order.
     */
    private static int[] inventoryItemViewIds = new int[] {
        R.id.inventory_item1, R.id.inventory_item2, R.id.inventory_item3,
        R.id.inventory_item4, R.id.inventory_item5, R.id.inventory_item6
    };

    /**
     * The five equipped slot views, with no item4; the type each one shows is fixed by
     * findPartView and findPartTypeForView.
     */
    private static int[] equipSlotViewIds = new int[] {
        R.id.item1, R.id.item2, R.id.item3, R.id.item5, R.id.item6
    };

    /**
     * Stores the callbacks on the new instance; every other method dereferences them, so instances
     * are expected to come from here.
     */
    public static RenraNexMenuFragment newInstance(RenraNexMenuCallbacks callbacks) {
        RenraNexMenuFragment renraNexEditorFragment = new RenraNexMenuFragment();
        renraNexEditorFragment.callbacks = callbacks;
        return renraNexEditorFragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup parent) {
        return (ViewGroup) layoutInflater.inflate(R.layout.renranex_menu_fragment, parent, false);
    }

    @Override
    public void setUpContent() {
        // Captured once; the sell button listener later reads isGoalkeeper from this instance.
        RenraNexCard renraNexCard = callbacks.getRenraNex();

        glassView = rootView.findViewById(R.id.glass_view);
        navigator = rootView.findViewById(R.id.navigator);

        // Without a clan result, both the name and the badge container are hidden.
        RenraNexCloudFunDao.RenraNexClanResult clanResult = ClanStateHolder.INSTANCE.getClanResult();

        TextView clanNameT = rootView.findViewById(R.id.team_name);
        ViewGroup clanBadge = rootView.findViewById(R.id.team_badge);

        if (clanResult != null) {
            clanNameT.setVisibility(View.VISIBLE);
            clanBadge.setVisibility(View.VISIBLE);

            clanNameT.setText(ClanHelper.getClanName(clanResult.clanName1, clanResult.clanName2));
            runOnRootLayout(() -> BadgeRenderer.drawBadge(
                BadgeRenderer.createBadge(
                    clanResult.clanBadge1,
                    clanResult.clanBadge2,
                    clanResult.clanBadge3
                ),
                clanBadge
            ));
        } else {
            clanNameT.setVisibility(View.GONE);
            clanBadge.setVisibility(View.GONE);
        }

        putOnButton = rootView.findViewById(R.id.put_on_button);
        // The put-on/take-off button reuses the slot-click handlers as if the user had tapped the
        // matching second slot.
        putOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("smok3", "loguje");
                if(chosenEquippedPart != null) {
                    Log.i("smok3", "chosenRenraNexPart");
                    // Taking off an equipped part needs a free inventory slot, and the first null
                    // one is used. For example, slots [A, null, B, ...] give index 1.
                    int emptySlotIndex = findEmptySlotIndex(callbacks.getSquad().getIdleState().getSlots());
                    if(emptySlotIndex == -1) {
                        ((MainActivity)activity).showToast(activity.getString(R.string.different_equipment_type));
                        return;
                    }
                    // Passing a null part lets the type check in onInventorySlotClicked pass and
                    // leads to equipItem being called with a null part for that slot.
                    onInventorySlotClicked(null, rootView.findViewById(inventoryItemViewIds[emptySlotIndex]), emptySlotIndex);
                } else if(chosenInventoryPart!=null) {
                    Log.i("smok3", "chosenInventoryPart");
                    // With both arguments null, onEquipSlotClicked derives the target slot and the
                    // currently equipped part from chosenInventoryPart's type.
                    onEquipSlotClicked(null, null);
                } else {
                    Log.i("smok3", "both null");
                }
            }
        });

        ViewGroup button1 = navigator.findViewById(R.id.button1);
        ViewGroup button2 = navigator.findViewById(R.id.button2);
        ViewGroup button3 = navigator.findViewById(R.id.button3);
        ViewGroup button4 = navigator.findViewById(R.id.button4);

        ViewGroup sbCardContainer = navigator.findViewById(R.id.sb_card);
        // The navigator's card reflects the current equipment; it is bound here and bound again
        // each time the menu opens.
        CardViewBinder.bindSbCardForPlayer(activity, ((MainActivity)activity).getOpenPackComponent().getInventory(), callbacks.getRenraNex().createCard(activity, ((MainActivity)activity).getOpenPackComponent().getClubsData(), ((MainActivity)activity).getOpenPackComponent().getLeaguesData()), sbCardContainer);

        button1.setOnClickListener(
                v -> callbacks.openTasks());

        TextView textView = button1.findViewById(R.id.text);

        textView.setText(activity.getString(R.string.tasks).toUpperCase());

        ImageView iconView = button1.findViewById(R.id.icon);

        iconView.setImageResource(R.drawable.pro_player_icon_checkbox);

        button3.setOnClickListener(
                v ->  callbacks.openShop());

        textView = button3.findViewById(R.id.text);

        textView.setText(activity.getString(R.string.shop).toUpperCase());

        iconView = button3.findViewById(R.id.icon);

        iconView.setImageResource(R.drawable.pro_player_icon_shop);

        button4.setOnClickListener(
                v ->
                     callbacks.openSkillTree()
        );

        textView = button4.findViewById(R.id.text);

        textView.setText(activity.getString(R.string.skill_tree).toUpperCase());

        TextView salaryCountTxt = button4.findViewById(R.id.skill_points);

        // The skill-tree button's counter shows LevelTables.availableLevels for this activity.
        salaryCountTxt.setText(String.valueOf(LevelTables.availableLevels((MainActivity) activity)));

        button2.setOnClickListener(
                v -> callbacks.openCustomize());

        textView = button2.findViewById(R.id.text);

        textView.setText(activity.getString(R.string.customize).toUpperCase());

        iconView = button2.findViewById(R.id.icon);

        iconView.setImageResource(R.drawable.pro_player_icon_customize);

        actionContainer = rootView.findViewById(R.id.button_container4);
        attributesContainer = rootView.findViewById(R.id.player_attributes);

        topBar = rootView.findViewById(R.id.hint_top_bar);
        ImageView imageView = topBar.findViewById(R.id.suchCoinsIco);
        imageView.setImageResource(R.drawable.po_points);

        TextView coinsCountView = topBar.findViewById(R.id.suchCoinsCount);
        coinsCountView.setText(UiHelper.formatCount(callbacks.getCoins()));

        playerContainer = rootView.findViewById(R.id.player);

        // Opening the menu rebinds the card so that equipment changes made since setUpContent show
        // up. It then animates the navigator's translationX from 0 to minus its width over 300 ms
        // and shows the glass overlay that closes it.
        rootView.findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup sbCardContainer = navigator.findViewById(R.id.sb_card);
                CardViewBinder.bindSbCardForPlayer(activity, ((MainActivity)activity).getOpenPackComponent().getInventory(), callbacks.getRenraNex().createCard(activity, ((MainActivity)activity).getOpenPackComponent().getClubsData(), ((MainActivity)activity).getOpenPackComponent().getLeaguesData()), sbCardContainer);

                ObjectAnimator animator = ObjectAnimator.ofFloat(navigator,
                        "translationX", 0, -navigator.getWidth());
                animator.setDuration(300);
                animator.start();

                glassView.setVisibility(View.VISIBLE);

            }
        });

        // Tapping the overlay plays the reverse animation and hides the overlay.
        glassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(navigator,
                        "translationX", -navigator.getWidth(), 0);
                animator.setDuration(300);
                animator.start();

                glassView.setVisibility(View.GONE);
            }
        });

        // The part to sell is read from the current selection, with an equipped part taking
        // priority. The highlight and both chosen fields are then cleared before the server
        // answers, so the dialog factory keeps its own copy of part, equipped flag and slot index.
        // An equipped part is given slot 0 because requestSell only uses the index for inventory
        // parts.
        rootView.findViewById(R.id.sell_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();

                for (int i = 0; i < equipSlotViewIds.length; i++) {
                    View equipSlot = rootView.findViewById(equipSlotViewIds[i]);
                    View background = equipSlot.findViewById(R.id.background);
                    background.setSelected(false);
                }

                if(chosenEquippedPart != null) {
                    showSellDialog(chosenEquippedPart, true, 0, renraNexCard.isGoalkeeper());
                } else if(chosenInventoryPart!=null) {
                    showSellDialog(chosenInventoryPart, false, chosenInventoryIndex, renraNexCard.isGoalkeeper());
                }

                attributesContainer.setVisibility(View.VISIBLE);
                actionContainer.setVisibility(View.INVISIBLE);
                chosenEquippedPart = null;
                chosenInventoryPart = null;
            }
        });

        // Initial render order is slots, then stats, player figure and level bar; the same refresh
        // calls are repeated after each mutation.
        refreshInventorySlots();
        refreshEquippedSlots();
        bindPlayerStats(activity, rootView, callbacks.getRenraNex(), activity);
        RenraNexCreatorFragment.updatePlayerView(callbacks.getRenraNex(), playerContainer, activity);
        updateLevelProgress((ViewGroup) rootView.findViewById(R.id.progress_bar_container));
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    /**
     * Rebinds all six inventory views from the loadout and rewires their listeners. Each listener
     * captures the part present at bind time, which is why this runs again after every inventory
     * change.
     */
    private void refreshInventorySlots() {
        RenraNexLoadout renraNexLoadout = callbacks.getSquad().getIdleState();

        for (int i = 0; i < 6; i++) {
            RenraNexPart part = renraNexLoadout.getSlots()[i];
            ViewGroup itemSlot = rootView.findViewById(inventoryItemViewIds[i]);
            bindItemSlot(part, itemSlot, activity, callbacks.getRenraNex().isGoalkeeper(), callbacks.getRenraNex().hasBeard);

            final int index = i;
            rootView.findViewById(inventoryItemViewIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onInventorySlotClicked(part, rootView.findViewById(inventoryItemViewIds[index]), index);
                }
            });
        }
    }

    /**
     * Binds the five equipped views from partsByType; the type-to-view pairing here must match
     * findPartView and findPartTypeForView.
     */
    private void refreshEquippedSlots() {
        RenraNexCard renraNexCard = callbacks.getRenraNex();
        Map<RenraNexPartType, PartSlotRef> parts = renraNexCard.partsByType;
        bindPartSlot(parts, RenraNexPartType.BALL, R.id.item6, renraNexCard.isGoalkeeper());
        bindPartSlot(parts, RenraNexPartType.SHOES, R.id.item5, renraNexCard.isGoalkeeper());
        bindPartSlot(parts, RenraNexPartType.SOCKS, R.id.item3, renraNexCard.isGoalkeeper());
        bindPartSlot(parts, RenraNexPartType.SHORTS, R.id.item2, renraNexCard.isGoalkeeper());
        bindPartSlot(parts, RenraNexPartType.JERSEY, R.id.item1, renraNexCard.isGoalkeeper());
    }

    /**
     * Computes progress within the current level: rest is the XP above the previous threshold and
     * next is the width of the current band. For example, level 2 with thresholds[0]=100,
     * thresholds[1]=250 and 180 XP gives rest 80, next 150 and a bar at (int)(100*80/150)=53. At
     * level 1 the lower bound is 0 and next is thresholds[0].
     */
    private void updateLevelProgress(ViewGroup progressBarContainer) {
        long points = callbacks.getSquad().getXpBonus();

        int level = LevelTables.levelForXp((int)callbacks.getSquad().getXpBonus());
        long rest = points - (level == 1 ? 0 : LevelTables.xpThresholds[level - 2]);

        int next = level == 1 ? LevelTables.xpThresholds[0] : LevelTables.xpThresholds[level-1] - LevelTables.xpThresholds[level - 2];

        TextView completesTxt = progressBarContainer.findViewById(R.id.completedTextSbc);

        // Level 100 replaces the level text with the max-level string.
        if (level == 100) {
            completesTxt.setText(activity.getString(R.string.max_level, 100));
        } else {
            completesTxt.setText(activity.getString(R.string.level) + " " + level + " (" + rest + "/" + next + "xp)");
        }

        ProgressBar progressBar = progressBarContainer.findViewById(R.id.progress_bar);

        progressBar.setProgress(
                (int) ((100f * rest) /next));
    }


    /**
     * Returns the index of the first empty slot among the first six, or -1 when all are filled;
     * the array must have at least six entries.
     */
    private static int findEmptySlotIndex(RenraNexPart[] slots) {
        for (int i = 0; i < 6; i++) {
            if (slots[i] == null) return i;
        }
        return -1;
    }

    /**
     * Handles a tap on an inventory slot, where selectedPart is null for an empty slot. Depending
     * on what is already chosen, it hands two inventory positions to swapEquipment, takes the
     * chosen equipped part off into this slot, or selects this slot's part.
     */
    private void onInventorySlotClicked(RenraNexPart selectedPart, ViewGroup itemSlot, int inventorySlotIndex) {
        // Clears the selected state of every equipped slot before any branch runs, including the
        // target hint set when an inventory part was selected.
        for (int viewId : equipSlotViewIds) {
            ViewGroup equipSlot = rootView.findViewById(viewId);
            ViewGroup background = equipSlot;
            background.setSelected(false);
        }

        // An occupied slot accepts the chosen equipped part only when both share a type; an empty
        // slot accepts any type.
        if(selectedPart != null && chosenEquippedPart != null && selectedPart.type != chosenEquippedPart.type) {
            ((MainActivity)activity).showToast(activity.getString(R.string.different_equipment_type));
            return;
        }

        // Second tap while an inventory part is chosen: both positions go to swapEquipment, with
        // selectedPart null when the target is empty. Tapping the same slot again passes the same
        // part and index twice.
        if (chosenInventoryPart != null) {
            callbacks.swapEquipment(
                chosenInventoryPart, chosenInventoryIndex,
                selectedPart, inventorySlotIndex
            );

            // Only the inventory changed, so equipped slots and stats are not redrawn.
            refreshInventorySlots();

            clearSelection();
            chosenInventoryPart = null;
            actionContainer.setVisibility(View.INVISIBLE);
            attributesContainer.setVisibility(View.VISIBLE);
            return;
        }

        // Second tap while an equipped part is chosen: equipItem receives it with this slot's
        // index and current part, then everything the equipment affects is redrawn.
        if (chosenEquippedPart != null) {
            callbacks.equipItem(chosenEquippedPart, inventorySlotIndex, selectedPart);

            actionContainer.setVisibility(View.INVISIBLE);
            attributesContainer.setVisibility(View.VISIBLE);

            clearSelection();
            chosenEquippedPart = null;

            refreshInventorySlots();
            refreshEquippedSlots();
            bindPlayerStats(activity, rootView, callbacks.getRenraNex(), activity);
            RenraNexCreatorFragment.updatePlayerView(callbacks.getRenraNex(), playerContainer, activity);
            return;
        }

        // First tap: remembers the slot, starts the looping fade, marks the background, switches
        // the action button to put-on and marks the equipped slot of the same type as the target.
        if (selectedPart != null) {
            chosenInventoryIndex = inventorySlotIndex;
            highlightAnimator = AnimationHelper.fadeOutLoop(itemSlot.findViewById(R.id.item));
            itemSlot.findViewById(R.id.background).setBackgroundResource(R.drawable.pro_player_item_button_chosen);
            chosenInventoryPart = selectedPart;
            putOnButton.setText(R.string.put_on);

            selectedItemImage = itemSlot.findViewById(R.id.item);
            selectedItemGroup = itemSlot;
            actionContainer.setVisibility(View.VISIBLE);
            findPartView(chosenInventoryPart.type).setSelected(true);
            attributesContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles a tap on an equipped slot. A null viewId means the call came from the put-on button;
     * the slot and its current part are then looked up from chosenInventoryPart's type, so
     * chosenInventoryPart must be set in that case.
     */
    private void onEquipSlotClicked(RenraNexPart selectedPart, Integer viewId) {
        for (int viewId2 : equipSlotViewIds) {
            ViewGroup equipSlot = rootView.findViewById(viewId2);
            ViewGroup background = equipSlot;
            background.setSelected(false);
        }

        ViewGroup itemSlot;
        if(viewId != null) {
            itemSlot = rootView.findViewById(viewId);
        } else {
            if (callbacks.getRenraNex().partsByType.containsKey(chosenInventoryPart.type)) {
                selectedPart = callbacks.getRenraNex().partsByType.get(chosenInventoryPart.type).resolvePart();
            }
            itemSlot = findPartView(chosenInventoryPart.type);
            viewId = itemSlot.getId();
        }

        // The chosen inventory part must match the type of the clicked equipment slot
        if(selectedPart != null && chosenInventoryPart != null && selectedPart.type != chosenInventoryPart.type
            || selectedPart == null && chosenInventoryPart!=null  && findPartTypeForView(viewId, callbacks.getRenraNex().isGoalkeeper()) != chosenInventoryPart.type) {
            ((MainActivity)activity).showToast(activity.getString(R.string.different_equipment_type));
            // Marks the correct target slot again, because the loop above cleared it.
            findPartView(chosenInventoryPart.type).setSelected(true);
            return;
        }

        // With one part per type, an equipped selection can only be acted on from its own slot; a
        // tap on a slot of another type is rejected.
        if(chosenEquippedPart != null && chosenEquippedPart.type != findPartTypeForView(viewId, callbacks.getRenraNex().isGoalkeeper())) {
            ((MainActivity)activity).showToast(activity.getString(R.string.different_equipment_type));
            return;
        }


        // An empty equipped slot with no inventory part chosen needs no action.
        if (selectedPart == null && chosenInventoryPart == null) {
            return;
        }

        // The type check above passed, so this is a second tap on the selected equipped slot,
        // which cancels the selection.
        if (chosenEquippedPart != null) {
            clearSelection();
            chosenEquippedPart = null;
            actionContainer.setVisibility(View.INVISIBLE);
            attributesContainer.setVisibility(View.VISIBLE);
            return;
        }

        // Equips the part: replaceEquipment gets the chosen inventory part, its slot index and the
        // part now in this slot, or null for an empty slot.
        if (chosenInventoryPart != null) {
            Log.i("smok3", "podmianka");
            callbacks.replaceEquipment(chosenInventoryPart, chosenInventoryIndex, selectedPart);

            actionContainer.setVisibility(View.INVISIBLE);
            attributesContainer.setVisibility(View.VISIBLE);

            clearSelection();
            chosenInventoryPart = null;

            refreshInventorySlots();
            refreshEquippedSlots();
            bindPlayerStats(activity, rootView, callbacks.getRenraNex(), activity);
            RenraNexCreatorFragment.updatePlayerView(callbacks.getRenraNex(), playerContainer, activity);
            return;
        }

        // Selects an equipped part, limited to types that actually have an entry in partsByType.
        if (callbacks.getRenraNex().partsByType.containsKey(selectedPart.type)) {
            highlightAnimator = AnimationHelper.fadeOutLoop(itemSlot.findViewById(R.id.item));
            itemSlot.findViewById(R.id.background).setBackgroundResource(R.drawable.pro_player_item_button_chosen);
            chosenEquippedPart = selectedPart;
            putOnButton.setText(R.string.take_off);

            selectedItemImage = itemSlot.findViewById(R.id.item);
            selectedItemGroup = itemSlot;
            actionContainer.setVisibility(View.VISIBLE);
            attributesContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Undoes the last selection's highlight: stops the fade, restores full alpha in case the fade
     * stopped midway, and resets the background. Relies on highlightAnimator and selectedItemGroup
     * having been set by an earlier selection.
     */
    private void clearSelection() {
        highlightAnimator.cancel();

        if (selectedItemImage != null) {
            selectedItemImage.setAlpha(1.0f);
        }

        selectedItemGroup.findViewById(R.id.background).setBackgroundResource(R.drawable.main_menu_button);
    }

    /**
     * The arguments are reordered for SellDialogFactory, whose constructor takes goalkeeper before
     * equipped.
     */
    public void showSellDialog(RenraNexPart part, final boolean isEquiped, final int slotIndex, final boolean isGoalkeeper) {
        FullScreenDialogFragment.show(this, new SellDialogFactory(
                this, part, isGoalkeeper, isEquiped, slotIndex
        ));
    }

    /**
     * Called by SellConfirmListener after the user confirms; sends the type id, part id and half
     * value to the server. The callback first dismisses the dialog and stops the button progress
     * in every case. A null response shows a network error, 1 shows the item_dont_have message and
     * applies the server result before redrawing everything including coins, and any other value
     * counts as a sale.
     */
    final void requestSell(RenraNexPart part, boolean isEquiped, int slotIndex, FullScreenDialogFragment dialog, ViewGroup okButton) {
        callbacks.sellItemOnServer(part.type.getId(), part.partId, part.getHalfValue(), new RenraNexEditorPresenter.ResultCallback() {
            @Override
            public void onResult(Integer response, int points, RenraNexCloudFunDao.RenraNexResult result) {
                dialog.dismiss();
                UiHelper.hideProgress(okButton);
                if(response == null) {
                    ((MainActivity)activity).showToast(activity.getString(R.string.network_error));
                } else if(response == 1) {
                    ((MainActivity)activity).showToast(activity.getString(R.string.item_dont_have));
                    callbacks.applyResult(rootView, result);
                    refreshEquippedSlots();
                    refreshInventorySlots();
                    bindPlayerStats(activity, rootView, callbacks.getRenraNex(), activity);
                    RenraNexCreatorFragment.updatePlayerView(callbacks.getRenraNex(), playerContainer, activity);
                    RenraNexShopFragment.updateCoinsCount(topBar, callbacks.getCoins());
                } else {
                    ((MainActivity)activity).showToast(activity.getString(R.string.item_sold_sucessfully));
                    // Only the views tied to the sold part's location are redrawn: equipped slots,
                    // stats and figure for an equipped part, and inventory slots otherwise.
                    if(isEquiped) {
                        callbacks.removeFromInventory(part);
                        refreshEquippedSlots();
                        bindPlayerStats(activity, rootView, callbacks.getRenraNex(), activity);
                        RenraNexCreatorFragment.updatePlayerView(callbacks.getRenraNex(), playerContainer, activity);
                    } else {

                        callbacks.unequipItem(part, slotIndex);
                        refreshInventorySlots();
                    }

                    // The points value from the server is stored on the prefs before the coin
                    // count is redrawn.
                    callbacks.getSquad().setPointsPerPlay(points);

                    RenraNexShopFragment.updateCoinsCount(topBar, callbacks.getCoins());
                    attributesContainer.setVisibility(View.VISIBLE);
                    actionContainer.setVisibility(View.INVISIBLE);
                }


            }
        });
    }

    /**
     * Maps a part type to its equipped slot view; any type other than these five throws.
     */
    private ViewGroup findPartView(RenraNexPartType renraNexPartType) {
        switch (renraNexPartType) {
            case JERSEY:
                return rootView.findViewById(R.id.item1);
            case SHORTS:
                return rootView.findViewById(R.id.item2);
            case SOCKS:
                return rootView.findViewById(R.id.item3);
            case SHOES:
                return rootView.findViewById(R.id.item5);
            case BALL:
                return rootView.findViewById(R.id.item6);
        }
        throw new RuntimeException("cant find view for renraNexItem");
    }

    /**
     * The inverse of findPartView; any other view id throws.
     */
    private RenraNexPartType findPartTypeForView(int viewId, boolean isGoalkeeper) {
        if(viewId == R.id.item1) {
            return RenraNexPartType.JERSEY;
        } else if(viewId == R.id.item2) {
            return RenraNexPartType.SHORTS;
        } else if(viewId == R.id.item3) {
            return RenraNexPartType.SOCKS;
        } else if(viewId == R.id.item5) {
            return RenraNexPartType.SHOES;
        } else if(viewId == R.id.item6) {
            return RenraNexPartType.BALL;
        }

        throw new RuntimeException("cant find renraNexPartTypeFor view");
    }

    /**
     * Depends only on its arguments. The six rating rows read STAT_KEYS at indexes 0, 2, 4, 1, 3,
     * 5, from the pac row down to the phy row, and a key missing from the map prints as null.
     */
    public static void bindPlayerStats(Context context, ViewGroup rootView, RenraNexCard renraNexCard, Activity activity) {
        Map<String, Integer> map = renraNexCard.computeStats(context);
        // Goalkeeper status is decided here from the position name rather than from isGoalkeeper.
        boolean isGoalkeeper = Squad.positionName(renraNexCard.position).equals("GK");

        ((TextView)rootView.findViewById(R.id.pac_text)).setText(activity.getString(isGoalkeeper ? R.string.div : R.string.pac));
        ((TextView)rootView.findViewById(R.id.sho_text)).setText(activity.getString(isGoalkeeper ? R.string.han : R.string.sho));
        ((TextView)rootView.findViewById(R.id.pas_text)).setText(activity.getString(isGoalkeeper ? R.string.kic : R.string.pas));
        ((TextView)rootView.findViewById(R.id.dri_text)).setText(activity.getString(isGoalkeeper ? R.string.ref : R.string.dri));
        ((TextView)rootView.findViewById(R.id.def_text)).setText(activity.getString(isGoalkeeper ? R.string.spe : R.string.def));
        ((TextView)rootView.findViewById(R.id.phy_text)).setText(activity.getString(isGoalkeeper ? R.string.pos : R.string.phy));

        ((TextView)rootView.findViewById(R.id.pac_rating)).setText(String.valueOf(map.get(PlayerCard.STAT_KEYS.get(0))));
        ((TextView)rootView.findViewById(R.id.sho_rating)).setText(String.valueOf(map.get(PlayerCard.STAT_KEYS.get(2))));
        ((TextView)rootView.findViewById(R.id.pas_rating)).setText(String.valueOf(map.get(PlayerCard.STAT_KEYS.get(4))));
        ((TextView)rootView.findViewById(R.id.dri_rating)).setText(String.valueOf(map.get(PlayerCard.STAT_KEYS.get(1))));
        ((TextView)rootView.findViewById(R.id.def_rating)).setText(String.valueOf(map.get(PlayerCard.STAT_KEYS.get(3))));
        ((TextView)rootView.findViewById(R.id.phy_rating)).setText(String.valueOf(map.get(PlayerCard.STAT_KEYS.get(5))));

        ((TextView)rootView.findViewById(R.id.overall_rating)).setText(String.valueOf(renraNexCard.averageRating(map)));
    }

    /**
     * Also used by SellDialogFactory for the dialog's item preview. A null part clears the image
     * with resource 0 and hides the bonus line.
     */
    public static void bindItemSlot(RenraNexPart part, ViewGroup slot, Activity activity, boolean isGoalkeeper, boolean hasBeard) {
        ImageView imageView = slot.findViewById(R.id.item);

        if (part == null) {
            imageView.setImageResource(0);
            ((TextView)slot.findViewById(R.id.bonus_text)).setText("");
            slot.findViewById(R.id.bonus_text_container).setVisibility(View.GONE);
            return;
        }

        // Shows the first drawable in the part's list for the given beard flag.
        imageView.setImageResource((int) part.getList(hasBeard).get(0));

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();

        // Balls get a smaller width percent (0.6) than clothing (0.85).
        if (part.type == RenraNexPartType.BALL) {
            params.matchConstraintPercentWidth = 0.6f;
        } else {
            params.matchConstraintPercentWidth = 0.85f;
        }

        List<RenraNexBonus> bonuses = part.bonuses;

        // A non-null bonus list must have at least one entry, and only the first two are shown.
        // For example, amounts 3 and 2 give "+3 X +2 Y", with each short name chosen for
        // goalkeeper or outfield.
        if (bonuses != null) {
            RenraNexBonusType type = bonuses.get(0).type;
            String bonusTxt = "+" + bonuses.get(0).amount + " " + activity.getString(isGoalkeeper ? type.getShortNameIdGk() : type.getShortNameId());

            if (bonuses.size() > 1) {
                RenraNexBonusType type2 = bonuses.get(1).type;
                bonusTxt = bonusTxt + " +" + bonuses.get(1).amount + " " + activity.getString(isGoalkeeper ? type2.getShortNameIdGk() : type2.getShortNameId());
            }

            ((TextView)slot.findViewById(R.id.bonus_text)).setText(bonusTxt);
            slot.findViewById(R.id.bonus_text_container).setVisibility(View.VISIBLE);
        } else {
            ((TextView)slot.findViewById(R.id.bonus_text)).setText("");
            slot.findViewById(R.id.bonus_text_container).setVisibility(View.GONE);
        }
    }

    /**
     * Binds one equipped slot and its click handler. The handler captures the resolved part, so
     * refreshEquippedSlots runs this again after every change; a missing type shows its
     * placeholder and passes null on tap.
     */
    private void bindPartSlot(Map<RenraNexPartType, PartSlotRef> equipMap, RenraNexPartType type, int viewId, boolean isGoalkeeper) {
        if (equipMap.containsKey(type)) {
            RenraNexPart part = equipMap.get(type).resolvePart();
            bindItemSlot(part, rootView.findViewById(viewId), activity, isGoalkeeper, callbacks.getRenraNex().hasBeard);

            rootView.findViewById(viewId)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onEquipSlotClicked(part, viewId);
                    }
                });
        } else {
            showEmptyPartSlot(type, rootView.findViewById(viewId));

            rootView.findViewById(viewId)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onEquipSlotClicked(null, viewId);
                    }
                });
        }
    }

    /**
     * Shows the type's placeholder icon and hides the bonus line.
     */
    public static void showEmptyPartSlot(RenraNexPartType type, ViewGroup slot) {
        ((ImageView)slot.findViewById(R.id.item)).setImageResource(type.getIcon());
        ((TextView)slot.findViewById(R.id.bonus_text)).setText("");
        slot.findViewById(R.id.bonus_text_container).setVisibility(View.GONE);
    }
}
