/*
 * Autocomplete adapter that ranks club or nation entries against typed text and shows them with a
 * badge. Filtering reports each query to a listener, splits matches into prefix and substring
 * buckets, sorts each by searchKey and keeps at most 30. publishResults swaps in the shown list
 * that getItem, getCount and getView read, while the full list is never altered here, so clearing
 * the query brings back its first 30 entries.
 */
package app.guesser;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import app.game.MainActivity;
import app.util.StringUtils;
import app.util.UiHelper;

public class TeamSearchAdapter extends ArrayAdapter implements Filterable {

    private UiHelper badges;
    private QueryListener onQuery;
    private MainActivity activity;
    private QueryFilter filter;
    private List allItems;
    /**
     * Starts as the same list as allItems; publishResults replaces it with a new capped list, so
     * positions given to getItem refer to the filtered results.
     */
    private List shownItems;
    private Set knownNames;

    public TeamSearchAdapter(MainActivity activity, List items, QueryListener onQuery) {
        super(activity, android.R.layout.simple_list_item_1, items);
        this.shownItems = items;
        this.allItems = items;
        this.activity = activity;
        this.badges = new UiHelper(activity);
        knownNames = activity.getOpenPackComponent().getClubsManager().getKnownNames();
        this.onQuery = onQuery;
    }

    @Override
    public SearchItem getItem(int i) {
        return (SearchItem) shownItems.get(i);
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public android.widget.Filter getFilter() {
        // Created once and reused, so one filter instance serves every query.
        if (filter == null){
            filter = new QueryFilter(onQuery);
        }
        return filter;
    }

    private class QueryFilter extends android.widget.Filter {

        private QueryListener listener;

        public QueryFilter(QueryListener onQuery) {
            listener = onQuery;
        }

        @Override
        protected FilterResults performFiltering(CharSequence query) {
            // Android runs this on a worker thread; the listener hears each query first, with an
            // empty string for null.
            if (listener != null) {
                listener.onQueryChanged(query != null ? query.toString() : "");
            }

            List matched = new ArrayList();
            FilterResults results = new FilterResults();

            if (query != null && query.length() != 0) {
                // Names are matched against the lowercased query, search keys against the
                // normalized and lowercased query. Example: for "ar", a team named Arden falls in
                // the prefix bucket and one named Barlow in the substring bucket.
                String lowered = query.toString().toLowerCase();
                List startsWith = new ArrayList();
                List contains = new ArrayList();
                String normalizedQuery = StringUtils.normalize(lowered).toLowerCase();

                for (Object raw : allItems) {
                    SearchItem item = (SearchItem) raw;
                    String name = item.name.toLowerCase();
                    String key = item.searchKey;
                    // An item that matches as a prefix is not tested again, so it never lands in
                    // both buckets.
                    if (matchesPrefix(lowered, normalizedQuery, name, key)) {
                        startsWith.add(item);
                        continue;
                    }
                    if (matchesContains(lowered, normalizedQuery, name, key)) {
                        contains.add(item);
                    }
                }

                // Within each bucket, items are ordered by searchKey, with null keys last.
                Comparator comparator = new Comparator() {
                    public int compareItems(SearchItem lhs, SearchItem rhs) {
                        if (lhs.searchKey == null || rhs.searchKey == null) {
                            // Null keys sort after non-null ones, and two nulls compare equal.
                            return lhs.searchKey == null ? (rhs.searchKey == null ? 0 : 1) : -1;
                        }
                        return lhs.searchKey.compareTo(rhs.searchKey);
                    }

                    @Override
                    public int compare(Object left, Object right) {
                        return compareItems((SearchItem) left, (SearchItem) right);
                    }
                };
                // Prefix matches come before substring matches
                Collections.sort(startsWith, comparator);
                Collections.sort(contains, comparator);
                matched.addAll(startsWith);
                matched.addAll(contains);
            } else {
                matched = new ArrayList(allItems);
            }

            // Show at most 30 suggestions
            List limited = new ArrayList();
            // Capping after the buckets are joined lets prefix matches fill the places first, e.g.
            // 25 prefix and 10 substring matches show all 25 and the first 5 substring ones.
            int count = Math.min(30, matched.size());
            for (int i = 0; i < count; i++) {
                limited.add(matched.get(i));
            }

            results.values = limited;
            results.count = limited.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence query, FilterResults results) {
            if (results.values != null) {
                // A null values field becomes an empty list rather than null, so getCount keeps
                // working.
                shownItems = (List) results.values;
            } else {
                shownItems = new ArrayList();
            }

            // An empty result invalidates the data set instead of only notifying a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the badge row layout rather than the simple list item given to the super
        // constructor, reuses convertView when supplied, and picks a flag or herb drawable by the
        // entry's national field.
        SearchItem item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.autocomplete_badge_item, parent, false);
        }

        TextView text = (TextView) convertView.findViewById(R.id.name);
        ImageView badge = (ImageView) convertView.findViewById(R.id.badge);
        if (text != null) {
            text.setText(item.name);
        }
        if (badge != null && item != null) {
            Drawable drawable;
            if (item.national) {
                drawable = badges.getFlagDrawable(item.id);
            } else {
                drawable = badges.getHerbDrawable(item.id);
            }
            badge.setImageDrawable(drawable);
        }
        return convertView;
    }

    /**
     * True when the lowercased name contains the query or the search key contains the normalized
     * query; a null key fails only the second test.
     */
    private boolean matchesContains(String query, String normalizedQuery, String item, String searchKey) {
        if (item.contains(query)) {
            return true;
        }

        return searchKey != null && searchKey.contains(normalizedQuery);
    }

    /**
     * Same rule as matchesContains, but anchored at the start of the name or key.
     */
    private boolean matchesPrefix(String query, String normalizedQuery, String item, String searchKey) {
        if (item.startsWith(query)) {
            return true;
        }

        return searchKey != null && searchKey.startsWith(normalizedQuery);
    }

    /**
     * Receives every query the filter sees, on the filter's thread.
     */
    public interface QueryListener {
        void onQueryChanged(String query);
    }
}
