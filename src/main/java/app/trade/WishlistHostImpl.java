/*
 * Backs the wishlist screen by supplying WishlistFragment as a Screen and implementing
 * WishlistHost over WishlistStore and the pack component's card catalog and inventory. Each method
 * that reads or writes the list opens a new WishlistStore, so no state is cached between calls.
 * The main top bar is hidden while this screen is shown.
 */
package app.trade;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.game.MainActivity;
import app.model.CardRepository;
import app.model.PlayerCard;
import app.packs2.SquadManager;
import app.ui.Screen;

public class WishlistHostImpl implements Screen, WishlistFragment.WishlistHost {
    public static Map instances = new HashMap();
    private MainActivity activity;

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    public WishlistHostImpl(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public Fragment getFragment() {
        return WishlistFragment.newInstance(this);
    }

    @Override
    public SquadManager getInventory() {
        return this.activity.getOpenPackComponent().getInventory();
    }

    @Override
    public PlayerCard getCard(int i) {
        return this.activity.getOpenPackComponent().getTeams().getCard(i);
    }

    @Override
    public void saveSelection(Set set) {
        // Replaces the whole wishlist: clears the store, then adds the cardId of each element,
        // which must be a PlayerCard or the cast fails. An empty set leaves the wishlist empty.
        WishlistStore wishlistStore = new WishlistStore(this.activity);
        wishlistStore.clear();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            wishlistStore.add(((PlayerCard) it.next()).cardId);
        }
    }

    @Override
    public void removeCard(int i) {
        new WishlistStore(this.activity).remove(i);
    }

    /**
     * Returns stored ids in store order and drops any id the catalog no longer resolves. For
     * example, stored ids 5 and 9 with only 5 in the catalog give [5].
     */
    @Override
    public List getChosenIds() {
        ArrayList arrayList = new ArrayList();
        for (Integer intValue : (List<Integer>) new WishlistStore(this.activity).getAll()) {
            PlayerCard card = getCard(intValue.intValue());
            if (card != null) {
                arrayList.add(Integer.valueOf(card.cardId));
            }
        }
        return arrayList;
    }

    /**
     * Applies the same filtering as getChosenIds but returns the PlayerCard objects themselves.
     */
    @Override
    public List getChosenCards() {
        ArrayList arrayList = new ArrayList();
        CardRepository c = this.activity.getOpenPackComponent().getTeams();
        for (Integer intValue : (List<Integer>) new WishlistStore(this.activity).getAll()) {
            PlayerCard card = c.getCard(intValue.intValue());
            if (card != null) {
                arrayList.add(card);
            }
        }
        return arrayList;
    }
}
