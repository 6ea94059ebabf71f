/*
 * Orders inventory items by their club values, delegating to StatsComparator.compareStats. compare
 * casts both arguments, so only InventoryItem instances can be sorted with it.
 */
package app.game;

import java.util.Comparator;

import app.packs2.InventoryItem;

public class CardValueComparator implements Comparator {
    private StatsComparator comparator = new StatsComparator();

    public int compareCards(InventoryItem i1, InventoryItem i2) {
        return this.comparator.compareStats(i1.club, i2.club);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareCards((InventoryItem) lhs, (InventoryItem) rhs);
    }
}
