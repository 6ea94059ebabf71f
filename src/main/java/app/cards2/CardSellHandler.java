/*
 * Sells one card entry at a time for the main activity. sell credits the entry's points as a
 * QUICK_SELL coin gain and removes the entry from the inventory, and refresh updates the coin
 * label.
 */
package app.cards2;

import app.game.CoinSource;
import app.game.MainActivity;
import app.packs2.CardValues;
import app.packs2.SquadManager;

public class CardSellHandler implements SellListener {
    private SquadManager tracker;
    private MainActivity host;

    public CardSellHandler(MainActivity activity) {
        this.host = activity;
        this.tracker = activity.getOpenPackComponent().getInventory();
    }

    @Override
    public void refresh() {
        this.refreshHost();
    }

    @Override
    public void sell(CardValues entry) {
        this.sellCard(entry);
    }

    public void sellCard(CardValues entry) {
        // The entry is looked up by its strength value. If the inventory no longer holds it, no
        // coins are added and nothing is removed.
        if (this.tracker.containsCard(entry.strength)) {
            this.host.addCoins(entry.getPoints(), CoinSource.QUICK_SELL);
            this.tracker.removeCard(entry.strength);
        }
    }

    public void refreshHost() {
        this.host.updateCoinsLabel();
    }
}
