/*
 * Presents available cards in a grid so the player can tick some of them and save them as one set.
 * The caller passes in a `SelectionHost` through `newInstance`. `setUpContent` then finds the
 * views and calls `setupViews`, which builds the adapter through `refreshCards`, fills in the
 * summary and attaches a filter panel whose changes call `refreshCards` again. Each tap goes
 * through a limit check before it toggles the adapter. The "points/target" label and the button
 * caption are recomputed after each change. The add button hands a copy of the adapter's selected
 * set to `host.saveSelection`.
 */
package app.sbc2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.smoqgames.smoq27.R;

import app.cards2.CardFilter;
import app.cards2.CollectionFilterPanel;
import app.cards2.FilterStats;
import app.game.BaseFragment;
import app.packs2.CardValues;
import app.sbc.SbcChallenge;
import app.ui2.ToastMessage;
import app.util.AnimationHelper;
import app.util.UiHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressWarnings("ALL")
public class CardSelectionFragment extends BaseFragment {
    private SelectionHost host;
    private List cards;
    private GridView gridView;
    private CardSelectionAdapter cardAdapter;
    private TextView addButton;
    /**
     * Copied from the host once, in `setupViews`, and not re-read afterwards.
     */
    private int maxSelectable;
    private TextView pointsText;

    private CollectionFilterPanel helper;

    /**
     * Needs `cardAdapter` to exist, so it may only run after the first `refreshCards`.
     */
    private void updateSummary() {
        this.updatePointsText();
        this.addButton.setText(this.activity
                .getString(R.string.select_cards, cardAdapter.getSelectedCards().size()));
    }

    private void updatePointsText() {
        int points = this.getTotalPoints();
        int rating = this.host.getLimits().sortOrder;
        this.pointsText.setText(points + "/" + rating);
        // The label turns the accent colour once the target is met, e.g. 250/240; at 230/240 it
        // stays white.
        if (points >= rating) {
            this.pointsText.setTextColor(ContextCompat.getColor(this.activity, R.color.ColorAccent));
        } else {
            this.pointsText.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
        }

    }

    /**
     * Adds up `getFinalRating` over the selected set, including cards that were selected at the
     * start; an empty set gives 0.
     */
    private int getTotalPoints() {
        int total = 0;

        int points;
        // The loop body assigns `points`, and the update clause then adds it, so each card is
        // counted exactly once.
        for(Iterator iterator = cardAdapter.getSelectedCards().iterator(); iterator.hasNext(); total+= points) {
            CardValues card = (CardValues)iterator.next();
            points = card.card.getFinalRating();
        }

        return total;
    }

