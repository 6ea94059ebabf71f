/*
 * Shows the player's cards on sale in a grid. Sales arrive through setSales and the views through
 * bindViews, in either order, and the salesLoaded and viewReady flags let whichever comes second
 * trigger rebuildList. rebuildList joins sales to inventory cards by item guid and drops sales
 * that match club items. It adds the remaining sales by card id, sorts sold entries first, then
 * installs the adapter and click listener. removeSale edits the same list that the adapter and
 * MySaleClickListener read.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solvenix.smoqgames27.app.OpenPackApplication;
import com.solvenix.smoqgames27.market.model.MySaleItem;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.game.AppManager;
import app.game.MainActivity;
import app.game.BaseFragment;

import app.model.CardRepository;

import app.packs2.CardValues;
import app.packs2.InventoryItem;
import app.packs2.SquadManager;

import app.util.UiHelper;

public class MySalesFragment extends BaseFragment {

    private boolean viewReady = false;
    private boolean salesLoaded;
    private GridView gridView;
    private TextView waitingText;
    private CardRepository cardLookup;
    private Collection<MySaleItem> pendingSales;
    MainActivity host;
    protected OpenPackApplication app;
    List saleItems;
    private SquadManager marketData;

    final void removeSale(MyCardItem item) {
        // Removes the entry by equality from the list that backs the adapter, then notifies it so
        // the grid redraws without a full rebuild.
        this.saleItems.remove(item);
        ((BaseAdapter) this.gridView.getAdapter()).notifyDataSetChanged();
    }

    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = (ViewGroup) inflater.inflate(R.layout.market_my_on_sale_cards_layout, container, false);
        this.host = (MainActivity) this.getActivity();
        this.app = (OpenPackApplication) this.getContext().getApplicationContext();
        AppManager data = host.getOpenPackComponent();
        // The card repository and inventory are taken from the host component here, before
        // setUpContent, and rebuildList reads both.
        this.cardLookup = data.getTeams();
        this.marketData = data.getInventory();
        return rootView;
    }

    @Override
    protected void setUpContent() {
        this.bindViews();
    }

    public void bindViews() {
        this.gridView = (GridView) this.rootView.findViewById(R.id.gridview);
        this.waitingText = (TextView) this.rootView.findViewById(R.id.waiting_text_view);
        // If sales arrived before the views existed, the deferred rebuild happens now.
        if (this.salesLoaded) {
            this.rebuildList();
        }

        this.viewReady = true;
    }

    public void setSales(Collection<MySaleItem> sales) {
        // Stored even when the views are not ready, so bindViews can build the list later.
        this.pendingSales = sales;
        this.salesLoaded = true;
        if (this.viewReady) {
            this.rebuildList();
        }

    }

    public void rebuildList() {
        // A null sales collection only sets the no-cards text; the grid is left as it is.
        if (this.pendingSales == null) {
            this.waitingText.setText(R.string.no_cards);
        } else if (this.gridView != null) {
            this.saleItems = new ArrayList();
            // Keyed by itemGuid; if two sales share a guid, the later one overwrites the earlier.
            Map<String, MySaleItem> salesMap = new HashMap();

            for (MySaleItem mySaleIte : this.pendingSales) {
                salesMap.put(mySaleIte.itemGuid, mySaleIte);
            }

            Iterator iterator = this.marketData.getCards().iterator();

            CardValues inventoryItem;
            while (iterator.hasNext()) {
                inventoryItem = (CardValues) iterator.next();
                MyCardItem myCardItem;
                // An inventory card whose label equals a sale guid becomes an entry with that card
                // as offer and the sale price as quantity. The guid is then removed so the
                // leftover pass cannot add it twice.
                if (salesMap.containsKey(inventoryItem.label)) {
                    myCardItem = new MyCardItem();
                    myCardItem.card = inventoryItem.card;
                    myCardItem.offer = inventoryItem;
                    myCardItem.quantity = ((MySaleItem) salesMap.get(inventoryItem.label)).price;
                    myCardItem.label = inventoryItem.label;
                    myCardItem.selected = ((MySaleItem) salesMap.get(inventoryItem.label)).buyerUid != null;
                    this.saleItems.add(myCardItem);
                    salesMap.remove(inventoryItem.label);
                }
            }

            iterator = this.marketData.getClubItems().iterator();

            while (iterator.hasNext()) {
                InventoryItem clubItem = (InventoryItem) iterator.next();
                // Sales whose guid equals a club item's amount as text are dropped; a club item
                // with amount 42 removes key "42".
                salesMap.remove(String.valueOf(clubItem.amount));
            }

            iterator = salesMap.entrySet().iterator();

            // Leftover sales have no inventory card: the card is looked up by itemId, offer is
            // null, and the sale is skipped when the lookup returns null.
            while (iterator.hasNext()) {
                Map.Entry<String, MySaleItem> entry = (Map.Entry) iterator.next();
                int cardId = ((MySaleItem) entry.getValue()).itemId;
                MyCardItem myCardItem = new MyCardItem();
                myCardItem.card = this.cardLookup.getCard(cardId);
                myCardItem.label = (String) entry.getKey();
                myCardItem.quantity = ((MySaleItem) entry.getValue()).price;
                myCardItem.offer = null;
                if (myCardItem.card != null) {
                    this.saleItems.add(myCardItem);
                }
            }

            // An empty result only sets the text; the grid's visibility is not changed here.
            if (this.saleItems.isEmpty()) {
                this.waitingText.setText(R.string.no_cards);
            } else {
                this.gridView.setVisibility(View.VISIBLE);
                this.waitingText.setVisibility(View.GONE);
                // Sold entries go first. Collections.sort is stable, so the rest keep build order:
                // inventory matches, then leftover sales in HashMap order.
                Collections.sort(this.saleItems, new Comparator() {
                    private int compareSelected(MyCardItem item1, MyCardItem item2) {
                        if (item1.selected && !item2.selected) {
                            return -1;
                        } else {
                            return !item1.selected && item2.selected ? 1 : 0;
                        }
                    }

                    public int compare(Object object, Object object1) {
                        return this.compareSelected((MyCardItem) object, (MyCardItem) object1);
                    }
                });
                UiHelper.setGridColumns(this.activity, this.gridView);
                this.gridView.setAdapter(new MySaleCardAdapter(this.saleItems, this.host, this.marketData, this.gridView));
                this.gridView.setOnItemClickListener(new MySaleClickListener(this));
            }
        }
    }

}
