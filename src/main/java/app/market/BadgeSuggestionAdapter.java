/*
 * Backs an autocomplete field with the badge list passed to the constructor. Instead of narrowing
 * that list, it gives the typed text to a FilterListener through BadgeFilter. The count and the
 * items always come from that list, so the entries shown change only when the caller changes the
 * list.
 */
package app.market;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.model.RareCardInfo;

public class BadgeSuggestionAdapter extends ArrayAdapter implements Filterable {

    private List badges;
    private BadgeFilter filter;
    private BadgeFilter.FilterListener filterListener;

    public BadgeSuggestionAdapter(Activity activity, List all, BadgeFilter.FilterListener filterListener) {
        super(activity, android.R.layout.simple_list_item_1, all);

        this.filterListener = filterListener;
        this.badges = all;
    }

    @Override
    public RareCardInfo getItem(int position) {
        return (RareCardInfo) this.badges.get(position);
    }

    @Override
    public int getCount() {
        return this.badges.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and then reused, so the same listener receives every
        // filter pass.
        if(this.filter == null) {
            this.filter = new BadgeFilter(filterListener);
        }
        return this.filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.autocomplete_badge_item, parent, false);
        }

        return convertView;
    }
}
