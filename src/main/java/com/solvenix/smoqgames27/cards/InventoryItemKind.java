/*
 * Inventory item kinds mapped to numeric type ids, with CLUB as 0 and CHANGE_POS as 1.
 */
package com.solvenix.smoqgames27.cards;

public enum InventoryItemKind {
    CLUB,
    CHANGE_POS;

    public int itemKindToTypeId() {
        switch (this) {
            case CLUB:
                return 0;
            case CHANGE_POS:
                return 1;
            default:
                throw new RuntimeException("Error in kind");
        }
    }
}
