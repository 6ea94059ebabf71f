/*
 * Backs the pro player menu by keeping the edited RenraNexCard and the RenraNexPrefs store taken
 * from the activity, and turning each menu callback into edits of the worn parts (partsByType), of
 * the idle loadout, or of both. Worn-part edits end in saveRenraNex, which persists the card,
 * rebuilds a PlayerCard from it and makes that the selected squad card. Idle-loadout edits always
 * fetch the loadout from the prefs, change it and save it back at once. getFragment has to run
 * before any jersey edit, because the portrait redraw uses the fragment's root view.
 */
package com.solvenix.smoqgames27.renraNex;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.game.AppManager;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.packs2.SquadManager;
import app.renranex.PartSlotRef;
import app.renranex.RenraNexLoadout;
import app.renranex.RenraNexPart;
import app.renranex.RenraNexPrefs;
import app.skilltree.SkillRegistry;
import app.skilltree.SkillTreeHostImpl;
import app.ui.Screen;

import java.util.ArrayList;

/**
 * Backs the pro player menu. Edits to worn parts go to renraNex and are rebuilt into the selected
 * squad card. The idle loadout is read from the prefs and saved back on every change.
 */
public class RenraNexEditorPresenter implements Screen, RenraNexMenuFragment.RenraNexMenuCallbacks {
    private MainActivity activity;
    private RenraNexCard renraNex;
    private RenraNexPrefs inventory;
    private RenraNexMenuFragment fragment;

    public RenraNexEditorPresenter(MainActivity activity, RenraNexCard renraNex) {
        this.activity = activity;
        this.renraNex = renraNex;
        this.inventory = activity.getOpenPackComponent().getSeasonTickets().getProManager();
    }

    /**
     * Order matters: the card is saved first, and a new PlayerCard is built from it. The old
     * selected card's portrait is then carried over, the jersey is optionally redrawn, and only
     * then does the new card replace the selected one. The portrait is copied only when the old
     * card, its renraNex and its portrait are all non-null; otherwise the new card keeps whatever
     * createCard gave it.
     */
    private void saveRenraNex(boolean updateJerseyImage) {
        inventory.savePlayer(renraNex);
        
        AppManager openPackComponent = activity.getOpenPackComponent();
        SquadManager squadManager = openPackComponent.getInventory();
        PlayerCard newCard = renraNex.createCard(
            activity,
            openPackComponent.getClubsData(),
            openPackComponent.getLeaguesData());
        
        PlayerCard oldCard = squadManager.getSelectedCard();
        if (oldCard != null && oldCard.renraNex != null && oldCard.renraNex.portrait != null) {
            newCard.renraNex.portrait = oldCard.renraNex.portrait;
        }
        
        // Only edits to a JERSEY-type part pass true here, so other part changes skip the portrait
        // inflation.
        if (updateJerseyImage) {
            RenraNexLoader.inflatePortrait(activity, fragment.getRootView(), renraNex);
        }

        squadManager.setSelectedCard(newCard);
    }

    @Override
    public Fragment getFragment() {
        // Kept so that saveRenraNex can reach the root view for portrait redraws.
        fragment = RenraNexMenuFragment.newInstance(this);
        return fragment;
    }


    @Override
    public RenraNexCard getRenraNex() {
        return renraNex;
    }

    @Override
    public void applyResult(ViewGroup rootView, RenraNexCloudFunDao.RenraNexResult result) {
        // Replaces the card reference outright, so every later edit and save works on the card
        // built from the server result.
        renraNex = RenraNexLoader.loadRenraNex(activity, rootView, result);
    }


    @Override
    public RenraNexPrefs getSquad() {
        return inventory;
    }

    @Override
    public long getCoins() {
        return inventory.getPointsPerPlay();
    }

    @Override
    public void removeFromInventory(RenraNexPart item) {
        // Worn parts are keyed by type, so removing by item.type clears whatever part of that type
        // is worn.
        renraNex.partsByType.remove(item.type);
        saveRenraNex(item.type == RenraNexPartType.JERSEY);
    }

    @Override
    public void openCustomize() {
        activity.showScreen(new RenraNexCreatorPresenter(activity));
    }

