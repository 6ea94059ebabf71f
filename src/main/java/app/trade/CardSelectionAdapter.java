/*
 * Backs a GridView of cards and tracks which ones the player has ticked for a trade. The selected
 * set also acts as the on/off switch: null means selection is disabled and every checkbox is
 * hidden, while enableSelection or selectOnly installs a fresh HashSet. getView inflates or
 * recycles a cell, sizes it, binds its star art and then sets its checkbox through updateCheckbox,
 * which toggleCard also calls so a tap redraws only that cell. selectAll, clearSelection,
 * isSelected and toggleCard use the set directly, so selection must be enabled first.
 */
package app.trade;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.smoqgames.smoq27.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.game.CardViewBinder;
import app.game.GridHeights;
import app.game.MainActivity;

import app.packs2.CardValues;
import app.packs2.SquadManager;

public class CardSelectionAdapter extends BaseAdapter {
    private List<CardValues> cards;
    private Set<CardValues> selected;
    private Activity activity;
    private LayoutInflater inflater;
    private GridView gridView;

    public CardSelectionAdapter(GridView gridView, List<CardValues> cards, Activity activity,
                                LayoutInflater inflater) {
        this.gridView = gridView;
        this.cards = cards;
        this.activity = activity;
        this.inflater = inflater;
        selected = null;
    }

    /**
     * Preview, special and starter cards never enter the selection; selectAll, toggleCard,
     * selectOnly and updateCheckbox all apply this check.
     */
    private boolean isSelectable(CardValues c) {
        return !c.isPreview() && !c.special && !c.starter;
    }


    /**
     * Adds only the selectable cards of the given list, which need not be the adapter's own; the
     * set absorbs duplicates. Nothing is redrawn here, so visible checkboxes keep their old state
     * until the grid rebinds.
     */
    public void selectAll(List<CardValues> cards) {
        for (CardValues cv: cards) {
            if (isSelectable(cv)) {
                selected.add(cv);
            }
        }
    }

    public void clearSelection() {
        selected.clear();
    }

    public void disableSelection() {
        selected = null;
    }

    public Set<CardValues> getSelected() {
        return selected;
    }

    public boolean isSelectionEnabled() {
        return selected != null;
    }

    public boolean isSelected(CardValues value) {
        return selected.contains(value);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        ViewGroup cell = null;

        if (cellView == null) {
            cell = (ViewGroup) inflater.inflate(R.layout.cell_sb_card_selection, parent, false);
        } else {
            cell = (ViewGroup) cellView;
        }

        GridHeights.setHeightFactor109(cell, gridView);

        CardValues cardValues = cards.get(position);

        // Assumes the hosting activity is a MainActivity; the inventory is fetched again for each
        // bound cell.
        SquadManager squadManager = ((MainActivity) activity).getOpenPackComponent().getInventory();
        CardViewBinder.bindCardStar(activity, squadManager, cardValues, cell);
        ImageView circleView = cell.findViewById(R.id.circle);
        if (circleView != null) {
            if (cardValues.special) {
                circleView.setVisibility(View.VISIBLE);
                circleView.setImageResource(R.drawable.market_circle);
            } else {
                circleView.setVisibility(View.GONE);
            }
        }

        updateCheckbox(cell, cardValues);

        return cell;
    }

    public void updateCheckbox(ViewGroup cell, CardValues cardValues) {
        ImageView checkbox = cell.findViewById(R.id.checkbox);
        // The checkbox shows only while selection is enabled and the card is selectable; in every
        // other case it is set to GONE.
        if (selected != null && isSelectable(cardValues)) {
            checkbox.setVisibility(View.VISIBLE);

            if (selected.contains(cardValues)) {
                checkbox.setImageResource(R.drawable.checkbox_on);

            } else {
                checkbox.setImageResource(R.drawable.checkbox_off);
            }
        } else {
            checkbox.setVisibility(View.GONE);
        }
    }

    /**
     * A selected card can always be removed, but an unselected one is added only if selectable.
     * Only the passed cell is refreshed, so the caller must supply the view that shows this card.
     */
    public void toggleCard(View cell, CardValues cardValues) {
        if (selected.contains(cardValues)) {
            selected.remove(cardValues);
        } else {
            if (isSelectable(cardValues)) {
                selected.add(cardValues);
            }
        }

        updateCheckbox((ViewGroup) cell, cardValues);
    }

    public void enableSelection() {
        selected = new HashSet<>();
    }

    /**
     * Replaces the set instead of clearing it, so a set obtained earlier from getSelected keeps
     * its contents; the whole grid is then redrawn.
     */
    public void selectOnly(CardValues item) {
        selected = new HashSet<>();

        if (isSelectable(item)) {
            selected.add(item);
        }

        notifyDataSetChanged();
    }
}
