/*
 * Orders RareCardInfo values by rarityIndex using RandomUtils.compareInts and, when the indexes
 * tie, by case-sensitive String.compareTo on name; compare casts both arguments, so other types
 * throw ClassCastException.
 */
package app.game;

import java.util.Comparator;

import app.model.RareCardInfo;
import app.util.RandomUtils;

public class StatsComparator implements Comparator {
    public int compareStats(RareCardInfo stats1, RareCardInfo stats2) {
        int res = RandomUtils.compareInts(stats1.rarityIndex, stats2.rarityIndex);

        if (res == 0) {
            return stats1.name.compareTo(stats2.name);
        }

        return res;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareStats((RareCardInfo) o1, (RareCardInfo) o2);
    }
}
