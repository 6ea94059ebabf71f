/*
 * Applies a search text change on the UI thread and stores the text in the host's options before
 * notifying. Empty text restores the search icon, plain background and no click action. Any other
 * text shows the clear icon and highlighted background, and a tap on that icon resets the search.
 */
package app.cards2;

import com.smoqgames.smoq27.R;

class SearchTextRunnable implements Runnable {
    final String text;
    final CollectionFilterPanel panel;

    SearchTextRunnable(CollectionFilterPanel panel, String searchText) {
        this.panel = panel;
        this.text = searchText;
    }

    @Override
    public void run() {
        panel.searchClose.setImageResource(text.isEmpty() ? R.drawable.ic_search_black_48dp : R.drawable.ic_clear_black_24dp);
        panel.host.getOptions().setSearchText(text);
        panel.autocompleteLayout.setBackgroundResource(text.isEmpty() ? R.drawable.button_search : R.drawable.button_search_on);
        panel.notifyChanged();
        if (text.isEmpty()) {
            panel.searchClose.setOnClickListener(null);
        } else {
            panel.searchClose.setOnClickListener(view -> panel.resetSearch(true));
        }
    }
}
