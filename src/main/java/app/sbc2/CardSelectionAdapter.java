/*
 * Shows a grid of cards whose checkboxes reflect a shared set of selected cards. Cards are
 * compared by their `strength` field, not by object identity, so an entry in the set can be a
 * different object from the one shown in the grid. `getView` sets the cell height, the rating
 * label, the star and the special-card circle, then delegates the checkbox to `updateCheckbox`.
 * The fragment calls `toggleSelection` on taps and `removeById` or `resetSelection` for outside
 * changes, and reads the same live set back through `getSelectedCards`.
 */
package app.sbc2;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.game.CardViewBinder;
import app.game.GridHeights;
import app.game.MainActivity;
import app.packs2.CardValues;
import app.packs2.SquadManager;

@SuppressWarnings("ALL")
public class CardSelectionAdapter extends BaseAdapter {
    /**
     * The constructor keeps the caller's list as it is, while `setCards` replaces it with a copy.
     */
    private List cards;
    private LayoutInflater inflater;
    /**
     * When this is null, every checkbox is hidden and `isSelected` reports false for every card.
     */
    private Set selectedCards;


    private Activity activity;
    private GridView gridView;

    public CardSelectionAdapter(GridView gridView, List cards, Activity activity, LayoutInflater inflater, Set selectedCards) {
        this.gridView = gridView;
        this.cards = cards;
        this.activity = activity;
        this.inflater = inflater;
        this.selectedCards = selectedCards;

        Log.i("SbcSelection","SBCNewCardSelectionAdapter: "+selectedCards);
    }

    /**
     * Preview, special and starter cards can never be added by a tap, but they can already be in
     * the set and still be removed.
     */
    private boolean isSelectable(CardValues card) {
        return !card.isPreview() && !card.special &&!card.starter;
    }

    @Override
    public int getCount() {
        return this.cards.size();
    }

    @Override
    public Object getItem(int i) {
        return this.cards.get(i);
    }

    /**
     * Every row reports id 0, so the grid cannot tell rows apart by id.
     */
    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CardValues card = (CardValues) this.cards.get(i);
        ViewGroup cell;
        Log.i("SbcSelection","getView: "+selectedCards+" current id:"+card.strength);
        if (view == null) {
            cell = (ViewGroup) this.inflater.inflate(com.smoqgames.smoq27.R.layout.cell_sb_card_selection_with_points, viewGroup, false);
        } else {
            cell = (ViewGroup) view;
        }

        // The height must be fixed here before it is read on the next line, because the label size
        // is derived from it.
        GridHeights.setHeightFactor130((ViewGroup) cell, this.gridView);
        int height = cell.getLayoutParams().height;
        TextView price = (TextView) cell.findViewById(com.smoqgames.smoq27.R.id.price_info);
        // Unit 0 is pixels, so a 260 px cell gives a 32 px label (260 / 8, integer division).
        price.setTextSize(0, (float)(height / 8));
        price.setText(String.valueOf(card.card.getFinalRating()));

        // The activity must be a `MainActivity`, or this cast throws.
        SquadManager squad = ((MainActivity)this.activity).getOpenPackComponent().getInventory();
        CardViewBinder.bindCardStar(this.activity, squad, card, (ViewGroup) cell);

        ImageView circle = (ImageView) cell.findViewById(com.smoqgames.smoq27.R.id.circle);
        if (circle != null) {
            if (card.special) {
                circle.setVisibility(View.VISIBLE);
                circle.setImageResource(com.smoqgames.smoq27.R.drawable.market_circle);
            } else {
                circle.setVisibility(View.GONE);
            }
        }

        this.updateCheckbox((ViewGroup) cell, card);
        return (View) cell;
    }

    public void updateCheckbox(ViewGroup cell, CardValues card) {
        ImageView check = (ImageView) cell.findViewById(R.id.checkbox);
        if (this.selectedCards == null) {
            check.setVisibility(View.GONE);
        } else if (this.isSelected(card)) {
            check.setVisibility(View.VISIBLE);
            check.setImageResource(com.smoqgames.smoq27.R.drawable.checkbox_on);
        } else if (this.isSelectable(card)) {
            check.setVisibility(View.VISIBLE);
            check.setImageResource(com.smoqgames.smoq27.R.drawable.checkbox_off);
        } else {
            check.setVisibility(View.GONE);
        }

    }

    public void toggleSelection(View cell, CardValues card) {
        // The stored entry is removed rather than the tapped object, because the set may hold a
        // different object with the same `strength`.
        CardValues existing = this.findSelected(card);
        if (existing != null) {
            this.selectedCards.remove(existing);
        } else if (this.isSelectable(card)) {
            this.selectedCards.add(card);
        }

        // Only the tapped cell is redrawn, so other cells showing the same card keep their old
        // checkbox until the grid redraws.
        this.updateCheckbox((ViewGroup) cell, card);
    }

    /**
     * A linear scan that returns true at the first entry whose `strength` equals the card's.
     */
    public boolean isSelected(CardValues card) {
        if (this.selectedCards == null) {
            return false;
        } else {
            Iterator iterator = this.selectedCards.iterator();

            CardValues selected;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                selected = (CardValues)iterator.next();
            } while(selected.strength != card.strength);

            return true;
        }
    }

    private CardValues findSelected(CardValues card) {
        if (this.selectedCards == null) {
            return null;
        } else {
            Iterator iterator = this.selectedCards.iterator();

            CardValues selected;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                selected = (CardValues)iterator.next();
            } while(selected.strength != card.strength);

            return selected;
        }
    }

    public void setCards(List cards) {
        this.cards = new ArrayList(cards);
    }

    public void clearSelection() {
        // This needs a non-null set; `resetSelection` checks for null before calling it.
        this.selectedCards.clear();
    }

    public void resetSelection() {
        if (this.selectedCards != null) {
            this.clearSelection();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Only the first entry with a matching `strength` is removed; the grid is then redrawn in
     * full, even when nothing matched.
     */
    public void removeById(int strength) {
        if (this.selectedCards == null) {
            return;
        }

        java.util.Iterator it = this.selectedCards.iterator();
        while (it.hasNext()) {
            CardValues card = (CardValues) it.next();
            if (card.strength == strength) {
                it.remove();
                break;
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Returns the live set, so a caller that keeps it sees later taps; the fragment copies it
     * before saving.
     */
    public Set getSelectedCards() {
        return this.selectedCards;
    }
}
