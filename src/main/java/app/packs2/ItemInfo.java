/*
 * Plain holder for an item's value, label, description, width and height.
 */
package app.packs2;

public class ItemInfo {
    public int value;
    public String label;
    public String description;
    public int width;
    public int height;

    public ItemInfo() {
    }
}
