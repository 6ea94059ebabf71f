/*
 * Pairs a club record with a count and a level, which both start at zero.
 */
package app.packs2;

import app.model.RareCardInfo;

public class ClubSlot {
    public int count;
    public int level;
    public RareCardInfo club;

    public ClubSlot(RareCardInfo club) {
        this.club = club;
    }
}
