/*
 * Orders pack entries for a listing, casting the raw Comparator arguments to PackEntry.
 */
package app.game;

import java.util.Comparator;

import app.packs2.PackEntry;

public class ListingComparator implements Comparator {
    private PlayerComparator fallbackComparator = new PlayerComparator();
    private StatsComparator countComparator = new StatsComparator();
    private ScoredPlayerComparator cardComparator = new ScoredPlayerComparator();

    /**
     * Two game items compare by stats. Otherwise, entries with a card sort before entries without
     * one, and two cardless entries tie. Two card entries compare by their slots when both have
     * one, and by the cards themselves otherwise. If only one entry has a game item, the card
     * rules decide.
     */
    public int compareItems(PackEntry i1, PackEntry i2) {
        if (i1.hasGameItem() && i2.hasGameItem()) {
            return this.countComparator.compareStats(i1.gameItem, i2.gameItem);
        }
        if (!i1.hasCard()) {
            return i2.hasCard() ? 1 : 0;
        }
        if (!i2.hasCard()) {
            return -1;
        }

        if (i1.slot != null && i2.slot != null) {
            return this.cardComparator.compareScoredPlayers(i1.slot, i2.slot);
        }

        return this.fallbackComparator.comparePlayers(i1.card, i2.card);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareItems((PackEntry) lhs, (PackEntry) rhs);
    }
}
