/*
 * Applies one search text: switches the search icon and background between idle and active,
 * refreshes the fragment's list through the presenter, and lets the icon clear the search only
 * while text is present.
 */
package app.sbc;

import android.widget.ImageView;

import com.smoqgames.smoq27.R;

class SbcSearchRunnable implements Runnable {
    final SbcListFragment fragment;
    final String text;

    SbcSearchRunnable(SbcListFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        ImageView imageView = fragment.searchIcon;
        // text must not be null, since isEmpty is called on it directly.
        boolean isEmpty = this.text.isEmpty();
        imageView.setImageResource(isEmpty ? R.drawable.ic_search_black_48dp : R.drawable.ic_clear_black_24dp);
        fragment.searchLayout.setBackgroundResource(this.text.isEmpty() ? R.drawable.button_search : R.drawable.button_search_on);
        fragment.updateList(fragment.presenter.filterSbcs(this.text));
        if (this.text.isEmpty()) {
            fragment.searchIcon.setOnClickListener(null);
        } else {
            fragment.searchIcon.setOnClickListener(view -> this.fragment.resetSearch(true));
        }
    }
}