    private void setupViews() {
        this.maxSelectable = this.host.getMaxSelectable();
        this.addButton.setOnClickListener((v) -> {
            // A copy is saved, so later taps do not change the set the host received.
            this.host.saveSelection(new HashSet(this.cardAdapter.getSelectedCards()));
        });
        TextView infoView = (TextView) this.rootView.findViewById(R.id.no_cards_text);
        // Must come before `updateSummary`, which reads the adapter that this call creates.
        this.refreshCards();
        this.updateSummary();
        this.setupHelper();
        // The empty and non-empty views are chosen only here, so a later refresh from the filter
        // panel leaves them as they are.
        if (this.cards.size() == 0) {
            this.addButton.setVisibility(View.GONE);
            this.gridView.setVisibility(View.GONE);
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(R.string.no_cards);
        } else {

            this.gridView.setVisibility(View.VISIBLE);
            infoView.setVisibility(View.GONE);
            this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    CardValues card = (CardValues) CardSelectionFragment.this.cardAdapter.getItem(i);
                    // Removing a card is allowed even when the limit is reached.
                    if (CardSelectionFragment.this.cardAdapter.isSelected(card)) {
                        CardSelectionFragment.this.cardAdapter.toggleSelection(view, card);
                        CardSelectionFragment.this.updateSummary();
                    } else if (CardSelectionFragment.this.cardAdapter.getSelectedCards().size() >= CardSelectionFragment.this.maxSelectable) {
                        ToastMessage.fromText(CardSelectionFragment.this.activity, CardSelectionFragment.this.activity
                                .getString(R.string.max_10_items, CardSelectionFragment.this.maxSelectable), 0).show();
                    } else {
                        CardSelectionFragment.this.cardAdapter.toggleSelection(view, card);
                        CardSelectionFragment.this.updateSummary();
                        // The points label shakes after each added card while the total is at or
                        // above the target.
                        if (CardSelectionFragment.this.getTotalPoints() >= CardSelectionFragment.this.host.getLimits().sortOrder) {
                            AnimationHelper.shake(CardSelectionFragment.this.pointsText, CardSelectionFragment.this.pointsText.getHeight())
                                    .start();
                        }
                    }

                }
            });
        }
    }

    private void setupHelper() {
        this.helper = new CollectionFilterPanel(this.activity, this.rootView, new CollectionFilterPanel.PanelHost() {
            @Override
            public CardFilter getOptions() {
                return host.getProvider();
            }

            @Override
            public FilterStats getSourceProvider() {
                return host.getFilter();
            }

            @Override
            public void onStateChanged() {
                CardSelectionFragment.this.refreshCards();
            }

            @Override
            public void refreshGrid() {

            }
        });
        // The filters are set up, given the owned cards and then applied to the views, in that
        // order, before the extra filters are hidden after layout.
        this.helper.initFilters();
        this.helper.setPlayerList(host.getOwnedCards());
        this.helper.applyStateToViews();
        this.runOnRootLayout(() ->helper.hideAdditionalFilters());
    }

    public static CardSelectionFragment newInstance(SelectionHost host){
        CardSelectionFragment t = new CardSelectionFragment();
        t.host = host;
        return t;
    }




    public void refreshCards() {
        this.cards = this.host.getAvailableCards();
        UiHelper.setGridColumnsWithExtra(this.activity, this.gridView,
                this.host.getProvider().getZoom());
        if (this.cardAdapter == null) {
            // The selection starts as a copy of the host's initial cards, so ticking cards does
            // not change the host's list.
            HashSet selctedStarters = new HashSet(this.host.getInitialCards());
            this.cardAdapter = new CardSelectionAdapter(this.gridView,
                    this.cards, this.activity, this.layoutInflater, selctedStarters);
            this.gridView.setAdapter(this.cardAdapter);
        } else {
            // Later refreshes swap only the card list, so the selection survives a change of
            // filter.
            this.cardAdapter.setCards(this.cards);
            this.cardAdapter.notifyDataSetChanged();
        }

        this.updateSummary();
    }

    public void resetSelection() {
        // Both public entry points do nothing until `setUpContent` has built the adapter.
        if (this.cardAdapter != null) {
            this.cardAdapter.resetSelection();
            this.updateSummary();
        }
    }

    public void removeSelected(int id) {
        if (this.cardAdapter == null) {
            return;
        }

        // The id is compared with each selected card's `strength` field.
        this.cardAdapter.removeById(id);
        this.updateSummary();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_sbc_new_item_selection, container, false);
    }

    @Override
    public void setUpContent() {
        // Without a host (e.g. a fragment made without `newInstance`), the content is left empty.
        if (this.host==null) return;
        this.gridView = (GridView) this.rootView.findViewById(R.id.gridview);
        // The layout has controls that this screen does not use, so they are hidden here and again
        // below.
        this.rootView.findViewById(R.id.button0).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.button1).setVisibility(View.GONE);
        addButton = rootView.findViewById(R.id.add_skins);
        this.gridView.setNumColumns(host.getColumnCount());
        this.pointsText = (TextView) this.rootView.findViewById(R.id.points_text);
        this.rootView.findViewById(R.id.trading_help).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.selection_info).setVisibility(View.GONE);
        setupViews();
    }

    /**
     * `getLimits().sortOrder` is used as the points target, and `getInitialCards` seeds the
     * starting selection.
     */
    public interface SelectionHost {

        List getAvailableCards();


        FilterStats getFilter();

        CardFilter getProvider();


        void saveSelection(Set cards);

        List getOwnedCards();

        List getInitialCards();

        SbcChallenge getLimits();

        int getMaxSelectable();

        int getColumnCount();
    }

}
