/*
 * Lists player cards for the market, filtered and sorted by a `CardFilter` that is shared through
 * the activity rather than owned by this fragment. `setUpContent` fetches that shared filter,
 * clears its search text and wires a `CollectionFilterPanel` to it. Panel state changes then
 * trigger `refreshGrid`. `loadItems` turns the filter into a search on the teams component and
 * sorts the matches with `PlayerComparator`. Selecting a card opens it in a full-screen
 * `CardMarketItem` dialog.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.cards2.CardFilter;
import app.cards2.CardMarketItem;
import app.cards2.CollectionFilterPanel;
import app.cards2.FilterStats;
import app.game.FullScreenDialogFragment;
import app.game.MainActivity;
import app.game.PlayerComparator;
import app.model.League;
import app.model.Nation;
import app.model.PlayerCard;
import app.model.RareCardInfo;

public class MarketFragment extends SearchableCardsFragment<PlayerCard> {
    private CardFilter filterState;

    /**
     * Built fresh on every call from the current inventory and teams card lists, so the panel's
     * stats reflect the latest state each time it asks.
     */
    public FilterStats createSearchSorter() {
        return new FilterStats(host.getOpenPackComponent().getInventory().getCards(), host.getOpenPackComponent().getTeams().getCards());
    }

    @Override
    void clearFilter() {
        filterState.setSearchText(null);
    }

    @Override
    protected ListAdapter createAdapter() {
        return new CardGridAdapter(cards, getActivity(), host.getOpenPackComponent().getInventory(), cardGrid);
    }

    @Override
    protected ArrayAdapter createAutoCompleteAdapter() {
        return new CardAutocompleteAdapter(host, cards, this::setSearchText);
    }

    @Override
    protected List loadItems() {
        // Series, nation and club are objects here, but the search takes their ids. Any of them
        // left unset is passed as null.
        League cardSeries = filterState.getSeries();
        Integer cardLevel = filterState.getLevel();
        CardType cardType = filterState.getCardType();
        Nation nationality = filterState.getNation();
        RareCardInfo club = filterState.getClub();

        String searchText = filterState.getSearchText();

        // With owned-only off, an empty set is passed instead of the owned ids, so ownership does
        // not narrow the results.
        List playerCards = host.getOpenPackComponent().getTeams().searchCards(
            searchText,
            cardSeries != null ? cardSeries.getNumericId() : null,
            cardLevel,
            cardType,
            nationality != null ? nationality.id : null,
            club != null ? club.id : null,
            filterState.getGender(),
            filterState.getNameFilter(),
            filterState.getOwnedOnly() ? host.getOpenPackComponent().getInventory().getOwnedIds() : new HashSet<>()
        );

        // Sorts the result list in place using the filter's current sort setting before handing it
        // to the adapter.
        Collections.sort(playerCards, new PlayerComparator(filterState.getSortSetting()));
        return playerCards;
    }

    @Override
    public void onItemSelected(PlayerCard playerCard) {
        // Opens the card as listed, pending and favourite in a full-screen dialog hosted by this
        // fragment.
        CardMarketItem cardMarketItem = new CardMarketItem(host, playerCard, () -> {

        });
        cardMarketItem.setListed(true);
        cardMarketItem.setPending(true);
        cardMarketItem.setFavouriteFlag(true);
        FullScreenDialogFragment.show(cardMarketItem, this);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.market_layout, container, false);
    }

    @Override
    public void setUpContent() {
        // `filterState` must be assigned before anything dereferences it; `loadItems`,
        // `clearFilter` and `applyFilter` all read it. Clearing the search text means each setup
        // starts without a leftover query.
        filterState = ((MainActivity)activity).getCommonQueue();
        filterState.setSearchText(null);

        super.setUpContent();

        // The shared layout's two extra buttons are hidden on the market screen.
        rootView.findViewById(R.id.button1).setVisibility(View.GONE);
        rootView.findViewById(R.id.button2).setVisibility(View.GONE);

        // The panel reads and edits the same `filterState` object, so its changes are visible to
        // `loadItems` without copying.
        CollectionFilterPanel collectionFilterPanel = new CollectionFilterPanel(host, rootView,
            new CollectionFilterPanel.PanelHost() {

                @Override
                public CardFilter getOptions() {
                    return filterState;
                }

                @Override
                public void onStateChanged() {
                    MarketFragment.this.refreshGrid();
                }

                @Override
                public void refreshGrid() {

                }

                @Override
                public FilterStats getSourceProvider() {
                    return createSearchSorter();
                }
            });

        // Order: the panel is shown, its filter controls are built, then the current filter state
        // is pushed into those controls.
        collectionFilterPanel.onShown();
        collectionFilterPanel.initFilters();
        collectionFilterPanel.applyStateToViews();

        // Collapsing the extra filters waits until the root view is laid out.
        runOnRootLayout(() -> {
            collectionFilterPanel.hideAdditionalFilters();
        });
    }

    @Override
    protected boolean isFilterEnabled() {
        // Whether filtering is enabled follows the zoom flag of the activity's common queue.
        return host.getCommonQueue().getZoom();
    }

    @Override
    void applyFilter(String value) {
        filterState.setSearchText(value);
    }

}
