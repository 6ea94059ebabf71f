/*
 * Acts as the host for the card selection screen. It draws its cards from the inventory of the
 * open pack component, and narrows them with the activity's filter queue and the challenge's
 * evolution requirements. The constructor captures the filter, the challenge and the initial
 * cards. Saving is passed on to the `SelectionSaver` given by the caller.
 */
package app.sbc2;

import android.util.Log;

import app.cards2.CardFilter;
import app.cards2.FilterStats;
import app.game.MainActivity;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.sbc.SbcChallenge;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressWarnings("ALL")
public class CardSelectionPresenter implements CardSelectionFragment.SelectionHost {
    private MainActivity activity;

    private CardFilter provider;
    private List initialCards;
    private SbcChallenge limits;
    private SelectionSaver saver;

    public CardSelectionPresenter(MainActivity activity, SbcChallenge limits, List initialCards, SelectionSaver saver) {
        Log.i("SbcSelection","SBCNewCardsSelectorPresenter: "+initialCards);
        this.activity = activity;
        this.saver = saver;
        this.initialCards = initialCards;
        this.provider = activity.getQueueFor(true);
        this.limits = limits;
    }

    /**
     * Picks the column count from the width in dp: below 500 gives 3, 500 to 799 gives 4, and 800
     * or more gives 5. For example, 600 dp gives 4 columns.
     */
    public static int columnsForWidth(MainActivity screen) {
        int dp = screen.getResources().getConfiguration().screenWidthDp;
        if (dp < 500) {
            return 3;
        } else {
            return dp < 800 ? 4 : 5;
        }
    }

    @Override
    public int getMaxSelectable() {
        // The limit shrinks by one for each initial card, so 3 initial cards give 97.
        return 100 - this.initialCards.size();
    }

    @Override
    public List getAvailableCards() {
        List result = new ArrayList();
        Set seen = new HashSet();
        // Read once per call, so a filter change takes effect on the next call.
        boolean duplicatesOnly = this.provider.getOnlyOwned();
        Iterator iterator = this.getSquad().getCards().iterator();

        while(true) {
            CardValues s;
            // Each nested loop skips one kind of card: cards the filter rejects, then previews,
            // special cards and starters.
            do {
                do {
                    do {
                        do {
                            if (!iterator.hasNext()) {
                                return result;
                            }

                            s = (CardValues)iterator.next();
                        } while(!this.provider.matchesCard(s.card));
                    } while(s.isPreview());
                } while(s.special);
            } while(s.starter);

            // with duplicates only, a card is listed once its key has been seen before
            if (SbcSquadFragment.cardMeetsRequirements(s, this.limits.evolutionRequirements) && (!duplicatesOnly || !seen.add(s.card.cardId))) {
                result.add(s);
            }
        }
    }

    @Override
    public FilterStats getFilter() {
        // A new stats object is built from the inventory and team cards on every call.
        return new FilterStats(this.activity.getOpenPackComponent().getInventory().getCards(), this.activity.getOpenPackComponent().getTeams().getCards());
    }

    @Override
    public CardFilter getProvider() {
        return this.provider;
    }

    @Override
    public void saveSelection(Set cards) {
        this.saver.save(cards);
    }

    @Override
    public List getOwnedCards() {
        return this.getSquad().getOwnedCards();
    }

    @Override
    public List getInitialCards() {
        return this.initialCards;
    }

    @Override
    public SbcChallenge getLimits() {
        return this.limits;
    }

    @Override
    public int getColumnCount() {
        return columnsForWidth(this.activity);
    }

    public SquadManager getSquad() {
        return this.activity.getOpenPackComponent().getInventory();
    }

    public interface SelectionSaver{
        void save(Set<CardValues> cards);
    }
}
