/*
 * Turns Android's Filter into a text relay: each filtering pass hands the typed text to a listener
 * and returns an empty result, and publishing the result does nothing.
 */
package app.market;

import android.widget.Filter;

import java.util.ArrayList;

public class BadgeFilter extends Filter {

    public interface FilterListener {
        void onFilterText(String text);
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        if(listener != null) {
            // A null constraint is reported as an empty string. Filter runs this method on its own
            // worker thread.
            listener.onFilterText(charSequence != null ? charSequence.toString() : "");
        }
        FilterResults result = new FilterResults();
        result.count = 0;
        result.values = new ArrayList<>();
        return result;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
    }

    private FilterListener listener;

    public BadgeFilter(FilterListener listener) {
        this.listener = listener;
    }
}
