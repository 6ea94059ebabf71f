/*
 * Describes one inventory entry whose kind comes from whether club is set: a club makes it CLUB,
 * otherwise CHANGE_POS. getClubId works only for CLUB items and throws RuntimeException for any
 * other kind.
 */
package app.packs2;

import com.solvenix.smoqgames27.cards.InventoryItemKind;

import app.model.RareCardInfo;

public class InventoryItem {

    public RareCardInfo club;
    public boolean isActive;
    public int amount;

    public InventoryItem() {
    }

    public int getClubId(){
        switch (getKind()){
            case CLUB:
                return club.id;
            default:
                throw new RuntimeException("Error in kind");
        }
    }

    public InventoryItemKind getKind() {

        return club != null ? InventoryItemKind.CLUB : InventoryItemKind.CHANGE_POS;
    }

    public int getKindTypeId(){
        return getKind().itemKindToTypeId();
    }
}
