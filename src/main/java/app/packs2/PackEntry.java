/*
 * Wraps one item revealed from a pack, either a player card taken from its slot or a rare game
 * item, with helpers for its id, score and display flags.
 */
package app.packs2;

import app.model.PlayerCard;
import app.model.ChemistryCalculator;
import app.model.RareCardInfo;

public class PackEntry {
    public CardValues slot;
    public RareCardInfo gameItem;
    public boolean flagE;
    public PlayerCard card;
    public InventoryItem owner;

    public PackEntry(CardValues slot) {
        this.slot = slot;
        this.card = slot.card;
    }

    public Integer getValue() {
        // Game items return their id negated, so 7 becomes -7; otherwise card must be non-null.
        if (gameItem != null) return -gameItem.id;
        return card.cardId;
    }

    public int getScore(ChemistryCalculator chemistryCalculator) {
        if (gameItem != null) return RareCardInfo.getRewardValue(gameItem);
        if (card != null) return chemistryCalculator.getCardChemistryScore(card);
        return 0;
    }

    public boolean hasCard() {
        return card != null;
    }

    public boolean hasGameItem() {
        return gameItem != null;
    }

    public boolean isSlotFlagged() {
        return slot != null && slot.starter;
    }

    /**
     * True for a special slot or an active owning inventory item; either of them may be null.
     */
    public boolean isReady() {
        return (slot != null && slot.special) || (owner != null && owner.isActive);
    }

    public PackEntry() {}
}
