/*
 * ArrayAdapter over evolution groups that serves as the suggestion source for the search field.
 * Its filter is a BadgeFilter created on first request and reused afterwards. That filter receives
 * the callback passed to the constructor, which is how typed text reaches the screen. getCount and
 * getItem read the list given at construction.
 */
package evolutions;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import app.market.BadgeFilter;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.smoqgames.smoq27.R;

import java.util.List;

public class EvolutionGroupAdapter extends ArrayAdapter implements Filterable {
    private List items;
    private BadgeFilter.FilterListener filterCallback;
    private BadgeFilter filter;

    public EvolutionGroupAdapter(Activity context, List items, BadgeFilter.FilterListener filterCallback) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.filterCallback = filterCallback;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public EvolutionGroup getItem(int position) {
        return (EvolutionGroup)this.items.get(position);
    }

    @Override
    public Filter getFilter() {
        // Created lazily, so one filter instance serves every filtering pass.
        if (this.filter == null) {
            this.filter = new BadgeFilter(this.filterCallback);
        }

        return this.filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : LayoutInflater.from(this.getContext()).inflate(R.layout.autocomplete_item, parent, false);
    }
}
