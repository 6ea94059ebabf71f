/*
 * Applies a search-text change on the UI thread: it switches the search icon and background
 * between idle and active, reloads the grid through updateQuery, and turns the icon into a clear
 * button only when there is text.
 */
package app.packs2;

import com.smoqgames.smoq27.R;

class SearchUpdateRunnable implements Runnable {
  final BadgesFragment fragment;
  final String query;

  SearchUpdateRunnable(BadgesFragment fragment, String query) {
    this.fragment = fragment;
    this.query = query;
  }

  @Override
  public void run() {
    // query must not be null, since isEmpty is called on it here and below.
    fragment.searchIcon.setImageResource(query.isEmpty() ? R.drawable.ic_search_black_48dp : R.drawable.ic_clear_black_24dp);
    fragment.searchLayout.setBackgroundResource(query.isEmpty() ? R.drawable.button_search : R.drawable.button_search_on);

    fragment.updateQuery(query);

    if (query.isEmpty()) {
      fragment.searchIcon.setOnClickListener(null);
    } else {
      SearchUpdateRunnable runnable = this;
      // Tapping the icon runs resetSearch(true), which empties the box and reloads with an empty
      // query.
      fragment.searchIcon.setOnClickListener(view -> runnable.fragment.resetSearch(true));
    }
  }
}
