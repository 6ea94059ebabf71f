/*
 * Screen that builds a market menu fragment and passes itself to it as the menu listener.
 */
package app.market;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

public class MarketMenuPageFactory implements Screen, MarketMenuFragment.MarketMenuListener {
    private MainActivity host;

    public MarketMenuPageFactory(MainActivity host) {
        this.host = host;
    }

    public Fragment getFragment() {
        return MarketMenuFragment.newInstance(this);
    }
}
