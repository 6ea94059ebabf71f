/*
 * Supplies the card picker used for predictor squads. getCards picks a candidate list by squad
 * type, keeps cards that pass the CardFilter and whose club is not in the excluded set, then sorts
 * them by the filter's sort setting. The constructor resets search text, owned flags and
 * favourites on the activity's filter before first use. setExcluded must be called before
 * getCards, because the excluded set is read without a null check. A chosen card goes to the
 * optional listener, and the screen then navigates back.
 */
package app.predictor;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.cards.FavouritesOption;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.predictor.PredictorSquadType;
import com.smoqgames.smoq27.R;

import app.cards2.CardFilter;
import app.cards2.FilterStats;
import app.cards2.ValueCallback;
import app.game.MainActivity;
import app.game.PlayerComparator;
import app.model.CardRepository;
import app.model.PlayerCard;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.ui.Screen;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class PredictorCardProvider implements Screen, CardGridFragment.GridHost {
    /**
     * Club ids whose cards are left out of every list built by getCards.
     */
    private Set excluded;
    private boolean dismissed = false;
    private MainActivity activity;
    private CardFilter settings;
    private ValueCallback listener;
    private PredictorSquadType squadType;
    /**
     * For TOTS it is compared with each card's season; when it is null a TOTS squad falls through
     * to the last branch of getCards and gets all regular cards.
     */
    private Integer squadId;

    public PredictorCardProvider(MainActivity activity, PredictorSquadType squadType, Integer squadId) {
        this.activity = activity;
        this.squadType = squadType;
        settings = activity.getSquadQueue();
        settings.setSearchText(null);
        settings.setOnlyOwned(false);
        settings.setFavourites(FavouritesOption.BOTH_FAVOURITES);
        settings.setOwnedOnly(false);
        this.squadId = squadId;
    }

    /**
     * Keeps only the regular cards from the repository's full card list.
     */
    private List ownedCards() {
        List<PlayerCard> cards = new ArrayList<>();
        for (PlayerCard card : (List<PlayerCard>) activity.getOpenPackComponent().getTeams().getCards()) {
            if (card.isRegular()) {
                cards.add(card);
            }
        }
        return cards;
    }

    /**
     * Concatenates the latest regular cards, legends, and HERO_CLUB cards from the full list; no
     * de-duplication is done, so a card returned by more than one source appears more than once.
     */
    public static List collectAllCards(CardRepository cardRepository) {
        List<PlayerCard> cards = new ArrayList<>();
        cards.addAll(cardRepository.getLatestRegularCards());
        cards.addAll(cardRepository.getLegends());
        for (PlayerCard card : (List<PlayerCard>) cardRepository.getCards()) {
            if (card.cardType == CardType.HERO_CLUB) {
                cards.add(card);
            }
        }
        return cards;
    }

    // Card ids offered for the TOTY squad
    private List totyIds() {
        return Arrays.asList(500479, 500336, 500534, 500456, 500413, 500591, 500983, 500466,
                500476, 500389, 500493, 500391, 500408, 500539, 500588, 500339, 501180, 500618,
                500349, 500532, 500504, 500374, 500552, 500499, 500433, 500222, 500225, 500221,
                500498, 500511, 500533, 500126, 500461, 500880, 500292, 500236, 500645, 500140,
                500796, 500397, 500513, 500482, 500355, 500446, 500196, 500223, 500488, 500652,
                500690, 500375, 500335, 500519, 500341, 500711, 500600, 500220, 500338, 501210,
                500224, 500544, 500141, 501219, 500395, 500496, 500276, 500357, 500411, 500181,
                500087, 500275, 500434, 500138, 500044, 500125, 500468, 500808, 500239, 500277,
                500507, 501222);
    }

    @Override
    public Fragment getFragment() {
        return CardGridFragment.newInstance(this);
    }

    @Override
    public SquadManager getHeader() {
        return activity.getOpenPackComponent().getInventory();
    }

    @Override
    public int getColumnCount() {
        // One extra column while zoom is set, e.g. 4 becomes 5.
        return new UiHelper(activity).getColumnCount() + (settings.getZoom() ? 1 : 0);
    }

    @Override
    public List getCards() {
        CardRepository cardRepository = activity.getOpenPackComponent().getTeams();
        List cards = new ArrayList<>();
        // Branch order matters: a TOTS squad with a null squadId is not matched by the TOTS branch
        // and ends in the final else.
        if (squadType == PredictorSquadType.GUESS_THE_PLAYER) {
            List<PlayerCard> allCards = collectAllCards(activity.getOpenPackComponent().getTeams());
            for (PlayerCard card : allCards) {
                if (settings.matchesCard(card) && !excluded.contains(card.clubId)) {
                    cards.add(card);
                }
            }
        } else if (squadType == PredictorSquadType.TOTS && squadId != null) {
            List<PlayerCard> ownedCards = ownedCards();
            for (PlayerCard card : ownedCards) {
                // Season must equal squadId exactly; for example, with squadId 3 a card of season
                // 2 is skipped even if it passes the filter.
                if (card.season == squadId && settings.matchesCard(card) && !excluded.contains(card.clubId)) {
                    cards.add(card);
                }
            }
        } else if (squadType == PredictorSquadType.TOTY) {
            List totyIds = totyIds();
            // Each fixed id is looked up one by one, so the list's order has no effect once the
            // result is sorted below.
            for (Integer playerId : (List<Integer>) totyIds) {
                PlayerCard card = cardRepository.getCard(playerId);
                if (settings.matchesCard(card) && !excluded.contains(card.clubId)) {
                    cards.add(card);
                }
            }
        } else {
            List<PlayerCard> ownedCards = ownedCards();
            for (PlayerCard card : ownedCards) {
                if (settings.matchesCard(card) && !excluded.contains(card.clubId)) {
                    cards.add(card);
                }
            }
        }
        // All four branches are sorted here, so the grid order depends only on the sort setting.
        Collections.sort(cards, new PlayerComparator(settings.getSortSetting()));
        return cards;
    }

    @Override
    public FilterStats getCardItems() {
        // Each regular card is wrapped in a CardValues with only its card field set, and the
        // repository's full card list is passed alongside.
        List<CardValues> cards = new ArrayList<>();
        List<PlayerCard> ownedCards = ownedCards();
        for (PlayerCard card : ownedCards) {
            CardValues cardValues = new CardValues();
            cardValues.card = card;
            cards.add(cardValues);
        }
        return new FilterStats(cards, activity.getOpenPackComponent().getTeams().getCards());
    }

    @Override
    public CardFilter getSettings() {
        return settings;
    }

    @Override
    public boolean canSelect() {
        // Always true, so every tap in the grid reaches onCardSelected.
        return true;
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.background_minigames;
    }

    @Override
    public void onCardSelected(PlayerCard card) {
        // The listener is optional, but navigation back happens either way.
        if (listener != null) {
            listener.accept(card);
        }
        activity.navigateBack();
    }

    @Override
    public List getVisibleCards() {
        // Recomputes the filtered, sorted list on each call rather than reusing the grid's copy.
        return getCards();
    }

    @Override
    public boolean isDismissed() {
        return dismissed;
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    public void setExcluded(Set excluded) {
        this.excluded = excluded;
    }

    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }
}
