/*
 * Applies a search query on the UI thread. It switches the icon and field background between their
 * idle and active looks, shows the groups matching the query and saves the query.
 */
package evolutions;

import com.smoqgames.smoq27.R;

class SearchRunnable implements Runnable {
    final String query;
    final EvolutionGroupsFragment fragment;

    SearchRunnable(EvolutionGroupsFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        this.fragment.closeIcon.setImageResource(this.query.isEmpty() ? R.drawable.ic_search_black_48dp : R.drawable.ic_clear_black_24dp);
        this.fragment.autoCompleteLayout.setBackgroundResource(this.query.isEmpty() ? R.drawable.button_search : R.drawable.button_search_on);
        this.fragment.showGroups(this.fragment.presenter.filterGroups(this.query, true));
        if (this.query.isEmpty()) {
            this.fragment.closeIcon.setOnClickListener(null);
        } else {
            // When text is present, the icon becomes a clear button that resets the search and
            // shows the cursor.
            this.fragment.closeIcon.setOnClickListener((view) -> {
                this.fragment.resetSearch(true);
            });
        }

    }
}
