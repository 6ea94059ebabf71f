/*
 * Serves the card picker as a WishlistSource, listing which wishlisted cards can be offered.
 * getCards turns the wanted card ids into MatchedCard entries, pairing each catalog card with an
 * owned inventory copy when one qualifies, and setSelection hands the user's pick to
 * MatchListener. getMaxSelection counts down from five as cards are chosen, and getBalance returns
 * the rating ceiling passed to the constructor.
 */
package app.trade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model.CardRepository;
import app.model.PlayerCard;

import app.game.MainActivity;

import app.packs2.CardValues;
import app.packs2.SquadManager;

import app.trade.WishlistSelectionFragment.WishlistSource;

public class TradeMatcher implements WishlistSource {
    private List chosenCards;
    private MainActivity activity;
    private MatchListener listener;
    private List wantedCardIds;
    private int maxLevel;

    /**
     * list holds the wanted card ids, list2 the inventory records already chosen, and i the rating
     * ceiling.
     */
    public TradeMatcher(MainActivity mainActivity, List list, List list2, int i, MatchListener matchListener) {
        this.activity = mainActivity;
        this.listener = matchListener;
        this.chosenCards = list2;
        this.wantedCardIds = list;
        this.maxLevel = i;
    }

    @Override
    public int getMaxSelection() {
        // For example, two chosen cards leave room for three more, and more than five chosen gives
        // a negative count.
        return 5 - this.chosenCards.size();
    }

    @Override
    public int getColumnCount() {
        return CardPickerPresenter.columnsFor(this.activity);
    }

    @Override
    public List getCards() {
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        int level = getBalance();
        // The first pass keeps, for each card id, the first inventory copy that is wanted, rated
        // at or below the ceiling, not a preview, special or starter, and not already chosen. The
        // containsKey check skips later copies of the same id.
        for (CardValues cardValues : (List<CardValues>) getInventory().getCards()) {
            if (this.wantedCardIds.contains(Integer.valueOf(cardValues.card.cardId)) && cardValues.card.rating <= level && !cardValues.isPreview() && !cardValues.special && !cardValues.starter && !this.chosenCards.contains(cardValues) && !hashMap.containsKey(Integer.valueOf(cardValues.card.cardId))) {
                hashMap.put(Integer.valueOf(cardValues.card.cardId), cardValues);
            }
        }
        CardRepository c = this.activity.getOpenPackComponent().getTeams();
        Set<Integer> excludedIds = WishlistFragment.getCardIdsAboveRating(this.activity.getOpenPackComponent(), level);
        // The second pass follows the order of wantedCardIds and yields one entry per wanted id
        // that the catalog knows and that is not rated above the ceiling. inventory stays null
        // when no owned copy passed the first pass.
        for (Integer num : (List<Integer>) this.wantedCardIds) {
            PlayerCard card = c.getCard(num.intValue());
            if (card != null && !excludedIds.contains(card.cardId)) {
                MatchedCard matchedCard = new MatchedCard();
                matchedCard.card = card;
                matchedCard.inventory = (CardValues) hashMap.get(num);
                arrayList.add(matchedCard);
            }
        }
        return arrayList;
    }

    public SquadManager getInventory() {
        return this.activity.getOpenPackComponent().getInventory();
    }

    @Override
    public void setSelection(Set set) {
        this.listener.onCardsSelected(set);
    }

    @Override
    public int getBalance() {
        return this.maxLevel;
    }

    public interface MatchListener {
        void onCardsSelected(Set set);
    }
}
