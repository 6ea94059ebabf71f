/*
 * Holds a lineup's lock flag, a count and a raw list of PackEntry objects, and reports the first
 * entry's card and whether any entry still has flagE unset.
 */
package app.lineup;

import java.util.Iterator;
import java.util.List;

import app.model.PlayerCard;

import app.packs2.PackEntry;

public class LineupStatus {

    public boolean locked;

    public int count;

    public List entries;

    /**
     * Needs a non-empty list, since entries.get(0) fails on an empty one.
     */
    public PlayerCard getFirstSource() {
        return ((PackEntry) entries.get(0)).card;
    }

    public List getItems() {
        return entries;
    }

    public boolean hasUnfinished() {
        Iterator iter = entries.iterator();
        while (iter.hasNext()) {
            PackEntry item = (PackEntry) iter.next();
            if (!item.flagE)
                return true;
        }
        return false;
    }

}
