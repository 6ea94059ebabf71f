/*
 * Applies a search query to the fragment: swaps the icon and background between idle and active,
 * stores the query, reloads the grid, and makes the icon a clear button only when the query is
 * non-empty.
 */
package app.market;

import android.view.View;

import com.smoqgames.smoq27.R;

class SearchUpdateTask implements Runnable {
    final SearchableCardsFragment fragment;
    final String query;

    SearchUpdateTask(SearchableCardsFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        fragment.searchIcon.setImageResource(this.query.isEmpty() ? R.drawable.ic_search_black_48dp : R.drawable.ic_clear_black_24dp);
        fragment.applyFilter(this.query);
        fragment.searchLayout.setBackgroundResource(this.query.isEmpty() ? R.drawable.button_search : R.drawable.button_search_on);
        fragment.refreshGrid();
        if (this.query.isEmpty()) {
            fragment.searchIcon.setOnClickListener((View.OnClickListener) null);
        } else {
            fragment.searchIcon.setOnClickListener(view -> fragment.resetSearch(true));
        }
    }
}
