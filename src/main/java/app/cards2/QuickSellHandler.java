/*
 * Quick-sells InventoryItem entries for the main activity. When the store reports hasClubCards for
 * the item's amount, the reward value for the item's club is added as QUICK_SELL coins and the
 * card is locked by that amount. refresh updates the coin label.
 */
package app.cards2;

import app.game.CoinSource;
import app.game.MainActivity;
import app.model.RareCardInfo;
import app.packs2.InventoryItem;
import app.packs2.SquadManager;

public class QuickSellHandler implements QuickSellListener {
    private SquadManager cardStore;
    private MainActivity host;

    public QuickSellHandler(MainActivity activity) {
        this.host = activity;
        this.cardStore = activity.getOpenPackComponent().getInventory();
    }

    @Override
    public void refresh() {
        this.refreshHost();
    }

    @Override
    public void sell(InventoryItem card) {
        this.sellCard(card);
    }

    public void sellCard(InventoryItem card) {
        // When the check fails, no coins are added and nothing is locked.
        if (this.cardStore.hasClubCards(card.amount)) {
            this.host.addCoins(RareCardInfo.getRewardValue(card.club), CoinSource.QUICK_SELL);
            this.cardStore.lockCard(card.amount);
        }
    }

    public void refreshHost() {
        this.host.updateCoinsLabel();
    }
}
