/*
 * Supplies a collection book with game data from the activity's AppManager: the filter given at
 * construction, all cards from getTeams, name lookups for sets and leagues, and owned counts
 * tallied from the inventory. As a Screen, it builds the CollectionBookFragment bound to itself.
 */
package app.collection;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.game.AppManager;
import app.game.MainActivity;
import app.model.League;
import app.model.PlayerCard;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.ui.Screen;
import app.util.Counter;

public class CollectionBookSourceImpl implements Screen, CollectionBookFragment.CollectionBookSource {

    private AppManager dataSource;
    private MainActivity activity;
    private CollectionBookFragment.CollectionFilter filter;

    public CollectionBookSourceImpl(MainActivity activity, CollectionBookFragment.CollectionFilter filter) {
        this.activity = activity;
        this.filter = filter;
        dataSource = activity.getOpenPackComponent();
    }

    @Override
    public Fragment getFragment() {
        return CollectionBookFragment.newInstance(this);
    }

    @Override
    public SquadManager getSetCatalog() {
        return dataSource.getInventory();
    }

    @Override
    public CollectionBookFragment.CollectionFilter getFilter() {
        return filter;
    }

    @Override
    public League getSetInfo(Integer cardId) {
        // The cast relies on every getNations entry being a League.
        return (League) dataSource.getNations().getById(cardId);
    }


    @Override
    public String getCardName(Integer setId) {

        return dataSource.getClubsData().getById(setId).name;
    }


    @Override
    public List<PlayerCard> getCards() {

        return dataSource.getTeams().getCards();
    }

    @Override
    public Counter getOwnedCounts() {
        // A new Counter on each call reflects the inventory as it is now; copies add up, so two
        // inventory copies of one card id count 2.
        Counter ownedCounts = new Counter();

        for (CardValues cardValues : dataSource.getInventory().getCards()) {
            ownedCounts.increment(cardValues.card.cardId);
        }

        return ownedCounts;
    }


}
