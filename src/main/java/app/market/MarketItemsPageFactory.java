/*
 * Screen entry that returns a new MarketItemsFragment on each call.
 */
package app.market;

import androidx.fragment.app.Fragment;

import app.ui.Screen;

public class MarketItemsPageFactory implements Screen {

    public Fragment getFragment() {
        return new MarketItemsFragment();
    }
}
