/*
 * Lets the player pick cards from a TradeSource for a trade, limited by a count and by a rating
 * balance. setUpContent finds the views and calls setupViews. setupViews loads the cards into a
 * fresh CardSelectionAdapter, wires the add button to return the selection through setSelection
 * and builds the filter panel. Each filter change reloads the cards and replaces the adapter, so
 * the selection starts empty again. Without a TradeSource, which only newInstance sets, the
 * content is never set up.
 */
package app.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Set;

import app.game.BaseFragment;
import app.game.OneShotClickListener;

import app.cards2.CardFilter;
import app.cards2.FilterStats;
import app.cards2.CollectionFilterPanel;

import app.packs2.CardValues;

import app.ui2.ToastMessage;

import app.util.UiHelper;

public class ItemSelectionFragment extends BaseFragment {
    private CardSelectionAdapter adapter;
    private GridView gridView;
    private TextView addButton;
    private TradeSource tradeSource;
    private int maxItems;
    private CollectionFilterPanel cardPanel;
    private List<CardValues> cards;

    private void setupViews() {
        // maxItems is read only once, so later changes to the source's limit are not picked up.
        maxItems = tradeSource.getMaxSelection();
        addButton.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The adapter field is read at click time, so after a filter reload the new
                // adapter's set is handed over; the set itself is passed, not a copy.
                tradeSource.setSelection(adapter.getSelected());
            }
        });

        TextView emptyText = rootView.findViewById(R.id.no_cards_text);

        loadCards();

        updateAddButton();

        setupPanel();

        // This empty check runs only once; a later filter change that empties the list does not
        // switch to the empty-text view.
        if (cards.size() == 0) {
            addButton.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.no_cards);
        } else {
            gridView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    // Uses the fragment's cards field, which loadCards always replaces together
                    // with the adapter's list.
                    CardValues card = cards.get(position);

                    // Deselecting is always allowed; the count and balance checks apply only to
                    // additions. With maxItems 10 and 10 cards selected, an eleventh tap shows the
                    // limit toast. toggleCard still skips unselectable cards, so tapping one
                    // changes nothing.
                    if (adapter.isSelected(card)) {
                        adapter.toggleCard(view, card);
                        updateAddButton();
                    } else {
                        if (adapter.getSelected().size() >= maxItems) {
                            ToastMessage.fromText(activity, activity.getString(R.string.max_10_items, maxItems), Toast.LENGTH_SHORT).show();
                        } else {
                            // Each card's own rating is compared with getBalance(). With a balance
                            // of 100, a card rated 100 is added and one rated 101 is silently
                            // ignored.
                            if (card.card.rating <= tradeSource.getBalance()) {
                                adapter.toggleCard(view, card);
                                updateAddButton();
                            }
                        }
                    }
                }
            });
        }
    }

    private void setupPanel() {
        cardPanel = new CollectionFilterPanel(activity, rootView, new CollectionFilterPanel.PanelHost() {
            @Override
            public CardFilter getOptions() {
                return tradeSource.getDeck();
            }

            @Override
            public void onStateChanged() {
                // Rebuilding the adapter drops the current selection, so the button label goes
                // back to a count of 0.
                loadCards();
                updateAddButton();
            }

            @Override
            public FilterStats getSourceProvider() {
                return tradeSource.getPanelProvider();
            }

            @Override
            public void refreshGrid() {
            }
        });
        cardPanel.initFilters();
        cardPanel.setPlayerList(tradeSource.getFilter());
        cardPanel.applyStateToViews();

        runOnRootLayout(() -> cardPanel.hideAdditionalFilters());
    }

    public static ItemSelectionFragment newInstance(TradeSource tradeSource) {
        ItemSelectionFragment fragment = new ItemSelectionFragment();
        fragment.tradeSource = tradeSource;
        return fragment;
    }

    private void updateAddButton() {
        addButton.setText(activity.getString(R.string.add_selected_item, adapter.getSelected().size()));
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_trade_item_selection, parent, false);
    }

    @Override
    public void setUpContent() {
        // Without a source, for example when the fragment was not built through newInstance, the
        // layout is left unfilled.
        if (tradeSource == null) {
            return;
        }
        gridView = rootView.findViewById(R.id.gridview);
        rootView.findViewById(R.id.button0).setVisibility(View.GONE);
        rootView.findViewById(R.id.button1).setVisibility(View.GONE);
        addButton = rootView.findViewById(R.id.add_skins);
        gridView.setNumColumns(tradeSource.getColumnCount());
        rootView.findViewById(R.id.trading_help).setVisibility(View.GONE);
        rootView.findViewById(R.id.selection_info).setVisibility(View.GONE);

        setupViews();
    }

    /**
     * Also called on every filter change. Each call reapplies the deck's zoom to the grid and
     * installs a new adapter with selection enabled and an empty set.
     */
    public void loadCards() {
        cards = tradeSource.getCards();
        UiHelper.setGridColumnsWithExtra(activity, gridView, tradeSource.getDeck().getZoom());

        adapter = new CardSelectionAdapter(gridView, cards, activity, layoutInflater);
        adapter.enableSelection();
        gridView.setAdapter(adapter);
    }

    /**
     * getMaxSelection caps how many cards may be picked, getBalance caps each card's rating, and
     * setSelection receives the chosen set when the add button is pressed.
     */
    public interface TradeSource {
        int getMaxSelection();

        int getColumnCount();

        List<CardValues> getCards();
        List<CardValues> getFilter();

        CardFilter getDeck();

        void setSelection(Set<CardValues> selected);

        int getBalance();

        FilterStats getPanelProvider();
    }
}
