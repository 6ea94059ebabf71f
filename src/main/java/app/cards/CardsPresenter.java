package app.cards;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.game.PlayerComparator;
import app.model.PlayerCard;
import app.packs2.SquadManager;
import app.cards2.CardFilter;
import app.cards2.FilterStats;
import app.cards2.SelectionListener;
import app.cards2.ValueCallback;
import app.ui.Screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows the full list of players using a filterable grid component.
 * Serves two roles depending on how it is configured:
 *
 * <ul>
 *   <li>Multi-select mode with a result listener, for composing a player set.</li>
 *   <li>Pick-listener mode, for selecting a single player.</li>
 * </ul>
 *
 * Provides a small host interface to the fragment and handles navigation and
 * callbacks accordingly.
 *
 */
public class CardsPresenter implements Screen, CardsFragment.CardsFragmentHost {

    /** Hosting foundation for navigation and shared services. */
    private MainActivity activity;

    /** Root fragment instance attached to the content slot. */
    private CardsFragment fragment;

    /** Result callback used in multi-select mode. */
    private SelectionListener resultListener;

    /** Optional background theme resource id for the screen header. */
    private Integer backgroundResId;
    /** True if a pick-listener was registered (single selection mode). */
    private boolean pickListenerSet = false;
    /** Multi-select flag determines UI selection behavior vs. pick callback. */
    private boolean multiSelect = false;
    /** Maximum selectable players in multi-select mode. */
    private int maxCards;
    /** Baseline selection count enforced by the UI. */
    private int selectedCount;
    /** Callback invoked when a single card is picked from the grid. */
    private ValueCallback pickListener;
    /** Source list of players used to seed the grid in multi-select mode. */
    private List cards;
    /** Predicate-driven view over the overall collection. */
    private CardFilter cardCollection;

    /** Team ids that should be excluded from the collection view. */
    private Set excludedCards = new HashSet();
    /** Player ids that should be excluded from the collection view. */
    private Set excludedIds = new HashSet();

    /**
     * Cards rated strictly above this are left out of getFilteredCards; the three-argument
     * constructor sets it to 200.
     */
    private int maxCost;

    /**
     * Construct the screen.
     * @param activity host activity
     * @param cardCollection collection filter used by the grid
     * @param maxCost highest rating shown in the grid
     */
    public CardsPresenter(MainActivity activity, CardFilter cardCollection, int maxCost) {
        this.activity = activity;
        this.cardCollection = cardCollection;
        // Clears search text left on the passed filter; this class's setSearchText writes the name
        // filter instead.
        cardCollection.setSearchText(null);
        this.maxCost = maxCost;

    }

    @Override
    public Fragment getFragment() {
        // A new fragment is made per call; isTransient reads the most recent one.
        fragment = CardsFragment.newInstance(this);
        return fragment;
    }

    // ---- CardsFragmentHost API ----

    @Override
    public SquadManager getDeckState() {
        return activity.getOpenPackComponent().getInventory();
    }

    @Override
    public List getCards() {
        return cards;
    }

    @Override
    public List getFilteredCards() {
        // A new list is built on every call; it is empty when nothing passes.
        List<PlayerCard> out = new ArrayList<>();
        // Owned ids are skipped only when the filter's flag is set
        Set ownedIds = cardCollection.getOwnedOnly() ? getDeckState().getOwnedIds() :
                       new HashSet();
        List all = activity.getOpenPackComponent().getTeams().getCards();
        for (PlayerCard card : (List<PlayerCard>) all) {
            // Each test only skips the card, so their order changes cost, not the result.
            if (!cardCollection.matchesCard(card)) {
                continue;
            }
            // A rating equal to maxCost is kept.
            if (card.rating > maxCost) {
                continue;
            }
            if (ownedIds.contains(card.cardId)) {
                continue;
            }
            // excludedCards is matched against clubId, while excludedIds is matched against
            // cardId.
            if (excludedCards.contains(card.clubId)) {
                continue;
            }
            if (excludedIds.contains(card.cardId)) {
                continue;
            }
            out.add(card);
        }
        // Apply sorting according to the filter's sort setting
        Collections.sort(out, new PlayerComparator(cardCollection.getSortSetting()));
        // Sorted on every call by the filter's current sort setting.
        return out;
    }

