/*
 * Orders set entries by handing each entry's set to StatsComparator; the raw Comparator casts both
 * arguments, so only SetEntry objects may be sorted.
 */
package app.collection;

import java.util.Comparator;

import app.game.StatsComparator;

public class SetComparator implements Comparator {

    private StatsComparator statsComparator = new StatsComparator();

    public int compareSets(SetEntry c1, SetEntry c2) {
        return statsComparator.compareStats(c1.set, c2.set);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSets((SetEntry) lhs, (SetEntry) rhs);
    }
}
