/*
 * Shows the player's market listings in a grid by merging the server's listings with the local
 * inventory. The listings can arrive before or after the view exists. setSaleItems and bindGrid
 * each check a flag that the other one sets, so refreshCards runs once both are ready.
 * refreshCards pairs each listing with an inventory item whose amount, as text, equals the
 * listing's guid. It then drops listings matching a local card's label, rebuilds the rest from the
 * club index by item id, and puts sold entries first. Finally it installs a ListingAdapter and a
 * CardClickListener. removeCard lets the click listener drop an entry and redraw the grid.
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
import java.util.List;
import java.util.Map;

import app.game.AppManager;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.model.RareCardIndex;
import app.packs2.CardValues;
import app.packs2.InventoryItem;
import app.packs2.SquadManager;
import app.util.UiHelper;

public class MySaleListFragment extends BaseFragment {

    /**
     * Package-visible so that CardClickListener can build dialogs with it.
     */
    MainActivity activity3;
    protected OpenPackApplication application;

    private Collection saleItems;
    /**
     * Tells "no reply yet" apart from a delivered null, which shows the empty message.
     */
    private boolean hasSaleItems;

    private RareCardIndex cardLookup;

    /**
     * Package-visible. CardClickListener reads it by grid position.
     */
    List cards;
    private SquadManager saleData;

    private GridView gridView;
    private TextView waitingTextView;
    /**
     * Becomes true only after bindGrid has found the views, so setSaleItems never refreshes
     * against views that have not been looked up.
     */
    private boolean viewReady = false;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        // cardLookup and saleData are resolved here, at view creation, so refreshCards can use
        // them later.
        rootView = (ViewGroup) inflater.inflate(R.layout.market_my_on_sale_cards_layout, container, false);

        activity3 = (MainActivity) getActivity();
        application = (OpenPackApplication) getContext().getApplicationContext();

        AppManager appManager = activity3.getOpenPackComponent();
        this.cardLookup = appManager.getClubsData();
        this.saleData = appManager.getInventory();

        return rootView;
    }

    @Override
    protected void setUpContent() {
        bindGrid();
    }

    public void bindGrid() {
        this.gridView = (GridView) rootView.findViewById(R.id.gridview);
        this.waitingTextView = (TextView) rootView.findViewById(R.id.waiting_text_view);

        // Listings that arrived before the view existed are shown now.
        if(hasSaleItems) {
            refreshCards();
        }
        viewReady = true;
    }

    public void setSaleItems(Collection<MySaleItem> result) {
        this.saleItems = result;
        this.hasSaleItems = true;
        if(viewReady) {
            refreshCards();
        }
    }

    public void refreshCards() {
        // A null collection, which any failed request produces, shows the empty message and leaves
        // the grid untouched.
        if(this.saleItems == null) {
            this.waitingTextView.setText(R.string.no_cards);
            return;
        }

        if(this.gridView != null) {
            cards = new ArrayList<>();

            // Keyed by guid, so a guid that appears twice in the reply keeps only its last
            // listing.
            Map<String, MySaleItem> activeItems = new HashMap<>();
            for(MySaleItem item : (Collection<MySaleItem>) saleItems) {
                activeItems.put(item.itemGuid, item);
            }

            for(InventoryItem item : (List<InventoryItem>) this.saleData.getClubItems()) {
                // An inventory item matches a listing when its amount, as text, equals the
                // listing's guid; for example, amount 123 matches guid "123". Each match is
                // removed so that it is used only once.
                String key = String.valueOf(item.amount);
                if(activeItems.containsKey(key)) {
                    MarketCardItem cardItem = new MarketCardItem();
                    cardItem.card = item.club;
                    cardItem.lowestPrice = item.amount;
                    cardItem.price = activeItems.get(key).price;
                    cardItem.label = key;

                    MySaleItem ai = activeItems.get(key);
                    // A buyer uid marks the listing as sold. Sold entries are sorted to the front
                    // and open a points-only dialog.
                    boolean sold = ai.buyerUid != null;
                    cardItem.ticked = sold;

                    cards.add(cardItem);
                    activeItems.remove(key);
                }
            }

            // Listings whose guid equals a local card's label are dropped from the remaining set.
            for(CardValues item : (List<CardValues>) this.saleData.getCards()) {
                activeItems.remove(item.label);
            }

            for(Map.Entry<String, MySaleItem> entry : activeItems.entrySet()) {
                int itemId = entry.getValue().itemId;
                MarketCardItem cardItem = new MarketCardItem();
                // Leftover listings are rebuilt from the club index by item id, and ids missing
                // from the index give null and are skipped. Because their lowestPrice is null, the
                // click dialog for an unsold one is sellable at price 0.
                cardItem.card =  this.cardLookup.getById(itemId);
                cardItem.label = entry.getKey();
                cardItem.price = activeItems.get(cardItem.label).price;
                cardItem.lowestPrice = null;

                if(cardItem.card != null) {
                    cards.add(cardItem);
                }
            }

            if(cards.isEmpty()) {
                waitingTextView.setText(R.string.no_cards);
            } else {
                gridView.setVisibility(View.VISIBLE);
                waitingTextView.setVisibility(View.GONE);

                // Sold entries come first. The comparator treats all other pairs as equal, and
                // Collections.sort is stable, so each group keeps the order it was added in.
                Collections.sort(cards, new Comparator<MarketCardItem>() {
                    @Override
                    public int compare(MarketCardItem cardLeft, MarketCardItem cardRight) {
                        if(cardLeft.ticked && !cardRight.ticked) {
                            return -1;
                        }
                        if(!cardLeft.ticked && cardRight.ticked) {
                            return 1;
                        }
                        return 0;
                    }
                });

                UiHelper.setGridColumns(this.activity, gridView);
                // A new adapter and click listener are installed on every refresh.
                ListingAdapter adapter = new ListingAdapter(cards, this.activity3, activity3.getOpenPackComponent().getLeaguesData(), this.gridView);

                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new CardClickListener(this));
            }
        }
    }

    /**
     * Removes the entry from the shared list and redraws through whichever adapter the grid
     * currently holds.
     */
    final void removeCard(InventoryItem ii, MarketCardItem item) {
        cards.remove(item);
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }
}
