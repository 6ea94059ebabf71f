/*
 * Shows the wish list as a grid of player cards and badges. It has buttons to add cards (at most
 * 20), to add badges for premium users, and to check market prices. All data comes from a
 * WishListHost given to newInstance. setUpContent wires up the views, refreshGrid rebuilds the
 * adapter from the host's ids and lowest prices, and tapping a cell opens a details dialog whose
 * changes call refreshGrid again. A CountDownTimer keeps the price button disabled between checks
 * and is cancelled in onDestroy.
 */
package app.market;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.smoqgames.smoq27.R;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cards.CardsPresenter;
import app.cards2.BadgeCardItem;
import app.cards2.CardMarketItem;
import app.cards2.SelectionListener;
import app.cards2.ValueCallback;
import app.game.FullScreenDialogFragment;
import app.game.MainActivity;
import app.model.CardRepository;
import app.model.PlayerCard;
import app.model.RareCardInfo;

public class WishListFragment extends app.game.BaseFragment {

    /**
     * Assigned only by newInstance; setUpContent and every handler dereference it, so it must be
     * set before the fragment shows.
     */
    WishListHost host;
    private Button checkPricesButton;
    private GridView gridView;
    private TextView noCardsText;
    /**
     * Overlay shown while a price request runs. It is package-visible so CheckPricesClickListener
     * can show and hide it.
     */
    View glass;

    /**
     * Builds the ids the card picker must exclude: the team builder's reward player ids, plus each
     * owned card whose rating exceeds getSeasonLength() or that is undroppable. For example, with
     * a value of 80, a card rated 81 is excluded, while a card rated 80 is excluded only if it is
     * undroppable.
     */
    public static Set collectCardIds(app.game.AppManager manager) {
        Set my = new HashSet();
        CardRepository teams = manager.getTeams();
        my.addAll(manager.getTeamBuilder().getRewardPlayerIds());
        int min = app.game.AppManager.getSeasonLength();
        for (PlayerCard p : (List<PlayerCard>) teams.getCards()) {
            if (p.rating > min || p.undroppable) {
                my.add(p.cardId);
            }
        }
        return my;
    }

    /**
     * The data source the fragment needs; WishListRepository implements it.
     */
    public interface WishListHost {
        app.packs2.SquadManager getMarket();

        List getCards();

        PlayerCard getCard(int cardId);

        void setCards(Set cards);

        void removeCard(int cardId);

        Map getLowestPrices();

        List getCardIds();

        void addSealedProduct(app.model.RareCardInfo item);

        int countOwned();

        /**
         * Runs onSuccess after new prices are stored and onFail when the request is refused or
         * returns nothing.
         */
        void refreshPrices(Runnable onSuccess, Runnable onFail);

        /**
         * Returns the seconds left before another price check may start; 0 means one may start
         * now.
         */
        int getSecondsUntilRefresh();

        Map getPriceMap();

        Integer getCustomPrice(int id);

        RareCardInfo getSealed(int id);

    }

    public static WishListFragment newInstance(WishListHost host) {
        WishListFragment res = new WishListFragment();
        res.host = host;
        return res;
    }

    /**
     * Holds the one running countdown; startCountdown replaces it and cancelTimer stops it.
     */
    private CountDownTimer timer = null;

