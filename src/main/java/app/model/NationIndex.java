/*
 * Indexes Nation objects by id, rejecting a repeated id, and filters the featured ones from the
 * original list.
 */
package app.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NationIndex {
    /**
     * LinkedHashMap keeps the id map in insertion order.
     */
    private Map byId = new LinkedHashMap();
    private List nations;

    public NationIndex(List nations) {
        this.nations = nations;
        for(Object nation: nations){
            Nation n = (Nation) nation;
            Object previous = this.byId.put(n.id, n);
            // Throws on the second occurrence of an id, after the map already holds the newer
            // nation.
            if (previous != null) {
                throw new RuntimeException("Duplicate:" + ((Nation)previous).id);
            }
        }
    }

    public Nation getById(int id) {
        return (Nation) byId.get(id);
    }

    /**
     * Returns a new list in the order of the original list.
     */
    public List getFeatured() {
        List result = new ArrayList();
        for(Object item: nations){
            Nation nation = (Nation) item;
            if (nation.featured) {
                result.add(nation);
            }
        }
        return result;
    }
}