    @Override
    public void swapEquipment(RenraNexPart item, int itemIdx, RenraNexPart newItem, int newItemIdx) {
        // Exchanges two idle slots: newItem goes to item's old index and item goes to newItemIdx.
        // For example, with item at 1 and newItem at 4, slot 1 gets newItem and slot 4 gets item.
        // With a null newItem the old slot is just emptied. Worn parts are untouched, so no card
        // rebuild happens.
        RenraNexLoadout renraNexIdleState = inventory.getIdleState();
        if (newItem != null) {
            renraNexIdleState.setPart(newItem, itemIdx);
        } else {
            renraNexIdleState.removePart(itemIdx);
        }
        renraNexIdleState.setPart(item, newItemIdx);
        inventory.saveIdle(renraNexIdleState);
    }

    @Override
    public void openShop() {
        activity.showScreen(new RenraNexShopPresenter(activity));
    }

    @Override
    public void unequipItem(RenraNexPart item, int idx) {
        // Only the idle slot at idx is cleared; the item argument is not read.
        RenraNexLoadout renraNexIdleState = inventory.getIdleState();
        renraNexIdleState.removePart(idx);
        inventory.saveIdle(renraNexIdleState);
    }

    @Override
    public void openSkillTree() {
        activity.showScreen(new SkillTreeHostImpl(
                activity,
                SkillRegistry.get(RenraNexBonusType.PAC_DIV, renraNex.isGoalkeeper())));
    }

    @Override
    public void replaceEquipment(RenraNexPart item, int itemIdx, RenraNexPart newItem) {
        // The removal only runs when newItem is given, but the put below overwrites the same type
        // key in either case.
        if (newItem != null) {
            renraNex.partsByType.remove(item.type);
        }
        // item is worn under its type with an empty list, and its old idle slot then receives
        // newItem or stays empty when newItem is null.
        renraNex.partsByType.put(item.type, new PartSlotRef(item.name, new ArrayList<>()));
        RenraNexLoadout renraNexIdleState = inventory.getIdleState();
        renraNexIdleState.removePart(itemIdx);
        if (newItem != null) {
            renraNexIdleState.setPart(newItem, itemIdx);
        }
        inventory.saveIdle(renraNexIdleState);
        saveRenraNex(item.type == RenraNexPartType.JERSEY);
    }

    @Override
    public void openTasks() {
        activity.showScreen(new RenraNexTasksPresenter(activity));
    }

    @Override
    public void equipItem(RenraNexPart item, int itemIdx, RenraNexPart removedItem) {
        // The worn slot of item.type is cleared and, when removedItem is given, removedItem is
        // worn under its own type. The idle slot itemIdx is emptied only in that case, and it then
        // always receives item.
        renraNex.partsByType.remove(item.type);
        if (removedItem != null) {
            renraNex.partsByType.put(removedItem.type, new PartSlotRef(removedItem.name, new ArrayList<>()));
        }
        RenraNexLoadout renraNexIdleState = inventory.getIdleState();
        if (removedItem != null) {
            renraNexIdleState.removePart(itemIdx);
        }
        renraNexIdleState.setPart(item, itemIdx);
        inventory.saveIdle(renraNexIdleState);
        saveRenraNex(item.type == RenraNexPartType.JERSEY);
    }

    /**
     * Result shape used by sellItemOnServer: a nullable result code, the points total and the
     * server's card data.
     */
    public interface ResultCallback {
        void onResult(Integer resultCode, int renraNexPoints, RenraNexCloudFunDao.RenraNexResult result);
    }

    @Override
    public void sellItemOnServer(int typeId, int partId, int value, ResultCallback origCallback) {
        RenraNexCloudFunDao renraNexCloudFunDao = new RenraNexCloudFunDao(activity);
        renraNexCloudFunDao.sellRenraNexItem(typeId, partId, value, new RenraNexCloudFunDao.SellItemCallback() {
            @Override
            public void onResult(Integer result, int renraNexPoints, RenraNexCloudFunDao.RenraNexResult data) {
                origCallback.onResult(result, renraNexPoints, data);
            }
        });
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
