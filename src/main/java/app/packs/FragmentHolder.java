/*
 * Wraps either a ready Fragment or a Screen. getFragment returns the stored fragment if there is
 * one, otherwise asks the Screen for one, rethrowing any failure as a RuntimeException.
 */
package app.packs;

import androidx.fragment.app.Fragment;

import app.ui.Screen;

public class FragmentHolder {

    private Screen source;

    private Fragment fragment;

    public FragmentHolder(Screen source) {
        this.source = source;
    }

    public FragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        try {
            if (fragment != null) {
                return fragment;
            }
            return source.getFragment();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
