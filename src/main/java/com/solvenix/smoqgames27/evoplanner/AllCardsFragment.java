/*
 * Shows a filterable grid of cards supplied by an AllCardsHost and turns taps into either a
 * multi-card selection or a single pick. setUpContent builds the grid through refreshGrid, then
 * wires a CollectionFilterPanel. Each change in the panel's state pushes the host's newly filtered
 * card list into the existing adapter and recomputes the column count from the filter's zoom. The
 * host owns every piece of data and every rule: which cards are available, which are owned, the
 * selection limit, and what a pick does.
 */
package com.solvenix.smoqgames27.evoplanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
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

public class AllCardsFragment extends BaseFragment {

    /**
     * Created in setupAdapter and stays null until a grid view exists. Both the filter panel
     * callback and getSelectedCards read it.
     */
    private TradeAdapter adapter;

    /**
     * The host goes into a plain field rather than into fragment arguments, so only this instance
     * knows it.
     */
    public static AllCardsFragment newInstance(AllCardsHost host) {
        AllCardsFragment fragment = new AllCardsFragment();
        fragment.host = host;
        return fragment;
    }

    private AllCardsHost host;

    public interface AllCardsHost {
        SquadManager getCardStore();

        List getSelectedCards();

        Set getOwnedSet();

        List getAvailableCards();

        FilterStats getCardList();

        CardFilter getDeck();

        boolean isSelectable();

        boolean isMultiSelect();

        int getUsedCount();

        int getMaxCards();

        void pick(PlayerCard item);

        List getAllCards();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup container2 = (ViewGroup) inflater.inflate(R.layout.fragment_allcards, container, false);
        return container2;
    }

    private GridView gridView;

    @Override
    public void setUpContent() {
        // A fragment recreated by the framework has no host, so there is nothing to show.
        if (host == null) {
            return;
        }

        // When the host accepts picks, the additional-filters button is removed from view.
        if (host.isSelectable()) {
            rootView.findViewById(R.id.additional_filters_button).setVisibility(View.GONE);
        }


        gridView = (GridView) rootView.findViewById(R.id.gridview);

        // Runs before the filter panel is created because the panel's onStateChanged writes into
        // the adapter that this call builds.
        refreshGrid();

        rootView.findViewById(R.id.button1).setVisibility(View.GONE);
        rootView.findViewById(R.id.button2).setVisibility(View.GONE);

        CollectionFilterPanel collectionFilterPanel = new CollectionFilterPanel(activity, rootView, new CollectionFilterPanel.PanelHost() {
            @Override
            public void refreshGrid() {
            }

            @Override
            public CardFilter getOptions() {
                return host.getDeck();
            }

            @Override
            public void onStateChanged() {
                adapter.setItems(host.getAvailableCards());
                UiHelper.setGridColumnsWithExtra(activity, gridView, host.getDeck().getZoom());
                adapter.notifyDataSetChanged();
            }

            @Override
            public FilterStats getSourceProvider() {
                return host.getCardList();
            }
        });
        collectionFilterPanel.onShown();

        collectionFilterPanel.initFilters();
        collectionFilterPanel.setPlayerList(host.getAllCards());
        collectionFilterPanel.applyStateToViews();

        // Hiding the additional filters is handed to runOnRootLayout instead of being done at
        // once.
        runOnRootLayout(() -> collectionFilterPanel.hideAdditionalFilters());
    }

    /**
     * Relies on refreshGrid having built the adapter first.
     */
    public Set getSelectedCards() {
        return adapter.getSelectedCards();
    }

    /**
     * Builds a brand-new adapter on each call, so any selection lives only in that adapter. In
     * multi-select mode it is re-seeded from the host's selected cards. Does nothing until
     * setUpContent has found the grid.
     */
    public void setupAdapter() {
        if (gridView != null) {
            UiHelper.setGridColumnsWithExtra(activity, gridView, host.getDeck().getZoom());

            adapter = new TradeAdapter(host.getAvailableCards(), host.getOwnedSet(), activity, host.getCardStore(), gridView);
            if (host.isMultiSelect()) {
                adapter.setSelectedCards(host.getSelectedCards());
            }

            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView parent, final View v,
                                        final int position, long id) {
                    final PlayerCard item = (PlayerCard) adapter.getItem(position);
                    if (host.isMultiSelect()) {
                        Set selectedCards = adapter.getSelectedCards();
                        // a new card may only be selected while the limit is not reached
                        if (selectedCards.contains(item) || (selectedCards.size() + host.getUsedCount() < host.getMaxCards())) {
                            adapter.toggleSelection(v, item);
                        } else {
                            ToastMessage.fromText(activity, "Max cards: " + host.getMaxCards(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (host.isSelectable()) {
                        host.pick(item);
                    }
                }
            });
        }

    }

    public void refreshGrid() {
        setupAdapter();
    }

}
