/*
 * Holds one pack menu entry: a category, a title string id, and the packs shown for it.
 */
package app.packs;

import app.packs2.PackConfig;

import java.util.List;

public class PackMenuItem {
    private boolean isLightningRound;
    private List<PackConfig> packs;
    private PackCategory packType;
    private int titleRes;

    public PackMenuItem(PackCategory packType2, int titleRes2, List<PackConfig> packs2) {
        this.packType = packType2;
        this.titleRes = titleRes2;
        this.packs = packs2;
    }

    public PackCategory getType() {
        return this.packType;
    }

    public List<PackConfig> getPacks() {
        return this.packs;
    }

    public int getTitleRes() {
        return this.titleRes;
    }

    public boolean isLightningRound() {
        return this.isLightningRound;
    }

    /**
     * This constructor marks the item as the lightning round and leaves the category null; the
     * other constructor leaves the flag false.
     */
    public PackMenuItem(int titleRes2, List<PackConfig> packs2) {
        this.isLightningRound = true;
        this.titleRes = titleRes2;
        this.packs = packs2;
    }
}
