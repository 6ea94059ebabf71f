package app.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Indexes entries by key; on a duplicate key the later entry wins.
 */
public abstract class IndexedList {
    private Map byKey = new HashMap();
    private List items;

    public IndexedList(List items) {
        this.items = items;
        for(Object item: items){
            KeyedEntry keyedEntry = (KeyedEntry) item;
            this.byKey.put(keyedEntry.key, keyedEntry);
        }
    }

    /**
     * Looks up String.valueOf(id), so getById(7) finds key "7" but never "07".
     */
    public KeyedEntry getById(int id) {
        return (KeyedEntry) byKey.get(String.valueOf(id));
    }

    public KeyedEntry getByKey(String shortName) {
        return (KeyedEntry) byKey.get(shortName);
    }

    public List getItems() {
        return items;
    }
}
