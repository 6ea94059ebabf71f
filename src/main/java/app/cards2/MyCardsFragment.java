/*
 * Shows the player's card collection in a grid with a filter panel, card detail overlays and a
 * multi-select sell mode. Cards, filter state and saved grid state come from the CardsHost in the
 * host field. setupGrid rebuilds the adapter and every grid listener from host.getCards() when the
 * fragment is set up, when the filter panel reports a change and when a sale ends. Long-pressing a
 * card opens the bottom menu in selection mode, and its sell button starts a MultiSellDialog
 * backed by a CardSellHandler. onPause and onStop cancel any sale in progress.
 */
package app.cards2;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.smoqgames.smoq27.R;

import java.util.List;

import com.plattysoft.leonids.ParticleSystem;

import app.game.BaseFragment;
import app.game.FullScreenDialogFragment;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.packs2.CardValues;
import app.trade.CardSelectionAdapter;
import app.ui2.ToastMessage;

public class MyCardsFragment extends BaseFragment {
    private List cards;
    private CollectionFilterPanel filterPanel;
    private GridView gridView;
    private View bottomMenu;
    private View noCardsText;
    private View selectAllButton;
    private View hideMenuButton;
    private View sellButton;
    /**
     * When true, the next tap on select-all selects every card; each tap flips it, and setupGrid
     * sets it back to true.
     */
    private boolean allSelected = true;
    private MultiSellDialog sellDialog;
    private CardSelectionAdapter cardAdapter;
    private LayoutInflater inflater;
    /**
     * Must be set before setUpContent runs, because every data and state lookup goes through it.
     */
    CardsHost host;

    private void cancelLoad() {
        // Runs before each grid refresh and rebuild.
        filterPanel.filterController.reset();
    }

    private void onSellFinished(boolean cancelled) {
        ((MainActivity) activity).updateCoinsLabel();
        if (!cancelled) {
            // Two bursts with angle ranges of 40 to 90 and 90 to 140 degrees fan the coins out
            // from two emitter views.
            spawnCoins(R.id.emiter, R.drawable.such_coins, 40, 90);
            spawnCoins(R.id.emiter2, R.drawable.such_coins, 90, 140);
        }

        // Selection mode ends and the grid is rebuilt from the host's current card list.
        bottomMenu.setVisibility(View.GONE);
        cardAdapter.disableSelection();
        setupGrid();
    }

    private void openCardDetail(CardValues card) {
        // The first callback refreshes the grid and the second removes this card from the list.
        CardMarketItem item = new CardMarketItem((MainActivity) activity, card, () -> {
            MyCardsFragment.this.refreshGrid();
        }, () -> {
            MyCardsFragment.this.removeCard(card);
        });
        // When hasRenraNex() is false, all six flags are set and the item is locked whenever
        // host.matchesFilter accepts the card; otherwise the item keeps its defaults.
        if (!card.card.hasRenraNex()) {
            item.setListed(true);
            item.setSelectedFlag(true);
            item.setOwned(true);
            item.setHighlighted(true);
            item.setSoldFlag(true);
            item.setTradeFlag(true);
            item.setLocked(host.matchesFilter(card.card));
        }

        FullScreenDialogFragment.show(item, this);
    }

    private void updateEmptyState() {
        // The empty message appears only when there are no cards and the host is not loading, so
        // it does not show while cards are still on their way.
        if (this.cards.size() == 0 && !this.host.isLoading()) {
            this.noCardsText.setVisibility(View.VISIBLE);
        } else {
            this.noCardsText.setVisibility(View.GONE);
        }

    }

    private ParticleSystem spawnCoins(int emitterId, int drawable, int minAngle, int maxAngle) {
        // The system allows up to 100 particles, each living 4000 ms, and emit sends 40 particles
        // per second from the given view.
        ParticleSystem emitter = new ParticleSystem(this.activity, 100, drawable, 4000L);
        emitter.setScaleRange(0.4F, 0.9F);
        emitter.setSpeedRange(0.1F, 0.25F);
        emitter.setAcceleration(1.0E-5F, 0);
        emitter.setRotationSpeedRange(90.0F, 180.0F);
        emitter.setSpeedModuleAndAngleRange(0.1F, 0.25F, minAngle, maxAngle);
        emitter.setFadeOut(300L, new AccelerateInterpolator());
        emitter.emit(this.rootView.findViewById(emitterId), 40);
        return emitter;
    }

    public void refreshGrid() {
        this.cancelLoad();
        // This redraws the existing adapter without rebuilding it or its listeners.
        BaseAdapter adapter = (BaseAdapter) this.gridView.getAdapter();
        adapter.notifyDataSetChanged();
    }

