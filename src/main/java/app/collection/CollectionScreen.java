/*
 * Screen for the badge collection that also acts as its data source, creating a CollectionFragment
 * wired to itself. Each getter reads from the activity's open-pack component on every call. The
 * fragment therefore gets the current inventory each time it reloads.
 */
package app.collection;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.game.MainActivity;
import app.model.NationIndex;
import app.ui.Screen;

public class CollectionScreen implements Screen, CollectionFragment.DataSource {

    private MainActivity activity;

    public CollectionScreen(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        return CollectionFragment.newInstance(this);
    }

    @Override
    public NationIndex getCollection() {
        return activity.getOpenPackComponent().getLeaguesData();
    }

    @Override
    public List getOwnedCards() {
        return activity.getOpenPackComponent().getInventory().getClubItems();
    }

    @Override
    public List getAllCards() {
        return activity.getOpenPackComponent().getClubsData().getItems();
    }
}
