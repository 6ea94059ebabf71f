/*
 * Holds the caller's list of PlayerCard objects and, in one constructor pass, derives an id index,
 * the per-card flags undroppable, outdated and hidden, the latest regular card per club, and an
 * upgrade map. That map sends TOTS_CHAMPIONS card ids to TOTS_GOLD or TOTS_HIGHLIGHTS ids of the
 * same club. After construction, updateCards merges changes into the same card objects and
 * searchCards filters the list. buildAllGroups resolves CardGroupDefinition entries against this
 * repository, and getTopThreeCandidates scans the result. The cards list and the card objects are
 * the ones the caller passed in, so changes made here show through the caller's references.
 */
package app.model;

import app.game.PlayerComparator;
import app.groups.CardGroupDefinition;
import app.groups.ResolvedCardGroup;
import app.util.StringUtils;
import com.solvenix.smoqgames27.cards.GenderOption;
import com.solvenix.smoqgames27.gamemodel.CardType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CardRepository implements CardLookup {
    private List groups = new ArrayList();
    /**
     * Maps a TOTS_CHAMPIONS card id to a TOTS_GOLD or TOTS_HIGHLIGHTS card id of the same club; it
     * is filled only by the constructor.
     */
    private Map upgrades = new HashMap();
    private Map cardsById = new HashMap();
    /**
     * Maps a club id to the last regular card seen for that club, in list order.
     */
    private Map latestRegular = new HashMap();
    private Map pendingByKey = new HashMap();
    private List cards;
    /**
     * Club ids of the cards in droppableInforms, rebuilt by setDroppableInforms; a club appears
     * once per matching card, so it can repeat.
     */
    private List droppableClubIds = new ArrayList();
    /**
     * Card ids treated as droppable informs; setDroppableInforms replaces the whole set.
     */
    private Set droppableInforms = new HashSet();

    /**
     * Throws RuntimeException on a repeated card id. Through refreshDroppableInforms, it also
     * throws when a listed inform id is not among the cards.
     */
    public CardRepository(List summaries, Set hiddenCardIds, Set undroppableCardIds) {
        this.cards = summaries;
        // Club id to the regular card currently winning the league-change comparison below; this
        // map lives only during construction.
        Map latestTotsByClub = new HashMap();
        Map legendsByClub = new HashMap();
        Map allLegendsByClub = new HashMap();
        Map championsByClub = new HashMap();
        Map totsGoldByClub = new HashMap();
        Map pendingTotsGold = new HashMap();
        // Union of the hidden and undroppable ids, so one lookup covers both kinds of locked card;
        // hidden cards therefore also become undroppable.
        Set m = new HashSet();

        m.addAll(hiddenCardIds);
        m.addAll(undroppableCardIds);
        for (PlayerCard c : (List<PlayerCard>) summaries) {
            if (c.cardType.isUnDropable()) {
                c.undroppable = true;
            }
            if (m.contains(c.cardId)) {
                c.undroppable = true;
            }
            if (c.cardType.isAncient()) {
                c.outdated = true;
            }
            if (hiddenCardIds.contains(c.cardId)) {
                c.hidden = true;
            }
            // Buckets cards by club id for the types used later to build upgrades.
            this.addToGroup(legendsByClub, c, CardType.LEGEND);
            this.addToGroup(championsByClub, c, CardType.TOTS_CHAMPIONS);
            // TOTS_GOLD and TOTS_HIGHLIGHTS share one bucket, so either kind can be an upgrade
            // target.
            this.addToGroup(totsGoldByClub, c, CardType.TOTS_GOLD);
            this.addToGroup(totsGoldByClub, c, CardType.TOTS_HIGHLIGHTS);
            // put returns the previous mapping, so a non-null value means this id was already
            // seen; the flags above have already been applied to the new card before the throw.
            PlayerCard current = (PlayerCard) cardsById.put(c.cardId, c);

            if (current != null) {
                throw new RuntimeException("Duplicate:" + current.cardId);
            }
            // A club's entry in latestTotsByClub moves only when a card with a higher id arrives
            // from a different league, and the old card is then marked outdated. A lower id from a
            // different league is marked outdated instead. Example for one club: id 100 in league
            // 1 is stored; id 120 in league 2 replaces it and flags 100; id 90 in league 3 is
            // flagged itself; id 130 in league 2 changes nothing.
            if (c.isRegular()) {
                PlayerCard currentX = (PlayerCard) latestTotsByClub.get(c.clubId);

                if(currentX == null){
                    latestTotsByClub.put(c.clubId, c);
                } else if (c.cardId > currentX.cardId) {
                    if (c.leagueId != currentX.leagueId) {
                        latestTotsByClub.put(c.clubId, c);
                        currentX.outdated = true;
                    }
                } else if (c.leagueId != currentX.leagueId) {
                    c.outdated = true;
                }
                // Separately, latestRegular keeps the last regular card per club in list order, so
                // every earlier regular card of that club ends up outdated, whatever its id or
                // league.
                PlayerCard version = (PlayerCard) this.latestRegular.get(c.clubId);

                if (version != null) {
                    version.outdated = true;
                }
                this.latestRegular.put(c.clubId, c);
            }
        }
        // Must run after cardsById is complete, because setDroppableInforms looks up every listed
        // id and throws if one is missing.
        refreshDroppableInforms();
        // Pairs every champion card of a club with every gold or highlights card of that club.
        // When there are several targets, the last one in the gold list wins for each champion.
        // Example: champions [10] and golds [20, 21] give the upgrade 10 to 21.
        Iterator iterator = totsGoldByClub.keySet().iterator();

        while (iterator.hasNext()) {

            int clubId = (Integer) iterator.next();
            List golds = (List) totsGoldByClub.get(clubId);
            List champions = (List) championsByClub.get(clubId);

            if (champions != null && golds != null) {
                Iterator iterator1 = golds.iterator();

                while (iterator1.hasNext()) {
                    PlayerCard gold = (PlayerCard) iterator1.next();
                    Iterator iterator2 = champions.iterator();

                    while (iterator2.hasNext()) {
                        PlayerCard champion = (PlayerCard) iterator2.next();

                        upgrades.put(champion.cardId, gold.cardId);
                    }
                }
            }
        }
    }

    /**
     * Adds c to the list under its club id only when its type equals type, creating the list on
     * first use.
     */
    private void addToGroup(Map m, PlayerCard c, CardType type) {
        if (c.cardType == type) {
            List list = (List) m.get(c.clubId);

            if (list == null) {
                list = new ArrayList();
                m.put(c.clubId, list);
            }
            list.add(c);
        }
    }

    @Override
    public PlayerCard getCard(int cardId) {
        // Returns null for an unknown id.
        return (PlayerCard) cardsById.get(cardId);
    }


    /**
     * Merges incoming cards by id. A known card keeps its object identity and has its fields
     * overwritten, so references held elsewhere see the new values. An unknown card is appended to
     * the shared list and indexed. The latestRegular and upgrade maps are not recomputed, and the
     * existing card's undroppable, outdated and hidden flags and renraNex are left as they were.
     */
    public void updateCards(List updatedCards) {
        Iterator iterator = updatedCards.iterator();

        while (iterator.hasNext()) {
            PlayerCard updatedCard = (PlayerCard) iterator.next();
            PlayerCard card = (PlayerCard) this.cardsById.get(updatedCard.cardId);

            if (card != null) {
                card.male = updatedCard.male;
                card.cardType = updatedCard.cardType;
                card.club = updatedCard.club;
                card.leagueId = updatedCard.leagueId;
                card.nation = updatedCard.nation;
                card.season = updatedCard.season;
                card.name = updatedCard.name;
                // searchName is recomputed from the new name so text search matches the update;
                // the incoming name must be non-null.
                card.searchName = StringUtils.normalize(updatedCard.name.toLowerCase());
                card.league = updatedCard.league;
                card.formNumber = updatedCard.formNumber;
                card.rating = updatedCard.rating;
                card.position = updatedCard.position;
                card.traits = updatedCard.traits;
                card.clubId = updatedCard.clubId;
                card.chemistry = updatedCard.chemistry;
                card.stats = updatedCard.stats;
                card.flagged = updatedCard.flagged;
                card.isNew = updatedCard.isNew;
            } else {
                // New cards get only the type-based flags, because the hidden and undroppable id
                // sets from the constructor are not kept.
                if (updatedCard.cardType.isUnDropable()) {
                    updatedCard.undroppable = true;
                }
                if (updatedCard.cardType.isAncient()) {
                    updatedCard.outdated = true;
                }
                this.cards.add(updatedCard);
                this.cardsById.put(updatedCard.cardId, updatedCard);
            }
        }
    }

    /**
     * Returns, in list order, the cards that pass every filter, where a null filter argument puts
     * no limit on that field. tradedOut must be non-null, and a null genderFilter matches no card.
     */
    public List searchCards(String searchName, Integer formNumber, Integer rating, CardType type, Integer season, Integer leagueId, GenderOption genderFilter, String position, Set tradedOut) {
        List matches = new ArrayList();
        if (searchName != null) {
            // The query and card names both go through toLowerCase and StringUtils.normalize, so
            // the substring test below compares like with like.
            searchName = StringUtils.normalize(searchName.toLowerCase());
        }

        Iterator iterator = this.cards.iterator();

        // The outer loop runs once: the method returns as soon as the iterator is exhausted.
        while (true) {
            while (iterator.hasNext()) {
                PlayerCard card = (PlayerCard) iterator.next();

                if (searchName != null && card.searchName == null) {
                    // A card's searchName is filled lazily on the first text search and then kept
                    // on the card.
                    card.searchName = StringUtils.normalize(card.name.toLowerCase());
                }
                // The boxed Integer filters are unboxed when compared with the int fields, so
                // these tests compare values, not references.
                if (formNumber != null && formNumber != card.formNumber || rating != null && rating != card.rating || type != null && !type.equals(card.cardType) || season != null && card.season != season || leagueId != null && card.leagueId != leagueId || position != null && !position.equals(card.position)) {
                    continue;
                }

                // Gender filter
                if (genderFilter != GenderOption.BOTH_GENDERS) {
                    // ONLY_MEN keeps male cards and ONLY_WOMEN keeps the rest; any other value
                    // except BOTH_GENDERS keeps none.
                    boolean shouldInclude = (card.male && genderFilter == GenderOption.ONLY_MEN) || (!card.male && genderFilter == GenderOption.ONLY_WOMEN);

                    if (!shouldInclude) {
                        continue;
                    }
                }

                // Substring match anywhere in the normalized name.
                if (searchName != null && !card.searchName.contains(searchName)) {
                    continue;
                }
                if (tradedOut.contains(card.cardId)) {
                    continue;
                }
                matches.add(card);
            }
            return matches;
        }
    }

    public int getCardCount() {
        return this.cards.size();
    }

    /**
     * Returns the live values view of latestRegular, so it reflects later changes to that map.
     */
    public Collection getLatestRegularCards() {
        return this.latestRegular.values();
    }

    /**
     * Builds a new list, so callers can change it without touching the repository.
     */
    public List getDroppableCards() {
        List result = new ArrayList(this.cards.size());
        Iterator iterator = this.cards.iterator();

        while (iterator.hasNext()) {
            PlayerCard card = (PlayerCard) iterator.next();

            if (!card.undroppable) {
                result.add(card);
            }
        }

        return result;
    }

    public Set getDroppableInforms() {
        return droppableInforms;
    }


    /**
     * Returns a fresh ArrayList on each call, so callers may change it; getDroppableInformIds
     * returns the same ids.
     */
    public List getDestinedToGloryIds() {
        return new ArrayList(Arrays.asList(360857, 360858, 360861, 360862, 360863, 360864, 360866, 360867, 360869, 360871, 360872));
    }

    public List getDroppableInformIds() {
        return new ArrayList(Arrays.asList(360857, 360858, 360861, 360862, 360863, 360864, 360866, 360867, 360869, 360871, 360872));
    }

    /**
     * Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
     */
    public List getTotwIds() {
        return Arrays.asList(360738, 360739, 360740, 360741, 360742, 360743, 360744, 360745, 360746, 360747, 360749, 360750, 360751, 360752, 360753, 360754, 360755, 360756);
    }

    /**
     * Walks the resolved groups in buildAllGroups order, skips groups whose card list is null, and
     * takes the first three cards whose ids are not in tradedCardIds. Sorting with
     * PlayerComparator happens only afterwards, so the result is the best of the first three
     * found, not of all cards. A card listed in two groups can be taken twice.
     */
    public List getTopThreeCandidates(List tradedCardIds) {
        List result = new ArrayList();
        List allGroups = this.buildAllGroups();
        Iterator groupIterator = allGroups.iterator();

        collect:
        while (true) {
            ResolvedCardGroup g;

            do {
                if (!groupIterator.hasNext()) {
                    // The labelled break leaves both loops at once when the groups run out.
                    break collect;
                }

                g = (ResolvedCardGroup) groupIterator.next();
            } while (g.cards == null);

            Iterator cardIterator = g.cards.iterator();

            while (cardIterator.hasNext()) {
                PlayerCard card = (PlayerCard) cardIterator.next();

                if (!tradedCardIds.contains(card.cardId)) {
                    result.add(card);
                    if (result.size() >= 3) {
                        // Stops as soon as three cards are collected, even in the middle of a
                        // group.
                        break collect;
                    }
                }
            }

            if (result.size() >= 3) {
                break;
            }
        }

        Collections.sort(result, new PlayerComparator());
        // With one match the top card is repeated three times; with two, the top card also fills
        // the third slot; with none, three nulls are returned.
        if (result.size() > 2) {
            return Arrays.asList(result.get(0), result.get(1), result.get(2));
        } else if (result.size() == 2) {
            return Arrays.asList(result.get(0), result.get(1), result.get(0));
        } else if (result.isEmpty()) {
            return Arrays.asList(null, null, null);
        } else {
            return Arrays.asList(result.get(0), result.get(0), result.get(0));
        }
    }

    public List getGroups() {
        return this.groups;
    }

    /**
     * Resolves the stored definitions first, in getGroups order with the newest added first. The
     * fixed DESTINED TO GLORY group and then the TOTW 2 group always come last.
     */
    public List buildAllGroups() {
        List result = new ArrayList();
        Iterator iterator = this.getGroups().iterator();

        while (iterator.hasNext()) {
            CardGroupDefinition d = (CardGroupDefinition) iterator.next();

            result.addAll(d.resolve(this));
        }

        CardGroupDefinition totw = new CardGroupDefinition("TOTW 2", this.getTotwIds());

        result.addAll((new CardGroupDefinition("DESTINED TO GLORY", getDestinedToGloryIds())).resolve(this));
        result.addAll(totw.resolve(this));
        return result;
    }

    /**
     * Returns the live list, so a caller's changes change the repository's cards.
     */
    public List getCards() {
        return this.cards;
    }

    public List getLegends() {
        List result = new ArrayList(this.cards.size());
        Iterator iterator = this.cards.iterator();

        while (iterator.hasNext()) {
            PlayerCard card = (PlayerCard) iterator.next();

            if (card.cardType == CardType.LEGEND) {
                result.add(card);
            }
        }

        return result;
    }

    /**
     * Falls back to the given id when no upgrade is recorded; with 10 mapped to 21, an input of 10
     * gives 21 and an input of 21 gives 21.
     */
    public int getUpgradedId(int cardId) {
        Integer newId = (Integer) this.upgrades.get(cardId);

        return newId != null ? newId : cardId;
    }
    /**
     * Swaps in the new set before rebuilding droppableClubIds. On the first id with no card it
     * throws, leaving the new set in place and the club list only partly filled.
     */
    public void setDroppableInforms(Set droppable) {
        this.droppableInforms = droppable;
        droppableClubIds = new ArrayList();
        Iterator iterator = this.getDroppableInforms().iterator();

        while (iterator.hasNext()) {
            int droppableCardId =  (Integer)iterator.next();
            PlayerCard card = getCard(droppableCardId);

            if (card == null) {
                throw new RuntimeException("Droppable Inform not found: " +droppableCardId);
            }
            droppableClubIds.add(card.clubId);
        }
    }

    /**
     * Takes the union of the TOTW ids and the droppable inform ids; the HashSet keeps an id listed
     * in both only once.
     */
    public void refreshDroppableInforms() {
        Set droppable = new HashSet();

        droppable.addAll(this.getTotwIds());
        droppable.addAll(this.getDroppableInformIds());
        this.setDroppableInforms(droppable);
    }

    /**
     * Inserts at index 0, so the group added last is resolved first by buildAllGroups and scanned
     * first by getTopThreeCandidates; names are not checked for repeats.
     */
    public void addGroup(String name, List cardIds) {
        this.groups.add(0, new CardGroupDefinition(name, cardIds));
    }
}
