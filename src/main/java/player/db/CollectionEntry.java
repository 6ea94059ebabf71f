/*
 * Plain holder of a card config, its copy count and an item id.
 */
package player.db;

import app.packs2.PackConfig;

public class CollectionEntry {
    public int copies;
    public PackConfig card;
    public Integer itemId;
}
