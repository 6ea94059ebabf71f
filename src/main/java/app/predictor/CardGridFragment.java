/*
 * Shows a grid of player cards taken from a GridHost and attaches a collection filter panel whose
 * state changes rebuild the grid. setUpContent looks up the grid view, fills it once, trims the
 * filter buttons and then wires the panel to the host's filter settings, stats and visible cards.
 * Each rebuild replaces the adapter and the click listener, and the listener indexes the same list
 * the adapter was built from. A tap passes the card to the host only while the host allows
 * selection.
 */
package app.predictor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.cards2.CardFilter;
import app.cards2.CollectionFilterPanel;
import app.cards2.FilterStats;
import app.game.BaseFragment;
import app.market.CardGridAdapter;
import app.model.PlayerCard;
import app.packs2.SquadManager;

public class CardGridFragment extends BaseFragment {
    /**
     * Set only through newInstance; every lookup in this fragment goes through it.
     */
    private GridHost host;
    /**
     * Raw list fetched on each populateGrid; the click listener reads position i from it, so it
     * must match the adapter's list.
     */
    private List cards;
    private GridView gridView;

    public static Fragment newInstance(GridHost horHeaderHost) {
        CardGridFragment alBuyerFragment = new CardGridFragment();
        alBuyerFragment.host = horHeaderHost;
        return alBuyerFragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parentView) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_allcards, parentView,
                false);
        return layout;
    }

    @Override
    public void setUpContent() {
        // Looked up before reloadGrid, because populateGrid does nothing while gridView is still
        // null.
        gridView = rootView.findViewById(R.id.gridview);
        ImageView background = rootView
                .findViewById(R.id.background);
        background.setImageResource(host.getBackgroundRes());

        reloadGrid();

        ViewGroup additionalView = rootView.findViewById(R.id.additional_filters);
        // The first three extra filter buttons are always hidden here; button5 is hidden only when
        // the host reports it is dismissed.
        additionalView.findViewById(R.id.button0).setVisibility(View.GONE);
        additionalView.findViewById(R.id.button1).setVisibility(View.GONE);
        additionalView.findViewById(R.id.button2).setVisibility(View.GONE);
        if (host.isDismissed()) {
            additionalView.findViewById(R.id.button5).setVisibility(View.GONE);
        }
        CollectionFilterPanel collectionFilterPanel = new CollectionFilterPanel(activity,
                rootView, new CollectionFilterPanel.PanelHost() {
            @Override
            public CardFilter getOptions() {
                return host.getSettings();
            }

            // Every filter change rebuilds the grid from scratch through populateGrid.
            @Override
            public void onStateChanged() {
                populateGrid();
            }

            @Override
            public FilterStats getSourceProvider() {
                return host.getCardItems();
            }

            // Left empty because rebuilding is already driven by onStateChanged.
            @Override
            public void refreshGrid() {
            }
        });

        collectionFilterPanel.onShown();
        collectionFilterPanel.initFilters();
        // The panel receives the host's visible cards after its filters are initialised and before
        // its state is applied to the views.
        collectionFilterPanel.setPlayerList(host.getVisibleCards());
        collectionFilterPanel.applyStateToViews();
        final CollectionFilterPanel fc = collectionFilterPanel;
        runOnRootLayout(() -> fc.hideAdditionalFilters());
    }

    public void populateGrid() {
        cards = host.getCards();
        if (gridView != null) {
            // Column count is read again on each rebuild, so a host value that changes, such as a
            // zoom setting, takes effect on the next filter change.
            gridView.setNumColumns(host.getColumnCount());
            // A new adapter is built on every rebuild rather than updating the old one.
            gridView.setAdapter(new CardGridAdapter(cards, activity, host.getHeader(), gridView));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The host's list must hold PlayerCard objects, or this cast throws.
                    PlayerCard playerCard = (PlayerCard) cards.get(i);
                    if (host.canSelect()) {
                        host.onCardSelected(playerCard);
                    }
                }
            });
        }
    }

    public void reloadGrid() {
        populateGrid();
    }

    /**
     * Everything the grid shows comes from here: getCards fills the grid, getVisibleCards feeds
     * the filter panel, getSettings and getCardItems back the panel's filters, and onCardSelected
     * receives taps.
     */
    public interface GridHost {
        SquadManager getHeader();

        List getCards();

        boolean canSelect();

        int getBackgroundRes();

        void onCardSelected(PlayerCard card);

        List getVisibleCards();

        boolean isDismissed();

        CardFilter getSettings();

        FilterStats getCardItems();


        int getColumnCount();
    }
}
