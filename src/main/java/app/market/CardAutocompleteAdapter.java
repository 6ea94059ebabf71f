/*
 * Feeds an autocomplete dropdown from a list of PlayerCard items and answers count and item
 * lookups directly from that list. Filtering goes to one BadgeFilter, built on first request
 * around the listener given at construction. Row views are only inflated or recycled here; no card
 * data is written into them.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.PlayerCard;

public class CardAutocompleteAdapter extends ArrayAdapter<PlayerCard> implements Filterable {
    private List<PlayerCard> items;
    private BadgeFilter.FilterListener selectionListener;
    private BadgeFilter filter;

    public CardAutocompleteAdapter(MainActivity context, List items,
            BadgeFilter.FilterListener selectionListener) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.selectionListener = selectionListener;
        // getItem and getCount read this list directly, and getItem casts each entry to
        // PlayerCard.
        this.items = items;
    }

    @Override
    public PlayerCard getItem(int position) {
        return (PlayerCard) this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Filter getFilter() {
        // Built lazily on the first call; every later call returns the same filter object and
        // whatever state it holds.
        if (this.filter == null) {
            this.filter = new BadgeFilter(this.selectionListener);
        }

        return this.filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is returned as it is, and only a missing one is inflated from
        // autocomplete_item.
        return convertView == null ? LayoutInflater.from(getContext()).inflate(
                R.layout.autocomplete_item, parent, false) : convertView;
    }
}
