/*
 * Draws the cards and club items of one pack from a PackConfig using a shared Random. The
 * constructor indexes the sources once: club items go under each badge filter, cards go into the
 * requiredFilter pool, and droppable cards that pass the gender setting and every requirement go
 * under each requirement-count filter they match and, when high-value draws are set, into the
 * high-value pool. generatePack turns the config's counts into draws from those pools, and higher
 * ratings are accepted less often. buildDisplayItems post-processes a draw into sorted display
 * entries. The pools are written only while indexing and are only read afterwards.
 */
package app.packs2;

import com.solvenix.smoqgames27.cards.GenderOption;

import app.game.ListingComparator;
import app.model.CardRepository;
import app.model.PlayerCard;
import app.model.RareCardIndex;
import app.model.RareCardInfo;
import app.util.Counter;
import app.util.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class PackGenerator {
    private final CardRepository cardSource;
    private final PackConfig config;
    private final Random random;
    private final RareCardIndex itemSource;
    /**
     * Maps a requirement filter to the droppable cards that match it; one card can sit under
     * several filters.
     */
    private Map cardsByCondition = new HashMap();
    /**
     * Maps a badge filter to the club items it accepts; filled only when badge counts or a badge
     * chance are configured.
     */
    private Map cardsByGroup = new HashMap();
    /**
     * Droppable cards that pass all requirements, are not outdated and are rated at least
     * minRating; stays empty when maxRating is zero or less.
     */
    private List highValueCards = new ArrayList();
    /**
     * Every card in the repository, droppable or not, that matches requiredFilter.
     */
    private List specialCards = new ArrayList();

    public PackGenerator(CardRepository cardSource, RareCardIndex itemSource, PackConfig config, Random random) {
        this.cardSource = cardSource;
        this.config = config;
        this.random = random;
        this.itemSource = itemSource;
        this.buildIndexes();
    }

    // Regular cards are swapped for a random droppable inform of the same club.
    private List applyClubSubstitutes(List deck) {
        // Builds a new list with the same order and size. Informs are grouped by clubId first, and
        // ids with no card are skipped. Cards that are not regular, or whose club has no informs,
        // are copied unchanged. The substitute is picked uniformly, so the same inform can fill
        // several slots.
        ArrayList finalDeck = new ArrayList();
        Set informCardIds = this.cardSource.getDroppableInforms();
        HashMap bestCardIds = new HashMap();
        Iterator it = informCardIds.iterator();

        while(it.hasNext()) {
            int informCardId = (Integer)it.next();
            PlayerCard informCard = this.cardSource.getCard(informCardId);
            if (informCard != null) {
                List informs = (List)bestCardIds.get(informCard.clubId);
                if (informs == null) {
                    informs = new ArrayList();
                    bestCardIds.put(informCard.clubId, informs);
                }

                ((List)informs).add(informCard);
            }
        }

        it = deck.iterator();

        while(it.hasNext()) {
            PlayerCard card = (PlayerCard)it.next();
            if (card.isRegular() && bestCardIds.containsKey(card.clubId)) {
                List informPlayers = (List)bestCardIds.get(card.clubId);
                finalDeck.add(pickRandom(informPlayers, this.random));
            } else {
                finalDeck.add(card);
            }
        }

        return finalDeck;
    }

    /**
     * True when the card passes every requirement filter; an empty requirement list accepts every
     * card.
     */
    private boolean matchesAllConditions(PlayerCard card) {
        Iterator it = this.config.requirements.iterator();

        while(it.hasNext()) {
            CardFilter filter = (CardFilter)it.next();
            if (!filter.matches(this.cardSource, card)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Takes one slot away from the requirement counter so the caller can spend it elsewhere. Each
     * high-value draw and each bonus roll in generatePack takes its slot this way.
     */
    private void chooseBonusCondition(Counter filters) {
        CardFilter chosen;
        // Slots are taken from low, mid and high rated in that order. Only when all three
        // are empty is a random remaining one removed.
        if (filters.getCount(CardFilter.lowRated) > 0) {
            chosen = CardFilter.lowRated;
        } else if (filters.getCount(CardFilter.midRated) > 0) {
            chosen = CardFilter.midRated;
        } else if (filters.getCount(CardFilter.highRated) > 0) {
            chosen = CardFilter.highRated;
        } else {
            chosen = (CardFilter)filters.randomPick(this.random);
        }

        filters.decrement(chosen);
    }

    /**
     * Scans the whole card source, not only droppable cards, and returns a uniform pick among
     * cards whose id is not in excludeIds, or null when every card is excluded.
     */
    private PlayerCard pickRandomCardExcluding(Set excludeIds) {
        ArrayList options = new ArrayList();
        Iterator it = this.cardSource.getCards().iterator();

        while(it.hasNext()) {
            PlayerCard card = (PlayerCard)it.next();
            if (!excludeIds.contains(card.cardId)) {
                options.add(card);
            }
        }

        return !options.isEmpty() ? (PlayerCard) RandomUtils.randomListElement(options, this.random) : null;
    }

    /**
     * Rejection sampling: it picks uniformly, then accepts with probability threshold/1000 by
     * rating, and retries on a rejection or when the card is already in exclude. For example a
     * rating 84 card passes about 150 times in 1000, a rating 97 card 2 times in 1000, and any
     * card rated 80 or less always passes unless it is excluded. A null or empty list throws
     * RuntimeException, and the list needs a card outside exclude or the loop never ends.
     */
    public static PlayerCard pickWeightedCard(List cards, List exclude, Random rng) {
        if (cards != null && !cards.isEmpty()) {
            PlayerCard card;
            int threshold;
            do {
                card = (PlayerCard)pickRandom(cards, rng);
                int rating = card.rating;
                // Higher ratings are accepted less often (threshold out of 1000)
                threshold = rating > 96 ? 2
                        : rating > 95 ? 4
                        : rating > 90 ? 16 : rating > 87 ? 50 : rating > 85 ? 80 : rating > 82 ? 150 : rating > 81 ? 300 : rating > 80 ? 600 : 1000;
            } while(exclude.contains(card) || rng.nextInt(1000) + 1 > threshold);

            return card;
        } else {
            throw new RuntimeException("Pusta lista przy losowaniu");
        }
    }

    /**
     * Uses the same retry loop as pickWeightedCard but without the rating check, so each card
     * outside exclude is equally likely; the same empty-list rule applies.
     */
    public static PlayerCard pickUniqueCard(List cards, List exclude, Random rng) {
        if (cards != null && !cards.isEmpty()) {
            PlayerCard card;
            do {
                card = (PlayerCard)pickRandom(cards, rng);
            } while(exclude.contains(card));

            return card;
        } else {
            throw new RuntimeException("Pusta lista przy losowaniu");
        }
    }

    /**
     * Uniform pick of a club item not yet in exclude. There is no empty check, so a null list
     * throws NullPointerException and an empty one makes nextInt(0) throw
     * IllegalArgumentException.
     */
    private RareCardInfo pickUniqueItem(List items, List exclude, Random rng) {
        RareCardInfo item;
        do {
            item = (RareCardInfo)pickRandom(items, rng);
        } while(exclude.contains(item));

        return item;
    }

    /**
     * Index is uniform over 0 to size-1; an empty list makes Random.nextInt throw
     * IllegalArgumentException.
     */
    public static Object pickRandom(List items, Random rng) {
        return items.get(rng.nextInt(items.size()));
    }

    /**
     * True only when every card's id is in ids, and true for an empty list; the loop still visits
     * every card after a miss.
     */
    private boolean allInSet(Set ids, List cards) {
        boolean all = true;

        PlayerCard card;
        for(Iterator it = cards.iterator(); it.hasNext(); all = all && ids.contains(card.cardId)) {
            card = (PlayerCard)it.next();
        }

        return all;
    }

    /**
     * generatePack reads the pools filled here, so this must run before any draw; the constructor
     * calls it once.
     */
    private void buildIndexes() {
        Iterator it;
        List values;
        // Each item is added under every badge filter it passes, so one item can appear in several
        // groups.
        if (this.config.badgeCounts.size() > 0 || this.config.badgeValue > 0.0F) {
            it = this.itemSource.getItems().iterator();

            while(it.hasNext()) {
                RareCardInfo item = (RareCardInfo)it.next();
                Iterator keyIt = this.config.badgeCounts.keySet().iterator();

                while(keyIt.hasNext()) {
                    CardFilter2 key = (CardFilter2)keyIt.next();
                    if (key.test(this.itemSource, item)) {
                        values = (List)this.cardsByGroup.get(key);
                        if (values == null) {
                            values = new ArrayList();
                            this.cardsByGroup.put(key, values);
                        }

                        values.add(item);
                    }
                }
            }
        }

        // The special pool is drawn from the whole repository, not only from droppable cards.
        if (this.config.requiredFilter != null) {
            it = this.cardSource.getCards().iterator();

            while(it.hasNext()) {
                PlayerCard card = (PlayerCard)it.next();
                if (this.config.requiredFilter.matches(this.cardSource, card)) {
                    this.specialCards.add(card);
                }
            }
        }

        int ratingCutoff = this.config.minRating;
        it = this.cardSource.getDroppableCards().iterator();

        nextCard:
        while(it.hasNext()) {
            PlayerCard card = (PlayerCard)it.next();
            // Skips the card unless the setting is BOTH_GENDERS, or ONLY_MEN for a male card, or
            // ONLY_WOMEN for a female one.
            if (this.config.gender != GenderOption.BOTH_GENDERS && (!card.male || this.config.gender != GenderOption.ONLY_MEN) && (card.male || this.config.gender != GenderOption.ONLY_WOMEN)) {
                continue;
            }

            // A card that fails any requirement joins no pool at all.
            if (this.matchesAllConditions(card)) {
                Iterator filterIt = this.config.requirementCounts.keySet().iterator();

                // Walks the requirement-count filters and adds the card to each one it matches.
                // Once the filters run out, it decides whether the card is high-value and moves on
                // to the next card.
                while(true) {
                    CardFilter filter;
                    do {
                        if (!filterIt.hasNext()) {
                            // Left out of the high-value pool when no such draws are configured
                            // (maxRating 0 or less), when rated below minRating, or when outdated;
                            // for example with minRating 85 a rating 84 card is skipped.
                            if (this.config.maxRating <= 0 || card.rating < ratingCutoff || card.outdated) {
                                continue nextCard;
                            }

                            this.highValueCards.add(card);
                            continue nextCard;
                        }

                        filter = (CardFilter)filterIt.next();
                    } while(!filter.matches(this.cardSource, card));

                    values = (List)this.cardsByCondition.get(filter);
                    if (values == null) {
                        values = new ArrayList();
                        this.cardsByCondition.put(filter, values);
                    }

                    ((List)values).add(card);
                }
            }
        }

    }

    /**
     * Draws a pack and substitutes informs, then builds one entry per card followed by one per
     * club. The list is sorted by ListingComparator, so the result follows the comparator's order,
     * not the draw order.
     */
    public List buildDisplayItems(Set usableCards, Set ownedClubs) {
        List items = new ArrayList();
        CardDraw draw = this.generatePack();
        draw.cards = this.applyClubSubstitutes(draw.cards);
        // When guaranteeNewCard is set and every drawn card's id is already in usableCards, a
        // fresh copy of the list gets a random card outside usableCards at index 1. This needs at
        // least two drawn cards; if no such card exists, the draw stays as it is.
        if (this.config.guaranteeNewCard && this.allInSet(usableCards, draw.cards)) {
            draw.cards = new ArrayList(draw.cards);
            PlayerCard card = this.pickRandomCardExcluding(usableCards);
            if (card != null) {
                draw.cards.set(1, card);
            }
        }

        Iterator it = draw.cards.iterator();

        while(it.hasNext()) {
            PlayerCard card = (PlayerCard)it.next();
            items.add(SquadManager.entryForCard(card, usableCards));
        }

        it = draw.clubs.iterator();

        while(it.hasNext()) {
            RareCardInfo club = (RareCardInfo)it.next();
            items.add(SquadManager.entryForPlayer(club, ownedClubs));
        }

        Collections.sort(items, new ListingComparator());
        return items;
    }

    /**
     * The card total follows the requirement counts. Example: with counts lowRated 3 and midRated
     * 2, maxRating 1 and no bonus rolls, the one high-value draw takes a lowRated slot, giving 1
     * high-value, 2 low and 2 mid cards. Cards already drawn are excluded from later card draws,
     * and each club pick excludes clubs already drawn.
     */
    public CardDraw generatePack() {
        CardDraw result = new CardDraw();
        List drawnCards = new ArrayList();
        List drawnClubs = new ArrayList();
        Counter slotsLeft = new Counter(this.config.badgeCounts);
        Counter bonusCondition = new Counter(this.config.requirementCounts);
        // With chance filterValue (0.25 means about one pack in four), one requirement slot is
        // moved over to config.filter.
        if (this.random.nextFloat() < this.config.filterValue) {
            this.chooseBonusCondition(bonusCondition);
            bonusCondition.increment(this.config.filter);
        }

        // With chance badgeValue, one requirement slot is dropped and one club slot of badgeType
        // is added, trading a card for a club item.
        if (this.random.nextFloat() < this.config.badgeValue) {
            this.chooseBonusCondition(bonusCondition);
            slotsLeft.increment(this.config.badgeType);
        }

        // maxRating sets how many high-value cards are drawn, and each one uses up a requirement
        // slot.
        for(int i = 0; i < this.config.maxRating; ++i) {
            PlayerCard card = pickWeightedCard(this.highValueCards, drawnCards, this.random);
            this.chooseBonusCondition(bonusCondition);
            drawnCards.add(card);
        }

        // Copies the requirement filter keys; HashSet iteration order is unspecified, which only
        // changes the order of draws.
        HashSet<CardFilter> filtersToDraw = new HashSet();
        Iterator keyIt = this.config.requirementCounts.keySet().iterator();

        while(keyIt.hasNext()) {
            CardFilter filter = (CardFilter)keyIt.next();
            filtersToDraw.add(filter);
        }

        int count;
        // pickBonus extra cards come from the special pool, uniformly when uniqueSpecialPicks is
        // set and weighted by rating otherwise. These cards add to the total instead of using a
        // slot.
        if (this.config.requiredFilter != null) {
            for(count = 0; count < this.config.pickBonus; ++count) {
                PlayerCard card;
                if (this.config.uniqueSpecialPicks) {
                    card = pickUniqueCard(this.specialCards, drawnCards, this.random);
                } else {
                    card = pickWeightedCard(this.specialCards, drawnCards, this.random);
                }

                drawnCards.add(card);
            }
        }

        Iterator filterIt = filtersToDraw.iterator();

        while(filterIt.hasNext()) {
            CardFilter filter = (CardFilter)filterIt.next();
            // Reads each filter's count left after the high-value and bonus adjustments. Every
            // filter drawn here needs a non-empty pool in cardsByCondition, or pickWeightedCard
            // throws.
            count = bonusCondition.getCount(filter);

            for(int j = 0; j < count; ++j) {
                drawnCards.add(pickWeightedCard((List)this.cardsByCondition.get(filter), drawnCards, this.random));
                bonusCondition.decrement(filter);
            }
        }

        // Club slots are spent one at a time: randomPick chooses a badge filter, an item not
        // already drawn is taken from that filter's group, and the slot is decremented.
        count = slotsLeft.total();

        for(int c = 0; c < count; ++c) {
            CardFilter2 filter = (CardFilter2)slotsLeft.randomPick(this.random);
            drawnClubs.add(this.pickUniqueItem((List)this.cardsByGroup.get(filter), drawnClubs, this.random));
            slotsLeft.decrement(filter);
        }

        result.clubs = drawnClubs;
        result.cards = drawnCards;
        return result;
    }
}
