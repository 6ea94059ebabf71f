/*
 * Records a slot's index, quantity, hidden flag and card type. The constructor fixes the index and
 * clears hidden, quantity starts at zero, and isTypeMissing reports whether no type is held.
 */
package app.packs2;

import com.solvenix.smoqgames27.gamemodel.CardType;

public class CardSlot {
    private CardType cardType;
    private int slotIndex;
    private int quantity;
    private boolean hidden;

    public CardSlot(int slotIndex) {
        this.hidden = false;
        this.slotIndex = slotIndex;
    }

    public CardType getCardType() {
        return this.cardType;
    }

    public int getSlotIndex() {
        return this.slotIndex;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public boolean isTypeMissing() {
        return this.cardType == null;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
