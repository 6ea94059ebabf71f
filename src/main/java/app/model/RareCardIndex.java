/*
 * Indexes RareCardInfo objects by id, rejecting a repeated id, and keeps the original list for
 * iteration.
 */
package app.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RareCardIndex {
    private Map byId = new HashMap();
    private List items;

    public RareCardIndex(List items) {
        this.items = items;
        for(Object item: items){
            RareCardInfo rareCardInfo = (RareCardInfo) item;
            Object previous = this.byId.put(rareCardInfo.id, rareCardInfo);
            if (previous != null) {
                // Throws on the second occurrence of an id; the map already holds the newer entry.
                throw new RuntimeException("Duplicate:" + ((RareCardInfo)previous).id);
            }
        }
    }

    public RareCardInfo getById(int id) {
        return (RareCardInfo) byId.get(id);
    }

    public List getItems() {
        return items;
    }

    /**
     * Returns the entry whose id is 0, or null if there is none; this is not necessarily the first
     * list element.
     */
    public RareCardInfo getFirst() {
        return getById(0);
    }
}
