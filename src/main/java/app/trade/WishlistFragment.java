/*
 * Shows the player's trade wishlist as a grid of card ids and lets them add or remove cards,
 * reading and writing everything through a WishlistHost. setUpContent wires the add button and
 * fills the grid. The add button opens a card picker whose selection replaces the saved wishlist,
 * and the picker hides cards rated above the player's maximum level. Tapping a grid item opens a
 * card dialog, and selecting the card there removes it. refreshGrid rereads the ids from the host
 * and installs a fresh adapter.
 */
package app.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.cards.CardsPresenter;
import app.cards2.CardMarketItem;
import app.cards2.SelectionListener;
import app.game.AppManager;
import app.game.BaseFragment;
import app.game.FullScreenDialogFragment;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.packs2.SquadManager;
import app.ui2.ToastMessage;
import app.util.UiHelper;

public class WishlistFragment extends BaseFragment {
    private WishlistHost host;
    private GridView gridView;
    private TextView emptyText;

    // Ids of all cards rated above the given level.
    public static Set getCardIdsAboveRating(AppManager appManager, int i) {
        // Scans every catalog card. For example, with i = 80 a card rated 81 is included and one
        // rated exactly 80 is not.
        HashSet hashSet = new HashSet();
        Iterator it = appManager.getTeams().getCards().iterator();
        while (it.hasNext()) {
            PlayerCard playerCard = (PlayerCard) it.next();
            if (playerCard.rating > i) {
                hashSet.add(Integer.valueOf(playerCard.cardId));
            }
        }
        return hashSet;
    }

    public interface WishlistHost {
        SquadManager getInventory();

        PlayerCard getCard(int i);

        void saveSelection(Set set);

        void removeCard(int i);

        List getChosenIds();

        List getChosenCards();
    }

    /**
     * The host is set directly on the instance, so it stays null on any instance not built by this
     * method.
     */
    public static WishlistFragment newInstance(WishlistHost wishlistHost) {
        WishlistFragment wishlistFragment = new WishlistFragment();
        wishlistFragment.host = wishlistHost;
        return wishlistFragment;
    }

    /**
     * The empty message shows when the host has no ids. A new adapter is built on each call, and
     * the click listener captures it so positions map to that adapter's items.
     */
    private void refreshGrid() {
        List chosenIds = this.host.getChosenIds();
        if (chosenIds.isEmpty()) {
            this.emptyText.setVisibility(0);
        } else {
            this.emptyText.setVisibility(8);
        }
        final CardGridAdapter cardGridAdapter = new CardGridAdapter(chosenIds, this.activity, this.host.getInventory(), this.gridView);
        this.gridView.setAdapter(cardGridAdapter);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int i, long j) {
                // The adapter's item is used as a card id and looked up through the host.
                onCardClicked(cardGridAdapter.getItem(i));
            }
        });
    }

    private void openAddDialog() {
        MainActivity mainActivity = (MainActivity) this.activity;
        CardsPresenter cardsPresenter = new CardsPresenter(Integer.valueOf(R.drawable.background_trade), mainActivity, mainActivity.getEpicQueue());
        // Cards rated above the player's maximum level are excluded, so the picker cannot add them
        // to the wishlist.
        cardsPresenter.setExcludedIds(getCardIdsAboveRating(mainActivity.getOpenPackComponent(), mainActivity.getOpenPackComponent().getMaxLevel()));
        cardsPresenter.configure(this.host.getChosenCards(), 0, 20, new SelectionListener() {
            @Override
            public void onSelectionChanged(Set set) {
                // A null selection leaves the saved wishlist unchanged; any other set replaces it
                // through the host.
                if (set != null) {
                    host.saveSelection(set);
                }
            }
        });
        mainActivity.showScreen(cardsPresenter);
    }

    private void onCardClicked(int i) {
        showCardDialog(this.host.getCard(i));
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_trade_wish_list, viewGroup, false);
    }

    @Override
    protected void setUpContent() {
        ((TextView) this.rootView.findViewById(R.id.selection_info)).setText(this.activity.getString(R.string.trade_max_overall, Integer.valueOf(getGameActivity().getOpenPackComponent().getMaxLevel())));
        this.emptyText = (TextView) this.rootView.findViewById(R.id.no_cards_text);
        this.rootView.findViewById(R.id.add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps the wishlist at 20: once the host reports 20 ids, a toast is shown instead
                // of the picker.
                if (host.getChosenIds().size() < 20) {
                    openAddDialog();
                } else {
                    ToastMessage.fromResource(activity, R.string.wishlist_max_cards, 0).show();
                }
            }
        });
        this.gridView = (GridView) this.rootView.findViewById(R.id.gridview);
        // The column count is set from the activity before the first refreshGrid fills the grid.
        UiHelper.setGridColumns(this.activity, this.gridView);
        refreshGrid();
    }

    public void showCardDialog(PlayerCard playerCard) {
        // Both dialog callbacks refresh the grid; selecting the card first removes it through the
        // host, so the grid drops it at once.
        CardMarketItem cardMarketItem = new CardMarketItem((MainActivity) this.activity, playerCard, () -> refreshGrid());
        cardMarketItem.setSelectionListener(card -> {
            host.removeCard(card.cardId);
            refreshGrid();
        });
        cardMarketItem.setFavouriteFlag(true);
        FullScreenDialogFragment.show(cardMarketItem, this);
    }
}
