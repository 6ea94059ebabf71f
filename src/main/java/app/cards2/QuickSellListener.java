/*
 * Contract for selling one InventoryItem plus a refresh call, implemented by QuickSellHandler.
 */
package app.cards2;

import app.packs2.InventoryItem;

public interface QuickSellListener {
    void refresh();

    void sell(InventoryItem packValue);
}
