/*
 * Backs the collection grid screen and creates its fragment with itself as the callbacks. getStats
 * recomputes every counter from the host's open-pack inventory on each call, and getItems wraps
 * those counts into six cells in the tile order the grid expects. The cells' actions move to other
 * screens through host.showScreen: the card book with an empty filter, the badge screen, or a
 * FilterItem for one group. State from the fragment is kept in a field, and setProgress does
 * nothing.
 */
package app.collection;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.packs2.CardTypeStats;
import app.packs2.InventoryItem;
import app.packs2.ItemInfo;
import app.packs2.PackEntry;
import app.packs2.PackInfo;
import app.packs2.PackSlot;
import app.packs2.PackTotals;
import app.packs2.SquadManager;
import app.ui.Screen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectionPresenter implements Screen, CollectionGridFragment.CollectionCallbacks {

    /**
     * Holds the last state the grid fragment passed to saveState when it stopped.
     */
    private Parcelable savedState;
    private MainActivity host;

    public CollectionPresenter(MainActivity host) {
        this.host = host;
    }

    /**
     * Writes only the badge and card fields of the given stats object. Owned counts are distinct
     * ids: three inventory entries of the same card add 1 to cardsOwned, and two club items of one
     * club add 1 to badgesOwned. The totals come from the clubs data size and the teams' card
     * count.
     */
    public static void populateStats(MainActivity host, CollectionStats matchState) {

        SquadManager squadManager = host.getOpenPackComponent().getInventory();

        Set clubIds = new HashSet();
        for (InventoryItem item : squadManager.getClubItems()) {
            clubIds.add(Integer.valueOf(item.club.id));
        }
        matchState.badgesOwned = clubIds.size();
        matchState.badgesTotal = host.getOpenPackComponent().getClubsData().getItems().size();
        HashSet cardCodes = new HashSet();
        for (PackEntry entry : squadManager.getEntries()) {
            cardCodes.add(entry.card.cardId);
        }
        matchState.cardsOwned = cardCodes.size();
        matchState.cardsTotal = host.getOpenPackComponent().getTeams().getCardCount();
    }

    @Override
    public Fragment getFragment() {
        return CollectionGridFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable state) {
        this.savedState = state;
    }

    @Override
    public void setProgress(int progress) {
    }

    @Override
    public List<CollectionCell> getItems() {
        // The order of the adds is the tile order CollectionGridFragment.bindCells relies on;
        // reordering them moves labels, icons and actions onto other tiles.
        List<CollectionCell> items = new ArrayList();
        // One snapshot per call, so every cell's counts reflect the inventory at the moment
        // getItems runs.
        CollectionStats stats = getStats();
        CollectionCell cardsCell = new CollectionCell(R.drawable.collection_cards, R.string.cards, stats.cardsOwned, stats.cardsTotal, () -> openCards());
        items.add(cardsCell);

        CollectionCell ratingCell = new CollectionCell(R.drawable.rating, R.string.rating, stats.overallsOwned, stats.overallsTotal, new Runnable() {
            public void run() {
                CollectionPresenter.this.openGroup(CollectionGridFragment.GroupType.OVERALLS);
            }
        });
        items.add(ratingCell);

        CollectionCell cardTypesCell = new CollectionCell(R.drawable.card_types, R.string.card_types, stats.cardTypesOwned, stats.cardTypesTotal, new Runnable() {
            public void run() {
                CollectionPresenter.this.openGroup(CollectionGridFragment.GroupType.CARDTYPES);
            }
        });
        items.add(cardTypesCell);

        CollectionCell leaguesCell = new CollectionCell(R.drawable.sbc_league, R.string.leagues, stats.leaguesOwned, stats.leaguesTotal, new Runnable() {
            public void run() {
                CollectionPresenter.this.openGroup(CollectionGridFragment.GroupType.LEAGUES);
            }
        });
        items.add(leaguesCell);

        CollectionCell nationsCell = new CollectionCell(R.drawable.coll_flags, R.string.nations, stats.nationsOwned, stats.nationsTotal, new Runnable() {
            public void run() {
                CollectionPresenter.this.openGroup(CollectionGridFragment.GroupType.NATIONS);
            }
        });
        items.add(nationsCell);

        // Badges open the badge collection screen instead of a FilterItem group.
        CollectionCell badgesCell = new CollectionCell(R.drawable.badges, R.string.badges, stats.badgesOwned, stats.badgesTotal, () -> openBadges());
        items.add(badgesCell);

        return items;
    }

    /**
     * This rebuilds a fresh CollectionStats on every call, with no caching.
     */
    @Override
    public CollectionStats getStats() {
        CollectionStats matchState = new CollectionStats();
        SquadManager squadManager = host.getOpenPackComponent().getInventory();

        matchState.cardTypesOwned = 0;
        matchState.cardTypesTotal = 0;
        // A card type counts as owned only when every card of it is owned, and types with a zero
        // total are skipped entirely. For example, totals 5/5, 3/4 and 0/0 give 1 owned out of 2.
        for (CardTypeStats typeStat : squadManager.getTypeStats()) {
            int totalCount = typeStat.totalCount;
            if (totalCount != 0) {
                matchState.cardTypesOwned += typeStat.ownedCount == totalCount ? 1 : 0;
                matchState.cardTypesTotal++;
            }
        }

        matchState.leaguesOwned = 0;
        matchState.leaguesTotal = 0;
        for (PackSlot packSlot : squadManager.getChemistryStats()) {
            // Every league slot adds to the total with no zero filter; a slot is complete when
            // count equals rank.
            matchState.leaguesOwned += packSlot.count == packSlot.rank ? 1 : 0;
            matchState.leaguesTotal++;
        }

        matchState.nationsOwned = 0;
        matchState.nationsTotal = 0;
        for (ItemInfo clubInfo : squadManager.getClubStats()) {
            // A nation counts as complete when its width equals its height. FilterItem shows these
            // same two fields as owned and total.
            matchState.nationsOwned += clubInfo.width == clubInfo.height ? 1 : 0;
            matchState.nationsTotal++;
        }
        // Runs after the loops above and fills only the badge and card counters they left
        // untouched.
        populateStats(host, matchState);

        // Overall and position counters are not reset here, so they start from the values a new
        // CollectionStats has.
        for (PackTotals overallStats : host.getOpenPackComponent().getInventory().getRatingStats()) {
            // A rating bucket is complete when rare equals total.
            matchState.overallsOwned += overallStats.rare == overallStats.total ? 1 : 0;
            matchState.overallsTotal++;
        }

        for (PackInfo packInfo : host.getOpenPackComponent().getInventory().getPositionStats(host)) {
            // A position counts as complete when cost equals amount. getPositionStats takes the
            // host as an argument, unlike the other stats calls.
            matchState.positionsOwned += packInfo.cost == packInfo.amount ? 1 : 0;
            matchState.positionsTotal++;
        }
        return matchState;
    }

    public void openCards() {
        // An empty CollectionFilter opens the card book without narrowing it.
        host.showScreen(new CollectionBookSourceImpl(host, new CollectionBookFragment.CollectionFilter()));
    }

    public void openBadges() {
        host.showScreen(new CollectionScreen(host));
    }

    /**
     * A null league id makes FilterItem list the group's top level; for LEAGUES that is the league
     * list rather than the clubs of one league.
     */
    public void openGroup(CollectionGridFragment.GroupType groupType) {
        host.showScreen(new FilterItem(host, groupType, null));
    }
}
