/*
 * Base for lists of KeyedEntry items that are also indexed by their string key in one constructor
 * pass, with typed lookups.
 */
package app.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IndexedList<T extends KeyedEntry> {
    private Map byKey = new HashMap();
    private List<T> items;

    public IndexedList(List<T> items) {
        this.items = items;
        for(Object item: items){
            KeyedEntry keyedEntry = (KeyedEntry) item;
            // A repeated key keeps the last entry.
            this.byKey.put(keyedEntry.key, keyedEntry);
        }
    }

    /**
     * A numeric id is looked up as its decimal string, so getById(12) finds the key "12" but not
     * "012".
     */
    public T getById(int id) {
        return (T) byKey.get(String.valueOf(id));
    }

    public T getByKey(String shortName) {
        return (T) byKey.get(shortName);
    }

    public List<T> getItems() {
        return items;
    }
}
