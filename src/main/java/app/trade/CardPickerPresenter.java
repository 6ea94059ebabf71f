/*
 * Supplies the card picker with candidate cards from the open pack component's inventory and
 * passes the user's final pick to a callback. Candidates are filtered by a queue-based CardFilter,
 * a rating ceiling and the cards already chosen. The number still selectable is five minus those
 * already chosen, and the grid's column count depends on screen width in dp.
 */
package app.trade;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.model.PlayerCard;

import app.game.MainActivity;

import app.packs2.CardValues;
import app.packs2.SquadManager;

import app.cards2.CardFilter;
import app.cards2.FilterStats;

public class CardPickerPresenter implements ItemSelectionFragment.TradeSource {
    private int balance;
    private MainActivity activity;
    private SelectionCallback callback;
    private List selected;
    private CardFilter filter;

    public interface SelectionCallback {

        void onSelected(Set set);
    }

    public CardPickerPresenter(MainActivity activity, List selected, int balance, SelectionCallback callback) {
        this.balance = balance;
        this.activity = activity;
        this.callback = callback;
        this.selected = selected;
        this.filter = activity.getQueueFor(true);
    }

    /**
     * Three columns below 500 dp, four from 500 to 799, and five at 800 or more; for example, 600
     * dp gives 4.
     */
    public static int columnsFor(MainActivity activity) {
        int width = activity.getResources().getConfiguration().screenWidthDp;
        if (width < 500) {
            return 3;
        }
        if (width < 800) {
            return 4;
        }
        return 5;
    }

    @Override
    public int getMaxSelection() {
        // The whole selection is capped at five, so with two already selected three more may be
        // picked.
        return 5 - selected.size();
    }

    @Override
    public int getColumnCount() {
        return columnsFor(activity);
    }

    @Override
    public List getCards() {
        List result = new ArrayList();
        Set seen = new HashSet();
        boolean dedupe = filter.getOnlyOwned();
        // The balance doubles as the highest rating allowed: a balance of 80 admits cards rated 80
        // or lower.
        int maxRating = getBalance();

        Iterator it = squad().getCards().iterator();
        while (it.hasNext()) {
            CardValues item = (CardValues) it.next();
            PlayerCard card = item.card;
            // Preview, special and starter cards, and cards already in the selected list, are
            // never offered.
            if (card.rating <= maxRating && filter.matchesCard(card) && !item.isPreview() && !item.special && !item.starter && !selected.contains(item)) {
                // With the filter flag set, only cards already seen once are listed.
                if (!dedupe || !seen.add(item.card.cardId)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    @Override
    public FilterStats getPanelProvider() {
        // Builds new stats from the inventory cards and the team cards on each call.
        return new FilterStats(activity.getOpenPackComponent().getInventory().getCards(), activity.getOpenPackComponent().getTeams().getCards());
    }

    @Override
    public CardFilter getDeck() {
        return this.filter;
    }

    @Override
    public void setSelection(Set cards) {
        callback.onSelected(cards);
    }

    @Override
    public List getFilter() {
        return squad().getOwnedCards();
    }

    @Override
    public int getBalance() {
        return balance;
    }

    public SquadManager squad() {
        return activity.getOpenPackComponent().getInventory();
    }
}
