/*
 * Shows a grid of inventory ids as card cells and lets each cell be removed. Each id is resolved
 * through the squad, and cells whose id no longer resolves are left unbound. A cell's price label
 * shows the card's final rating, or the entry from the prices map when one exists for that id. The
 * cancel button reports the id to the listener before it drops the id and redraws the grid.
 */
package app.sbc2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Map;

import app.game.CardViewBinder;
import app.game.GridHeights;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.util.UiHelper;

@SuppressWarnings("ALL")
public class SelectedCardAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * `setItems` and the cancel button change this list in place, so the caller's list passed to
     * the constructor changes with them.
     */
    private List cardIds;
    private GridView gridView;
    private SquadManager squad;
    /**
     * Must be set through `setPrices` before any cell is bound, since `getView` reads it directly.
     */
    private Map prices;
    private RemoveListener removeListener;

    public SelectedCardAdapter(List cardIds, Activity activity, SquadManager squad, GridView gridView, RemoveListener removeListener) {
        this.squad = squad;
        this.cardIds = cardIds;
        this.activity = activity;
        this.gridView = gridView;
        this.removeListener = removeListener;
    }

    @Override
    public Integer getItem(int i) {
        return (Integer)this.cardIds.get(i);
    }

    public void setItems( List items){
        this.cardIds.clear();
        this.cardIds.addAll(items);
    }
    public void setPrices(Map p){
        this.prices = p;
    }

    @Override
    public int getCount() {
        return this.cardIds.size();
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Integer cardId = (Integer)this.cardIds.get(i);
        final CardValues cardInternal = this.squad.getSlot(cardId);
        ViewGroup cell;
        if (view == null) {
            cell = (ViewGroup)this.activity.getLayoutInflater().inflate(R.layout.cell_card_with_points, viewGroup, false);
        } else {
            cell = (ViewGroup)view;
        }
        // A submitted squad's cards leave the inventory while this screen is still laid out.
        if (cardInternal == null) {
            return cell;
        }

        GridHeights.setHeightFactor130((ViewGroup) cell, this.gridView);
        int height = ((ViewGroup) cell).getLayoutParams().height;
        View points = (View) cell.findViewById(R.id.points);
        TextView price = (TextView) cell.findViewById(R.id.price_info);
        // Unit 0 is pixels; the label is one eighth of the cell height just set by `GridHeights`.
        price.setTextSize(0, (float)(height / 8));
        price.setText(UiHelper.formatInt(cardInternal.card.getFinalRating()));
        CardViewBinder.bindSbCardFromRecord(this.activity, cardInternal, (ViewGroup) cell);
        // A stored price replaces the rating text and shows the points view; without one, that
        // view is hidden.
        Integer auction = (Integer) this.prices.get(cardId);
        if (auction != null) {
            price.setText(UiHelper.formatInt(auction));
            points.setVisibility(View.VISIBLE);
        } else {
            points.setVisibility(View.GONE);
        }

        ((ImageView) cell.findViewById(R.id.cancel)).setOnClickListener(
                v -> {
                    SelectedCardAdapter.this.removeListener.onRemove(cardId);
                    // `cardId` is an `Integer`, so this removes that value rather than the element
                    // at that index.
                    SelectedCardAdapter.this.cardIds.remove(cardId);
                    SelectedCardAdapter.this.notifyDataSetChanged();
                }
        );
        return (View) cell;
    }

    public interface RemoveListener {
        void onRemove(int cardId);
    }
}
