/*
 * Orders collection entries by handing each entry's card to PlayerComparator; the raw Comparator
 * casts both arguments, so every sorted element must be a CollectionEntry.
 */
package app.collection;

import java.util.Comparator;

import app.game.PlayerComparator;

public class CardComparator implements Comparator {

    private PlayerComparator playerComparator = new PlayerComparator();

    public int compareEntries(CollectionEntry c1, CollectionEntry c2) {
        return playerComparator.comparePlayers(c1.card, c2.card);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareEntries((CollectionEntry) lhs, (CollectionEntry) rhs);
    }
}
