/*
 * Feeds the card chooser a fixed card list, narrowed by the activity's filter options and by a set
 * of excluded club ids. getCards filters and sorts on every call, and getCardSource wraps all
 * cards for the filter statistics. A picked card goes to the pick listener, and the screen then
 * navigates back. setExcluded must be called before the grid is first built.
 */
package app.simulation;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.cards.FavouritesOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.ui.Screen;

import app.model.PlayerCard;

import app.game.MainActivity;
import app.game.PlayerComparator;

import app.packs2.CardValues;
import app.packs2.SquadManager;

import app.cards2.CardFilter;
import app.cards2.FilterStats;
import app.cards2.ValueCallback;

public class PackAndPlayController implements Screen, CardChooserFragment.CardChooserCallbacks {

    private List allCards;
    private Set excludedSet;
    private ValueCallback excludedIds;

    private MainActivity activity;
    private CardFilter options;

    /**
     * Resets the search text, the owned-only flags and the favourites on the activity's filter
     * options, so the chooser opens with them cleared.
     */
    public PackAndPlayController(MainActivity activity, List allCards) {
        this.activity = activity;
        options = activity.getSquadQueue();
        options.setSearchText(null);
        options.setOnlyOwned(false);
        options.setFavourites(FavouritesOption.BOTH_FAVOURITES);
        options.setOwnedOnly(false);
        this.allCards = allCards;
    }

    @Override
    public Fragment getFragment() {
        return CardChooserFragment.newInstance(this);
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    @Override
    public SquadManager getDeckOptions() {
        SquadManager deckOptions = activity.getOpenPackComponent().getInventory();
        return deckOptions;
    }

    public void setExcluded(Set excludedIds) {
        this.excludedSet = excludedIds;
    }

    /**
     * Keeps cards that match the filter options and whose clubId is not in the excluded set, then
     * sorts them by the current sort setting. The excluded set is read without a null check.
     */
    @Override
    public List getCards() {
        List newList = new ArrayList();

        for (PlayerCard card : (List<PlayerCard>) allCards) {
            if (options.matchesCard(card)) {
                if (!excludedSet.contains(card.clubId)) {
                    newList.add(card);
                }
            }
        }

        Collections.sort(newList, new PlayerComparator(options.getSortSetting()));

        return newList;
    }

    @Override
    public FilterStats getCardSource() {
        // Every card is included whatever the current filter, each wrapped with only its card
        // field set.
        List<CardValues> cardsValues = new ArrayList<>();

        for (Object o : allCards) {
            PlayerCard playerCard = ((PlayerCard) o);
            CardValues values = new CardValues();
            values.card = playerCard;
            cardsValues.add(values);
        }

        return new FilterStats(cardsValues, activity.getOpenPackComponent().getTeams().getCards());
    }

    @Override
    public CardFilter getPackSource() {
        return options;
    }

    @Override
    public boolean canPick() {
        return true;
    }

    public void setPickListener(ValueCallback listener) {
        this.excludedIds = listener;
    }

    @Override
    public void onCardPicked(PlayerCard card) {
        // If a listener is set, it gets the card before navigating back closes the chooser.
        if (excludedIds != null) {
            excludedIds.accept(card);
        }
        activity.navigateBack();
    }

    @Override
    public List getSelectedCards() {
        // Always a new empty list, so the filter panel gets no selected players.
        List newList = new ArrayList();
        return newList;
    }

    public void setSearch(String childName) {
        // Takes effect on the next getCards call.
        options.setNameFilter(childName);
    }
}
