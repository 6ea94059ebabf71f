/*
 * Holds a tab's title together with a fragment class and a fragment instance; only the title is
 * read back, through getTitle.
 */
package app.tabs;

import androidx.fragment.app.Fragment;

public class TabEntry {
    private final CharSequence title;
    private final Class fragmentClass;
    private final Fragment fragment;

    public TabEntry(CharSequence title, Class fragmentClass, Fragment fragment) {
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.fragment = fragment;
    }

    public CharSequence getTitle() {
        return this.title;
    }
}
