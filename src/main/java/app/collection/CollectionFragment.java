/*
 * Shows the club badge collection as a grid. It counts how many of each badge the player owns and
 * lists either every badge or only the missing ones. setUpContent must run before loadEntries,
 * because loadEntries writes to the all-cards toggle that setUpContent looks up. refreshGrid
 * rebuilds the entries from the DataSource, sorts them and installs a new CollectionAdapter.
 * Tapping a badge opens an unlock dialog. After a successful purchase, that entry's count rises
 * and the progress text is recomputed.
 */
package app.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cards2.BadgeCardItem;
import app.game.BaseFragment;
import app.game.FullScreenDialogFragment;
import app.game.MainActivity;
import app.market.MarketController;
import app.model.NationIndex;
import app.model.RareCardInfo;
import app.packs2.InventoryItem;
import app.util.Counter;
import app.util.UiHelper;

public class CollectionFragment extends BaseFragment {

    private DataSource dataSource;
    private View allCardsView;
    /**
     * True lists every badge. False lists only badges with a count of 0.
     */
    private boolean showAll = true;

    /**
     * Supplies the collection data. CollectionScreen implements it.
     */
    public interface DataSource {
        NationIndex getCollection();
        List getOwnedCards();
        List getAllCards();
    }

    public static CollectionFragment newInstance (DataSource dataSource) {
        CollectionFragment result = new CollectionFragment();
        result.dataSource = dataSource;
        return result;
    }

    /**
     * Counts owned items by club id, then walks every known badge. sum counts all badges and own
     * counts those with at least one copy. Example: an inventory with clubs 5, 5 and 9, and badges
     * 5, 7 and 9, gives counts 2, 0 and 1, with own 2 and sum 3. With showAll off, only badge 7 is
     * listed.
     */
    private List loadEntries() {
        List result = new ArrayList();
        Counter counter = new Counter();
        List packItems = dataSource.getOwnedCards();
        for (InventoryItem packItem : (List<InventoryItem>) packItems) {
            counter.increment(packItem.club.id);
        }
        int sum = 0;
        int own = 0;
        List sets = dataSource.getAllCards();
        for (RareCardInfo set : (List<RareCardInfo>) sets) {
            int count = counter.getCount(set.id);
            sum ++;
            if (count != 0) own++;
            // Unless all are shown, only badges not owned yet are listed
            if (count == 0 || showAll) {
                SetEntry entry = new SetEntry();
                entry.set = set;
                entry.count = count;
                result.add(entry);
            }
        }
        // The toggle is hidden when nothing or everything is owned. In those cases filtering would
        // show the same list or an empty one.
        if (own == 0 || sum == own) {
            allCardsView.setVisibility(View.GONE);
        } else {
            allCardsView.setVisibility(View.VISIBLE);
        }
        TextView info = (TextView) rootView.findViewById(R.id.info);
        CollectionBookFragment.setProgressText(info, own, sum, activity.getString(R.string.badges));


        return result;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup)inflater.inflate(R.layout.collection_book_layout, parent, false);
    }

    @Override
    public void setUpContent() {
        ((TextView) rootView.findViewById(R.id.info)).setText(R.string.badges);
        allCardsView = rootView.findViewById(R.id.all_cards);
        final ImageView icon = (ImageView) rootView.findViewById(R.id.icon);
        refreshGrid();
        allCardsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filled icon marks the filtered view. Each toggle rebuilds the grid with a
                // new adapter.
                showAll = !showAll;
                icon.setImageResource(showAll ? R.drawable.menu_icon_2 : R.drawable.menu_icon_2_filled_white);
                refreshGrid();
            }
        });
    }

    public void refreshGrid() {
        GridView grid = (GridView) rootView.findViewById(R.id.gridview);
        List entries = loadEntries();
        // The list is sorted before it is handed to the adapter, so the adapter and the click
        // listener share one order.
        Collections.sort(entries, new SetComparator());
        if (grid != null) {
            UiHelper.setGridColumns(activity, grid);
            grid.setAdapter(new CollectionAdapter(entries, activity, layoutInflater, dataSource.getCollection(), grid));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                    // entries is the same sorted list the adapter shows, so position i is the
                    // tapped cell's entry.
                    final SetEntry entry = (SetEntry) entries.get(i);
                    final View v = view;
                    showUnlockDialog(entry.set, new MarketController.OnBuyDone() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                v.setAlpha(1.0f);
                                // The entry is changed in place and the adapter is notified, so
                                // the cell redraws with the new count. loadEntries is called only
                                // for its side effects on the progress text and the toggle, and
                                // its returned list is discarded. A badge that has just become
                                // owned stays listed until the next refreshGrid.
                                entry.count ++;
                                ((BaseAdapter)grid.getAdapter()).notifyDataSetChanged();
                                loadEntries();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The callback only ever receives true, from the Runnable handed to BadgeCardItem. No path
     * here calls it with false.
     */
    public void showUnlockDialog(RareCardInfo team, final MarketController.OnBuyDone onBuyCallback) {
        BadgeCardItem item = new BadgeCardItem((MainActivity)activity, team, new Runnable() {
            @Override
            public void run() {
                onBuyCallback.onResult(true);
            }
        });
        item.setTradeable(true);
        item.setPending(true);
        FullScreenDialogFragment.show(item, CollectionFragment.this);
    }
}
