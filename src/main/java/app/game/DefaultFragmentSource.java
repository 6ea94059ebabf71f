/*
 * Supplies multi-sell fragments for the main activity and links each one back to this source. The
 * constructor reads the inventory and the layout inflater from the activity at construction time.
 */
package app.game;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.packs2.SquadManager;
import app.ui.Screen;

public class DefaultFragmentSource implements MultiSellFragment.FragmentSource, Screen {
    private MainActivity activity;
    private SquadManager session;
    private LayoutInflater inflater;

    public DefaultFragmentSource(MainActivity activity) {
        this.activity = activity;
        this.session = activity.getOpenPackComponent().getInventory();
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public Fragment getFragment() {
        // Each call returns a fresh fragment.
        final MultiSellFragment f = new MultiSellFragment();
        f.fragmentSource = this;
        return f;
    }
}
