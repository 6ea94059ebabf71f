/*
 * Screen whose fragment is a new MarketFragment on every getFragment call.
 */
package app.market;

import androidx.fragment.app.Fragment;

import app.ui.Screen;

public class CollectionTabFactory implements Screen {
    @Override
    public Fragment getFragment() {
        return new MarketFragment();
    }
}