    /**
     * Builds a fresh adapter each time so the grid reflects the host's current ids and price map.
     * setOffers is called before setAdapter because getView reads the offers map.
     */
    final void refreshGrid() {
        List list = host.getCardIds();
        if (list.isEmpty()) {
            noCardsText.setVisibility(View.VISIBLE);
        } else {
            noCardsText.setVisibility(View.GONE);
        }
        final SaleCardAdapter adapter = new SaleCardAdapter(list, activity, host.getMarket(), gridView);
        adapter.setOffers(host.getLowestPrices());
        gridView.setAdapter(adapter);
        // The click listener is bound again with the new adapter so that positions map to the
        // current id list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                int cardId = adapter.getItem(pos);
                onCardClicked(cardId);
            }
        });
    }

    /**
     * Every id already on the wish list is a key of the price map and is excluded, so a badge
     * cannot be picked twice. A null pick is ignored.
     */
    private void openBadgePicker() {
        MainActivity ma = (MainActivity) activity;
        BadgeSourceImpl page = new BadgeSourceImpl(ma);
        page.setExcluded(host.getPriceMap().keySet());
        page.setListener(new ValueCallback() {
            public void accept(Object value) {
                addBadge((RareCardInfo) value);
            }

            public void addBadge(RareCardInfo item) {
                if (item != null) {
                    host.addSealedProduct(item);
                }
            }
        });
        ma.showScreen(page);
    }

    /**
     * Opens the card picker with the wish list's player cards, countOwned and a limit of 20. Ids
     * from collectCardIds are excluded, and a non-null selection replaces the stored player cards
     * through setCards.
     */
    private void openCardPicker() {
        MainActivity ma = (MainActivity) activity;
        CardsPresenter page = new CardsPresenter(R.drawable.background_transfer, ma, ma.getRareQueue());
        Set excl = collectCardIds(ma.getOpenPackComponent());
        page.setExcludedIds(excl);
        page.configure(host.getCards(), host.countOwned(), 20, new SelectionListener() {
            @Override
            public void onSelectionChanged(Set ids) {
                if (ids != null) {
                    host.setCards(ids);
                }
            }
        });
        ma.showScreen(page);
    }

    /**
     * The id is tried as a player card first and then as a sealed badge; an id that resolves to
     * neither does nothing.
     */
    private void onCardClicked(int id) {
        PlayerCard c = host.getCard(id);
        if (c != null) {
            showCardDetails(c);
        } else {
            RareCardInfo sb = host.getSealed(id);
            if (sb != null) {
                showSealedDetails(sb);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its callbacks no longer touch the button after destruction.
        cancelTimer();
        super.onDestroy();
    }

    /**
     * Choosing the dialog's selection action removes the card from the wish list and redraws the
     * grid. A price from the last check, if any, is passed to the dialog.
     */
    public void showCardDetails(PlayerCard c) {
        CardMarketItem ci = new CardMarketItem((MainActivity) activity, c, () -> refreshGrid());
        ci.setSelectionListener(card -> {
            host.removeCard(card.cardId);
            refreshGrid();
        });
        Integer val = host.getCustomPrice(c.cardId);
        if (val != null) {
            ci.setEvolvedFlag(true);
            ci.setPrice(val);
        }
        ci.setFavouriteFlag(true);
        FullScreenDialogFragment.show(ci, this);
    }

    /**
     * A badge dialog is marked as on sale; it is also marked buyable with a price only when the
     * last check returned one for this id.
     */
    public void showSealedDetails(RareCardInfo c) {
        BadgeCardItem ci = new BadgeCardItem((MainActivity) activity, c, () -> refreshGrid());
        ci.setOnSale(true);
        Integer val = host.getCustomPrice(c.id);
        if (val != null) {
            ci.setCanBuy(true);
            ci.setPrice(val);
        }
        FullScreenDialogFragment.show(ci, this);
    }


    /**
     * Replaces any running timer. Each one-second tick shows the whole seconds left and keeps the
     * button disabled; on finish the button is enabled and its label restored. Integer division
     * truncates, so 19999 ms shows "19".
     */
    void startCountdown(int seconds) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(seconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                checkPricesButton.setText(String.valueOf(millisUntilFinished / 1000));
                checkPricesButton.setEnabled(false);
            }

            public void onFinish() {
                checkPricesButton.setEnabled(true);
                checkPricesButton.setText(R.string.refresh_prices);
            }
        }.start();
    }

    @Override
    public android.view.ViewGroup createContentView(android.view.LayoutInflater inflater, android.view.ViewGroup container) {
        ViewGroup res = (ViewGroup) inflater.inflate(R.layout.fragment_market_wish_list, container, false);
        return res;
    }

    @Override
    protected void setUpContent() {
        app.game.MainActivity ma = getGameActivity();
        app.game.AppManager manager = ma.getOpenPackComponent();
        // The selection hint includes the getSeasonLength() value, the same bound collectCardIds
        // uses.
        String s = activity.getString(R.string.trade_max_overall, app.game.AppManager.getSeasonLength());
        TextView t = rootView.findViewById(R.id.selection_info);
        t.setText(s);
        noCardsText = rootView.findViewById(R.id.no_cards_text);
        ImageView iv = rootView.findViewById(R.id.progress);
        app.util.UiHelper.startAnimation(iv);
        glass = rootView.findViewById(R.id.glass);

        rootView.findViewById(R.id.add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same 20 passed to the card picker; the repository also refuses a
                // price check above 20 entries.
                if (host.getCardIds().size() < 20) {
                    openCardPicker();
                } else {
                    app.ui2.ToastMessage.fromResource(activity, R.string.wishlist_max_cards, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Non-premium users never see the badge button.
        if (ma.isPremium()) {
            rootView.findViewById(R.id.add_badge).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (host.getCardIds().size() < 20) {
                        openBadgePicker();
                    } else {
                        app.ui2.ToastMessage.fromResource(activity, R.string.wishlist_max_cards, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            rootView.findViewById(R.id.add_badge).setVisibility(View.GONE);
        }
        checkPricesButton = rootView.findViewById(R.id.check_prices_button);
        checkPricesButton.setOnClickListener(new CheckPricesClickListener(this));

        gridView = rootView.findViewById(R.id.gridview);
        // This must run after gridView and noCardsText are assigned, since refreshGrid uses both.
        refreshGrid();
        app.util.UiHelper.setGridColumns(activity, gridView);
        // lastRefreshTime is static in the repository, so a check made less than 20 seconds ago
        // restores the cooldown in a new fragment.
        int seconds = host.getSecondsUntilRefresh();
        if (seconds > 0) {
            startCountdown(seconds);
            // Disabling here takes effect at once instead of waiting for the first tick.
            checkPricesButton.setEnabled(false);
        }
    }

    /**
     * Safe to call when no timer was ever started.
     */
    void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

}
