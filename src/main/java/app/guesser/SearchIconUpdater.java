/*
 * Runnable posted to the UI thread that switches the search box between its looks: an empty query
 * shows the search icon and plain background with no click action, while any other text shows a
 * clear icon whose click calls resetSearch(true).
 */
package app.guesser;

import com.smoqgames.smoq27.R;

class SearchIconUpdater implements Runnable {
    final TeamGuesserFragment fragment;
    final String query;

    SearchIconUpdater(TeamGuesserFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        fragment.closeButton.setImageResource(query.isEmpty() ? R.drawable.ic_search_black_48dp
                : R.drawable.ic_clear_black_24dp);
        fragment.autocompleteLayout.setBackgroundResource(query.isEmpty() ? R.drawable.button_search
                : R.drawable.button_search_on);
        if (query.isEmpty()) {
            fragment.closeButton.setOnClickListener(null);
        } else {
            fragment.closeButton.setOnClickListener(v-> fragment.resetSearch(true));
        }
    }
}
