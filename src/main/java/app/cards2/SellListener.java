/*
 * Contract for selling one CardValues entry plus a refresh call, as driven by MultiSellDialog.
 */
package app.cards2;

import app.packs2.CardValues;

public interface SellListener {
    void sell(CardValues cardsValues);

    void refresh();
}
