/*
 * Shows an opened pack's cards and game items in a RecyclerView and lets rows be hidden one at a
 * time. showSlots has to run first: it creates the PackAdapter that every other refresh uses,
 * sends row taps to the caller's listener and routes row binding to updateRowVisibility. hideSlot
 * records a row index in a set that isSlotVisible checks on every bind, so a hidden row stays
 * hidden through later refreshes.
 */
package app.packs2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.PlayerCard;
import app.model.RareCardInfo;

import app.game.MainActivity;
import app.game.CardViewBinder;

public class PackListController implements SlotView {

    private final SquadManager model;
    private final RecyclerView recyclerView;
    private final MainActivity activity;

    private PackAdapter adapter;
    private Set<Integer> expandedPositions = new HashSet<>();  // Indices of slots that have been hidden

    /**
     * The activity must be a MainActivity; any other type throws ClassCastException here.
     */
    public PackListController(SquadManager model, RecyclerView recyclerView, Activity activity) {
        this.model        = model;
        this.recyclerView = recyclerView;
        this.activity     = (MainActivity) activity;
    }

    /**
     * Visible rows have their content rebuilt on every bind. A hidden row keeps its old children,
     * but its root becomes INVISIBLE, so it still takes up its space in the list.
     */
    private void updateRowVisibility(PackAdapter.PackViewHolder holder, PackEntry entry, int rowI) {
        if (isSlotVisible(rowI)) {
            // Show content
            holder.root.setVisibility(View.VISIBLE);
            renderContent(entry, rowI, null, (ViewGroup) holder.itemView);
        } else {
            holder.root.setVisibility(View.INVISIBLE);
        }
    }

    private void renderContent(PackEntry entry, int position, ValueListener listener, ViewGroup self) {
        // Clearing first matters because a recycled holder arrives with the previous row's views.
        // A card takes precedence over a game item, and an entry with neither leaves the row
        // empty.
        self.removeAllViews();
        if (entry.hasCard()) {
            PlayerCard card = entry.card;
            CardViewBinder.addSbCardOpenedView(activity, model, card, self, entry.isSlotFlagged(), entry.flagE);
        } else if (entry.hasGameItem()) {
            RareCardInfo gameItem = entry.gameItem;
            CardViewBinder.addSbBadgeOpenedView(activity, self, gameItem, entry.flagE);

        }
    }

    @Override
    public void showSlot(PackEntry entry, int slotIndex, ValueListener listener) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearSlots() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSlots(List<PackEntry> slots, ValueListener listener) {
        adapter = new PackAdapter(slots, activity, new PackAdapter.OnPackClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.onChange(position);
            }
            @Override
            public void onItemBound(PackAdapter.PackViewHolder holder, PackEntry pack, int position) {
                updateRowVisibility(holder, pack, position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean hideSlot(int slotIndex, boolean force) {
        // Returns true only the first time an index is hidden. With force false, the row keeps
        // showing until the next refresh, such as a later showSlot or clearSlots.
        boolean gotAction = !expandedPositions.contains(slotIndex);
        if (gotAction) {
            expandedPositions.add(slotIndex);
            if (force)
                adapter.notifyDataSetChanged();
        }
        return gotAction;
    }

    @Override
    public boolean isSlotVisible(int rowI) {
        return !expandedPositions.contains(rowI);
    }
}
