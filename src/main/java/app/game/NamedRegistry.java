/*
 * Keeps one CardFilter per name in a shared static instance, creating an empty filter the first
 * time a name is asked for, so later callers get that same object.
 */
package app.game;

import java.util.HashMap;
import java.util.Map;

import app.cards2.CardFilter;

public class NamedRegistry {

    private Map<String, CardFilter> entries = new HashMap<String, CardFilter>();
    public static NamedRegistry instance = new NamedRegistry();

    public CardFilter getOrCreate(String name) {
        CardFilter entry = entries.get(name);
        if (entry == null) {
            entry = new CardFilter();
            entries.put(name, entry);
        }
        return entry;
    }

}
