/*
 * Shows opened pack entries in nine fixed card containers, which are looked up once from the
 * holder view. Each shown slot is emptied and refilled with either a card view or a badge view,
 * and a tap reports the slot index to the listener. Hiding a slot sets it INVISIBLE, so the layout
 * keeps its space.
 */
package app.packs2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.model.PlayerCard;
import app.model.RareCardInfo;

import app.game.MainActivity;
import app.game.CardViewBinder;

public class PackSlotViews implements SlotView {

    private static final int[] cardSlotIds = {R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6,
            R.id.card7, R.id.card8, R.id.card9};
    private final SquadManager listener;
    private final MainActivity activity;
    private final ViewGroup container;
    private ViewGroup[] slotGroups = new ViewGroup[cardSlotIds.length];

    public PackSlotViews(SquadManager listener, ViewGroup barsHolder, Activity activity) {
        this.listener = listener;
        this.container = barsHolder;
        // The cast requires the passed Activity to be a MainActivity; otherwise construction
        // throws ClassCastException.
        this.activity = (MainActivity) activity;

        for (int i = 0; i < cardSlotIds.length; i++) {
            slotGroups[i] = barsHolder.findViewById(cardSlotIds[i]);
        }
    }

    @Override
    public void showSlot(PackEntry cd, int index, ValueListener valueListener) {
        ViewGroup g = slotGroups[index];
        g.setVisibility(View.VISIBLE);
        g.removeAllViews();
        if (cd.hasCard()) {
            PlayerCard c = cd.card;
            CardViewBinder.addSbCardOpenedView(activity, listener, c, g, cd.isSlotFlagged(), cd.flagE);
        } else if (cd.hasGameItem()) {
            RareCardInfo rci = cd.gameItem;
            CardViewBinder.addSbBadgeOpenedView(activity, g, rci, cd.flagE);
        }

        // With a null valueListener, any click listener set on this container earlier stays in
        // place.
        if (valueListener != null) {
            g.setOnClickListener(view -> valueListener.onChange(index));
        }
    }

    @Override
    public void clearSlots() {
    }

    @Override
    public void showSlots(List<PackEntry> entries, ValueListener valueListener) {
        // At most nine entries are shown: extra entries are ignored, and slots past the end of the
        // list keep whatever they showed before.
        for (int i = 0; i < cardSlotIds.length; i++) {
            if (entries.size() > i) {
                showSlot(entries.get(i), i, valueListener);
            }
        }
    }

    @Override
    public boolean hideSlot(int index, boolean check) {
        // Returns true only when this call changed the slot from visible to hidden.
        if (slotGroups[index].getVisibility() == View.VISIBLE) {
            slotGroups[index].setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public boolean isSlotVisible(int index) {
        return slotGroups[index].getVisibility() == View.VISIBLE;
    }
}
