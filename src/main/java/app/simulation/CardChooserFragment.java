/*
 * Shows a grid of player cards supplied by a CardChooserCallbacks controller and lets the user
 * pick one, with a filter panel above the grid. The controller owns all the data: getCards gives
 * the list to show, getPackSource gives the filter state the panel edits, and getCardSource gives
 * the statistics the panel reads. When the panel reports a state change, the grid is rebuilt from
 * a fresh getCards call. A tap passes the card to onCardPicked only while canPick returns true,
 * and setTimer fills a timer label once the content has been set up.
 */
package app.simulation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.util.UiHelper;

import app.model.PlayerCard;

import app.game.BaseFragment;

import app.packs2.SquadManager;

import app.market.CardGridAdapter;

import app.cards2.CardFilter;
import app.cards2.CollectionFilterPanel;
import app.cards2.FilterStats;

public class CardChooserFragment extends BaseFragment {

    /**
     * Contract the hosting screen implements; the fragment keeps no card data of its own and asks
     * through this interface on every grid rebuild.
     */
    public interface CardChooserCallbacks {

        SquadManager getDeckOptions();
        List getCards();
        FilterStats getCardSource();

        CardFilter getPackSource();
        boolean canPick();
        void onCardPicked(PlayerCard card);

        List getSelectedCards();
    }

    private GridView gridView;
    private List cards;

    private CardChooserCallbacks controller;
    private TextView timerView;

    /**
     * The controller is stored directly on the instance, so the fragment must be created through
     * this method before it is shown.
     */
    public static Fragment newInstance(CardChooserCallbacks controller) {
        CardChooserFragment fragment = new CardChooserFragment();
        fragment.controller = controller;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_pack_and_play_card_chooser, parent, false);
    }

    @Override
    public void setUpContent() {
        gridView = rootView.findViewById(R.id.gridview);
        // The grid is filled before the filter panel is built, using whatever filter state the
        // controller already holds.
        reloadGrid();

        View firstRow = rootView.findViewById(R.id.first_row);


        firstRow.setVisibility(View.GONE);

        timerView = rootView.findViewById(R.id.play_timer);

        CollectionFilterPanel filterPanel = new CollectionFilterPanel(activity, rootView, new CollectionFilterPanel.PanelHost() {

            @Override
            public CardFilter getOptions() {
                return controller.getPackSource();
            }

            @Override
            public void refreshGrid() {
            }

            @Override
            public void onStateChanged() {
                populateGrid();
            }

            @Override
            public FilterStats getSourceProvider() {
                return controller.getCardSource();
            }
        });
        filterPanel.onShown();
        filterPanel.initFilters();

        filterPanel.setPlayerList(controller.getSelectedCards());
        filterPanel.applyStateToViews();

        // Runs once the root layout has been reached, after the panel state has been applied
        // above.
        runOnRootLayout(() -> {
           filterPanel.hideAdditionalFilters();
        });
    }


    public void populateGrid() {
        // The list is kept in the field so the click handler indexes the same list the adapter was
        // given; each rebuild replaces both together.
        cards = controller.getCards();

        if (gridView != null) {
            UiHelper.setGridColumns(activity, gridView);
            // A new adapter is created on every rebuild instead of updating the old one.
            gridView.setAdapter(new CardGridAdapter(cards, activity, controller.getDeckOptions(), gridView));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView parent, View v, int position, long id) {
                    PlayerCard card = (PlayerCard) cards.get(position);
                    // The tap is ignored while the controller refuses picks.
                    if (controller.canPick()) {
                        controller.onCardPicked(card);
                    }
                }
            });
        }
    }

    public void reloadGrid() {
        populateGrid();
    }

    public void setTimer(String timerText) {
        // Before setUpContent has run there is no label, so the text is dropped; otherwise each
        // call makes the label visible and sets its text.
        if (timerView != null) {
            timerView.setVisibility(View.VISIBLE);
            timerView.setText(timerText);
        }
    }
}
