package app.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Set;

import app.cards2.CardFilter;
import app.cards2.CollectionFilterPanel;
import app.cards2.FilterStats;
import app.game.BaseFragment;
import app.model.PlayerCard;
import app.packs2.SquadManager;
import app.trade.TradeAdapter;
import app.ui2.ToastMessage;
import app.util.UiHelper;

/**
 * Fragment that lets users browse and filter the full player collection
 * in a scrollable grid with a filter panel.
 *
 */
public class CardsFragment extends BaseFragment {

    /**
     * Assigned only in newInstance, so the fragment must be created through it.
     */
    private CardsFragmentHost host;

    /** Adapter backing the player grid and handling selection state. */
    private TradeAdapter adapter;

    /** Grid that renders the player cards in columns. */
    private GridView gridView;

    /**
     * Host contract for supplying data and callbacks for the cards page.
     * Implementations bridge the UI with the underlying game state.
     */
    public interface CardsFragmentHost {
        /** Returns the squad manager passed to the grid adapter. */
        SquadManager getDeckState();

        /** Returns the cards that seed the selection in multi-select mode. */
        List getCards();
        /** Returns the filtered and sorted list of cards shown in the grid. */
        List getFilteredCards();
        /** Returns a snapshot of deck stats used by the filter UI. */
        FilterStats getDeckSnapshot();
        /** Returns the filter/criteria object used to refine the collection. */
        CardFilter getCardCollection();
        /** True if clicking a card should route through a pick-listener. */
        boolean isPickListenerSet();
        /** Optional background drawable resource id for theming. */
        Integer getBackgroundResId();
        /** Called when a card is picked from the grid in listener mode. */
        void onCardPicked(PlayerCard card);
        /** Returns the full player list prior to filtering. */
        List getAllCards();
        /** Maximum selectable cards when in multi-select mode. */
        int getMaxCards();
        /** Baseline selection count added to the grid's selection in multi-select mode. */
        int getSelectedCount();
        /** True when multi-select mode is enabled. */
        boolean isMultiSelect();

        /** Owned ids passed to the grid adapter. */
        Set getDeckCardSet();
    }

    public static CardsFragment newInstance(CardsFragmentHost host) {
        CardsFragment fragment = new CardsFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false so the inflated layout itself is returned, with container
        // supplying only layout params.
        return (ViewGroup) inflater.inflate(R.layout.fragment_allcards, container,
                                            false);
    }

    @Override
    public void setUpContent() {
        ImageView img = rootView.findViewById(R.id.background);
        Integer backgroundResId = host.getBackgroundResId();
        // A null id leaves the layout's own background in place.
        if (backgroundResId != null) {
            img.setImageResource(backgroundResId);
        }
        if (host.isPickListenerSet()) {
            // In pick mode the extra filters button is removed from view.
            rootView.findViewById(R.id.additional_filters_button).setVisibility(View.GONE);
        }
        // gridView must be set before refreshGrid, because setupAdapter returns early while it is
        // null and the panel's refresh below needs the adapter.
        gridView = rootView.findViewById(R.id.gridview);
        refreshGrid();

        rootView.findViewById(R.id.button1).setVisibility(View.GONE);
        rootView.findViewById(R.id.button2).setVisibility(View.GONE);

        CollectionFilterPanel panel = new CollectionFilterPanel(activity, rootView,
                                                                new CollectionFilterPanel.PanelHost() {
            @Override
            public CardFilter getOptions() {
                return host.getCardCollection();
            }

            @Override
            public void refreshGrid() {
                // Rebind the filtered set and update the grid columns for the new criteria.
                adapter.setItems(host.getFilteredCards());
                // The column count depends on the exclude-owned flag, so it is recomputed on every
                // filter change.
                UiHelper.setGridColumnsWithExtra(activity, gridView, host.getCardCollection().getZoom());
                // Notify after setItems so the grid redraws with the new list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public FilterStats getSourceProvider() {
                return host.getDeckSnapshot();
            }

            @Override
            public void onStateChanged() {

            }
        });
        panel.onShown();
        panel.initFilters();
        panel.setPlayerList(host.getAllCards());
        panel.applyStateToViews();
        // Runs after the root has been laid out, not during setup.
        runOnRootLayout(() -> panel.hideAdditionalFilters());
    }

    /**
     * Exposes the current selection in multi-select mode.
     * @return set of selected cards.
     */
    public Set getSelectedCards() {
        // Valid only after setUpContent has built the adapter; before that adapter is null.
        return adapter.getSelectedCards();
    }

    /**
     * Initializes the adapter wiring for the grid and attaches the click handler.
     */
    public void setupAdapter() {
        // Does nothing until setUpContent has assigned gridView.
        if (gridView == null) return;
        UiHelper.setGridColumnsWithExtra(activity, gridView, host.getCardCollection().getZoom());
        // Bind the current filtered and sorted card set, attach adapter to the grid
        adapter = new TradeAdapter(host.getFilteredCards(),
                                   host.getDeckCardSet(),
                                   activity, host.getDeckState(), gridView);
        // A new adapter is built on every call, so each rebuild resets the selection to
        // host.getCards() and drops earlier toggles.
        if (host.isMultiSelect()) {
            // Seed the initial selection
            adapter.setSelectedCards(host.getCards());
        }
        gridView.setAdapter(adapter);
        // Click behavior differs by mode:
        // - multi-select: enforce maxCards cap and toggle selection
        // - listener mode: forward the chosen card to the host
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int position, final long id) {
                // The position indexes the adapter's current item list.
                PlayerCard card = (PlayerCard) adapter.getItem(position);
                if (host.isMultiSelect()) {
                    Set<PlayerCard> selected = adapter.getSelectedCards();
                    // Selected cards can always be deselected; a new one is refused once selected
                    // plus baseline reaches the cap, e.g. 3 selected + 2 baseline with a max of 5
                    // blocks a sixth.
                    if (!selected.contains(card) && selected.size() + host.getSelectedCount() >= host.getMaxCards()) {
                        ToastMessage.fromText(activity, "Max cards: " + host.getMaxCards(),
                                               Toast.LENGTH_SHORT).show();
                        return;
                    }
                    adapter.toggleSelection(view, card);
                } else if (host.isPickListenerSet()) {
                    host.onCardPicked(card);
                }
            }
        });
    }

    /**
     * Rebinds the grid with recalculated column count and refreshed filtered items.
     */
    public void refreshGrid() {
        // Replaces the adapter, so selection held by the old one is lost.
        setupAdapter();
    }
}
