/*
 * Shows a WishlistSource's cards in a grid of SelectableCardAdapter cells and lets the user tick
 * up to getMaxSelection of them; the add button passes the ticked inventory entries back through
 * setSelection. setUpContent finds the views and sets the column count. setupPanel then loads the
 * cards, wires the button and shows either the grid or a no-cards message. The source is set only
 * in newInstance, and without it the content is never set up.
 */
package app.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Set;

import app.game.BaseFragment;
import app.game.OneShotClickListener;

import app.packs2.CardValues;

import app.ui2.ToastMessage;

import app.util.UiHelper;

public class WishlistSelectionFragment extends BaseFragment {
    private SelectableCardAdapter adapter;
    private TextView addButton;
    private List cards;
    private GridView gridView;
    private int maxItems;
    private WishlistSource source;

    public interface WishlistSource {
        int getMaxSelection();
        int getColumnCount();
        List getCards();
        void setSelection(Set set);
        int getBalance();
    }

    private void setupPanel() {
        // The limit is read once here, so later changes in the source are not seen until the panel
        // is set up again.
        this.maxItems = this.source.getMaxSelection();
        // The button sends whatever is ticked when it is tapped, even an empty set.
        this.addButton.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSingleClick(View view) {
                WishlistSelectionFragment.this.source.setSelection(WishlistSelectionFragment.this.adapter.getSelectedInventory());
            }
        });
        TextView textView = (TextView) this.rootView.findViewById(R.id.no_cards_text);
        // loadCards must run before updateAddButton, because updateAddButton reads the adapter
        // that loadCards creates.
        loadCards();
        updateAddButton();
        // 8 and 0 are View.GONE and View.VISIBLE. An empty list hides both the grid and the
        // button.
        if (this.cards.size() == 0) {
            this.gridView.setVisibility(8);
            textView.setVisibility(0);
            this.addButton.setVisibility(8);
            textView.setText(R.string.no_cards);
            return;
        }
        this.gridView.setVisibility(0);
        textView.setVisibility(8);
        this.addButton.setVisibility(0);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Click order: a card the user doesn't own gets a toast; a ticked card is always
                // unticked; a new tick is refused with a toast once the limit is reached, and
                // refused silently when the card's rating exceeds the balance. For example, with a
                // limit of 3 and 3 ticked, unticking works, but a fourth tick shows the max-items
                // toast.
                MatchedCard item = (MatchedCard) WishlistSelectionFragment.this.cards.get(i);
                CardValues inventory = item.inventory;
                if (inventory == null) {
                    ToastMessage.fromText(WishlistSelectionFragment.this.activity, WishlistSelectionFragment.this.activity.getString(R.string.you_dont_have_this_card), 0).show();
                } else if (WishlistSelectionFragment.this.adapter.isSelected(item)) {
                    WishlistSelectionFragment.this.adapter.toggleSelection(view, item);
                    WishlistSelectionFragment.this.updateAddButton();
                } else if (WishlistSelectionFragment.this.adapter.getSelectedCards().size() >= WishlistSelectionFragment.this.maxItems) {
                    ToastMessage.fromText(WishlistSelectionFragment.this.activity, WishlistSelectionFragment.this.activity.getString(R.string.max_10_items, new Object[]{Integer.valueOf(WishlistSelectionFragment.this.maxItems)}), 0).show();
                } else if (inventory.card.rating <= WishlistSelectionFragment.this.source.getBalance()) {
                    WishlistSelectionFragment.this.adapter.toggleSelection(view, item);
                    WishlistSelectionFragment.this.updateAddButton();
                }
            }
        });
    }

    public static WishlistSelectionFragment newInstance(WishlistSource source) {
        WishlistSelectionFragment opponentWishlistSelectionFragment = new WishlistSelectionFragment();
        opponentWishlistSelectionFragment.source = source;
        return opponentWishlistSelectionFragment;
    }

    private void updateAddButton() {
        this.addButton.setText(this.activity.getString(R.string.add_selected_item, new Object[]{Integer.valueOf(this.adapter.getSelectedCards().size())}));
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_opponent_wishlist_selection, viewGroup, false);
    }

    @Override
    public void setUpContent() {
        if (this.source != null) {
            this.gridView = (GridView) this.rootView.findViewById(R.id.gridview);
            this.addButton = (TextView) this.rootView.findViewById(R.id.add_skins);
            this.gridView.setNumColumns(this.source.getColumnCount());
            setupPanel();
        }
    }

    public void loadCards() {
        this.cards = this.source.getCards();
        UiHelper.setGridColumns(this.activity, this.gridView);
        // A new adapter is created on each load, so any earlier ticks are dropped.
        SelectableCardAdapter cardAdapter = new SelectableCardAdapter(this.gridView, this.cards, this.activity, this.layoutInflater);
        this.adapter = cardAdapter;
        this.gridView.setAdapter(cardAdapter);
    }
}