    public void setupGrid() {
        // The card list is read again from the host on each rebuild, so a new filter or a finished
        // sale is reflected.
        this.cards = this.host.getCards();
        this.updateEmptyState();
        this.cancelLoad();
        this.gridView.setNumColumns(this.host.getColumnCount());
        this.bottomMenu.setVisibility(View.GONE);
        this.allSelected = true;
        // A new adapter replaces the old one, and the listeners below reach it through the field.
        this.cardAdapter = new CardSelectionAdapter(this.gridView, this.cards, this.activity, this.inflater);
        this.gridView.setAdapter(this.cardAdapter);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, final View v, int position, long id) {
                CardValues card = (CardValues) adapterView.getItemAtPosition(position);
                // Outside adapter selection, a tap either hands the card to the host in host
                // selection mode or opens its detail overlay. Inside adapter selection, a tap
                // toggles the card.
                if (!cardAdapter.isSelectionEnabled()) {
                    if (host.isSelectionMode()) {
                        host.selectCard(card);
                    } else {
                        openCardDetail(card);
                    }
                } else {
                    cardAdapter.toggleCard(v, card);
                }

            }
        });
        this.sellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardAdapter.isSelectionEnabled() && !cardAdapter.getSelected().isEmpty()) {
                    // The dialog is kept in a field so onPause and onStop can cancel a sale in progress.
                    sellDialog = new MultiSellDialog(new CardSellHandler((MainActivity) activity), activity, cardAdapter.getSelected());
                    sellDialog.showConfirm(MyCardsFragment.this, (cancelled) -> {
                        MyCardsFragment.this.onSellFinished(cancelled);
                    });
                } else {
                    ToastMessage.fromText(activity, activity.getString(R.string.choose_cards_to_sell), Toast.LENGTH_SHORT).show();
                }

            }
        });
        this.selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardAdapter.isSelectionEnabled()) {
                    // With allSelected true, a tap selects all cards and sets it to false; the
                    // next tap clears the selection and sets it back to true.
                    if (allSelected) {
                        allSelected = false;
                        cardAdapter.selectAll(cards);
                    } else {
                        allSelected = true;
                        cardAdapter.clearSelection();
                    }

                    cardAdapter.notifyDataSetChanged();
                }

            }
        });
        this.hideMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomMenu.setVisibility(View.GONE);
                cardAdapter.disableSelection();
                cardAdapter.notifyDataSetChanged();
            }
        });
        this.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView adapterView, View v, int position, long id) {
                // A long press in host selection mode returns false without changing anything.
                // Otherwise it selects only the pressed card and shows the sell menu.
                if (!host.isSelectionMode()) {
                    CardValues item = (CardValues) adapterView.getItemAtPosition(position);
                    cardAdapter.selectOnly(item);
                    bottomMenu.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The grid is hidden when the list is empty.
        if (this.cards.isEmpty()) {
            this.gridView.setVisibility(View.GONE);
        } else {
            this.gridView.setVisibility(View.VISIBLE);
        }

    }

    public void removeCard(CardValues card) {
        this.updateEmptyState();
        this.cards.remove(card);
        this.refreshGrid();
    }

    @Override
    public void onPause() {
        if (this.sellDialog != null) {
            // A sale still running when the fragment pauses is reported as cancelled, so the menu
            // and grid reset before the task is told to stop.
            if (this.sellDialog.isSelling()) {
                this.onSellFinished(true);
            }

            this.sellDialog.cancel();
        }

        super.onPause();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        return (ViewGroup) inflater.inflate(R.layout.fragment_my_cards, container, false);
    }

    @Override
    public void onStop() {
        if (this.gridView != null) {
            // The grid's saved instance state is handed to the host before the fragment stops.
            this.host.restoreState(this.gridView.onSaveInstanceState());
        }

        if (this.sellDialog != null) {
            this.sellDialog.cancel();
        }

        super.onStop();
    }

    @Override
    public void setUpContent() {
        final ViewGroup additionalFilters = (ViewGroup) this.rootView.findViewById(R.id.additional_filters);
        // button5 in the additional filters is hidden when the host reports isReady.
        if (this.host.isReady()) {
            additionalFilters.findViewById(R.id.button5).setVisibility(View.GONE);
        }

        this.bottomMenu = this.rootView.findViewById(R.id.bottom_menu);
        this.noCardsText = this.rootView.findViewById(R.id.no_cards_text);
        this.selectAllButton = this.bottomMenu.findViewById(R.id.select_all);
        this.hideMenuButton = this.bottomMenu.findViewById(R.id.hide_bottom_menu);
        this.rootView.findViewById(R.id.button0).setVisibility(View.GONE);
        this.sellButton = this.bottomMenu.findViewById(R.id.sell_selected);
        this.gridView = (GridView) this.rootView.findViewById(R.id.gridview);
        this.bottomMenu.setVisibility(View.GONE);
        // The panel reads its options and sort state from the host. Its state changes rebuild the
        // grid, while its refreshGrid call only hides the bottom menu.
        this.filterPanel = new CollectionFilterPanel(this.activity, this.rootView, new CollectionFilterPanel.PanelHost() {
            @Override
            public CardFilter getOptions() {
                return MyCardsFragment.this.host.getFilterState();
            }

            @Override
            public void onStateChanged() {
                setupGrid();
            }

            @Override
            public FilterStats getSourceProvider() {
                return host.getSortState();
            }

            @Override
            public void refreshGrid() {
                bottomMenu.setVisibility(View.GONE);
            }
        });
        Parcelable filter = this.host.getSavedState();
        // Any saved grid state is restored into the panel before its filters are set up.
        if (filter != null) {
            this.filterPanel.restoreGridState(filter);
        }

        // The filters are initialized, given the player list and then applied to the views before
        // the grid is first built.
        this.filterPanel.initFilters();
        this.filterPanel.setPlayerList(this.host.getFilterOptions());
        this.filterPanel.applyStateToViews();
        this.setupGrid();
        // The additional filters are hidden once the root layout has been laid out.
        this.runOnRootLayout(() -> {
            MyCardsFragment.this.filterPanel.hideAdditionalFilters();
        });
    }

    public interface CardsHost {
        boolean isReady();

        int getColumnCount();

        List getCards();

        FilterStats getSortState();

        void restoreState(Parcelable state);

        boolean isSelectionMode();

        List getFilterOptions();

        CardFilter getFilterState();

        void selectCard(CardValues card);

        boolean matchesFilter(PlayerCard card);

        boolean isLoading();

        Parcelable getSavedState();
    }
}
