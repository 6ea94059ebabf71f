/*
 * Holds one tile of the collection menu: a drawable resource id for the icon, a string resource id
 * for the label, owned and total counts, and the Runnable to run when the tile is tapped.
 */
package app.collection;

public class CollectionCell {

    private int icon;
    private int label;
    private int total;
    private Runnable action;
    private int completed;

    public CollectionCell(int icon, int label, int completed, int total, Runnable action) {
        this.icon = icon;
        this.label = label;
        this.completed = completed;
        this.total = total;
        this.action = action;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Returned exactly as passed to the constructor; CollectionGridFragment runs it on every click
     * of the view it is bound to.
     */
    public Runnable getAction() {
        return action;
    }

    public int getLabel() {
        return label;
    }
}
