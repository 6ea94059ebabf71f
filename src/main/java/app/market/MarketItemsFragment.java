/*
 * Shows a searchable grid of badge cards taken from the clubs data, sorted with StatsComparator.
 * The search is a substring match on the lowercase, normalized name. SearchableCardsFragment
 * drives it: applyFilter and clearFilter set searchQuery, and loadItems reads it on each refresh.
 * Picking a card opens a tradeable, pending BadgeCardItem in a full-screen dialog.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.RareCardInfo;

import app.game.FullScreenDialogFragment;
import app.game.StatsComparator;

import app.cards2.BadgeCardItem;

import app.util.StringUtils;

public class MarketItemsFragment extends SearchableCardsFragment<RareCardInfo> {
    /**
     * Null means no filter, and loadItems then returns every item.
     */
    public String searchQuery;

    @Override
    public void onItemSelected(RareCardInfo o) {
        BadgeCardItem cardItem = new BadgeCardItem(this.host, o, () -> {
        });
        cardItem.setTradeable(true);
        cardItem.setPending(true);
        FullScreenDialogFragment.show(cardItem, this);
    }

    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.market_items_layout, container, false);
    }

    final void clearFilter() {
        this.searchQuery = null;
    }

    protected ListAdapter createAdapter() {
        return new ItemGridAdapter(this.cards, this.activity, this.host.getOpenPackComponent().getLeaguesData(), this.cardGrid);
    }

    protected ArrayAdapter createAutoCompleteAdapter() {
        return new BadgeSuggestionAdapter(this.host, this.cards, this::setSearchText);
    }

    protected List loadItems() {
        // The ArrayList copy means filtering and sorting never reorder the clubs data's own list.
        ArrayList<RareCardInfo> items = new ArrayList(this.host.getOpenPackComponent().getClubsData().getItems());
        String query = this.searchQuery;
        ArrayList<RareCardInfo> list;
        if (query != null) {
            query = StringUtils.normalize(query.toLowerCase());
            list = new ArrayList();

            for (RareCardInfo item : items) {
                // The normalized lowercase name is cached in note on the shared card object at the
                // first search. Later searches reuse it, so a query "Ab" becomes "ab" and is
                // matched against the cached note, not the current name.
                if (item.note == null) {
                    item.note = StringUtils.normalize(item.name.toLowerCase());
                }

                if (item.note.contains(query)) {
                    list.add(item);
                }
            }

            items = list;
        }

        // Sorting happens after filtering, whether or not a query was set.
        Collections.sort(items, new StatsComparator());

        return items;
    }

    protected boolean isFilterEnabled() {
        return false;
    }

    final void applyFilter(String searchText) {
        this.searchQuery = searchText;
    }
}
