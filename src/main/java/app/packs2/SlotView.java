/*
 * Shows pack entries in indexed slots, one at a time or all at once, and hides or checks single
 * slots by index.
 */
package app.packs2;

import java.util.List;

public interface SlotView {
    void showSlot(PackEntry cardToShow, int index, ValueListener onCardConsumeListener);

    void clearSlots();

    void showSlots(List<PackEntry> cardsToShow, ValueListener onCardConsumeListener);

    boolean hideSlot(int slotToHide, boolean visible);

    boolean isSlotVisible(int i);
}