    @Override
    public FilterStats getDeckSnapshot() {
        // Built fresh on each call from the current squad and catalog.
        return new FilterStats(
            activity.getOpenPackComponent().getInventory().getCards(),
            activity.getOpenPackComponent().getTeams().getCards());
    }

    @Override
    public CardFilter getCardCollection() {
        return cardCollection;
    }

    @Override
    public boolean isPickListenerSet() {
        return pickListenerSet;
    }

    @Override
    public Integer getBackgroundResId() {
        return backgroundResId;
    }

    @Override
    public void onCardPicked(PlayerCard card) {
        // The listener is optional; the screen closes either way.
        if (pickListener != null) {
            pickListener.accept(card);
        }
        activity.navigateBack();
    }

    @Override
    public List getAllCards() {
        // Unfiltered: maxCost and the exclusion sets are not applied here.
        return activity.getOpenPackComponent().getTeams().getCards();
    }

    @Override
    public int getMaxCards() {
        return maxCards;
    }

    @Override
    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public boolean isMultiSelect() {
        return multiSelect;
    }

    @Override
    public Set getDeckCardSet() {
        return activity.getOpenPackComponent().getInventory().getOwnedIds();
    }

    /**
     * Keeps the caller's set; it must not be null, because getFilteredCards calls contains on it.
     */
    public void setExcludedIds(Set excludedIds) {
        this.excludedIds = excludedIds;
    }

    /**
     * Keeps the caller's set; it must not be null, because getFilteredCards calls contains on it.
     */
    public void setExcludedCards(Set excludedCards) {
        this.excludedCards = excludedCards;
    }

    public CardsPresenter(Integer backgroundResId, MainActivity activity,
                          CardFilter cardCollection) {
        // This constructor always uses a maxCost of 200.
        this(activity, cardCollection, 200);
        this.backgroundResId = backgroundResId;
    }

    /**
     * Configure multi-select behaviour.
     * @param cards currently selected players to seed the grid with
     * @param selectedCount baseline selection count that includes existing picks
     * @param maxCards hard cap for total selection size
     * @param resultListener callback receiving the final selection set
     */
    public void configure(List cards, int selectedCount, int maxCards, SelectionListener
            resultListener) {
        // Multi-select is switched on here and nothing in this class switches it off.
        this.multiSelect = true;
        this.resultListener = resultListener;
        this.cards = cards;
        this.selectedCount = selectedCount;
        this.maxCards = maxCards;
    }

    /**
     * Called when leaving the screen. Forwards the final selection to the
     * {@link SelectionListener} when one is set and returns {@code false}.
     */
    @Override
    public boolean isTransient() {
        // Each call delivers the selection, so getFragment must have run and the fragment must
        // have been set up.
        if (resultListener != null) {
            // Deliver the current selection snapshot
            resultListener.onSelectionChanged(fragment.getSelectedCards());
        }
        // Always false, whether or not a selection was delivered.
        return false;
    }

    /**
     * Sets a listener invoked when selecting a single card from the grid.
     * Also flags pick-listener mode.
     * @param listener consumer that receives the picked card.
     */
    public void setPickListener(ValueCallback listener) {
        // Pick mode is flagged even for a null listener; a pick then only navigates back.
        pickListenerSet = true;
        pickListener = listener;
    }

    /**
     * Programmatically set the search text for filter integration.
     * @param text query string.
     */
    public void setSearchText(String text) {
        // Routes to the name filter, not the filter's search text.
        cardCollection.setNameFilter(text);
    }

}
