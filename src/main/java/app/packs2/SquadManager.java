/*
 * Keeps the player's owned card entries both in memory and in the PlayerRepository, opens packs
 * into them, and computes the collection statistics screens. The constructor rebuilds cardMap from
 * repository entries, sorted by ListingComparator and keyed by each slot's strength value, and
 * restores the best lineup from PlayerState. Adding cards goes through addCardNamed or
 * createEntry, which write to the repository, followed by resortCards to restore the sorted order;
 * removals update both the map and the repository. Ownership used by the statistics methods is
 * read from cardMap, and touch stamps lastUpdate on adds, removals and item deletions so callers
 * can detect that the collection changed.
 */
package app.packs2;

import android.app.Activity;

import app.career.LabelPair;
import app.dropped.DroppedCardStore;
import app.game.ListingComparator;
import app.game.PlayerState;
import app.lineup.LineupStatus;
import app.model.CardRepository;
import app.model.ChemistryCalculator;
import app.model.League;
import app.model.LeagueIndex;
import app.model.Nation;
import app.model.NationIndex;
import app.model.PlayerCard;
import app.model.RareCardIndex;
import app.model.RareCardInfo;
import app.sbc.SbcRepository;
import app.util.RandomUtils;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.cards.InventoryItemKind;
import com.solvenix.smoqgames27.renraNex.RenraNexCard;
import com.smoqgames.smoq27.R;

import evolutions.EvolutionDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import player.db.PlayerRepository;

public class SquadManager {
    private RareCardIndex playerRegistry;
    private CardRepository cardStore;
    /**
     * Maps an entry id to its PackEntry; after resortCards or rebuildIndex the iteration order is
     * the ListingComparator order and the key is slot.strength.
     */
    private Map cardMap;
    private LeagueIndex teamRules;

    /**
     * Best full lineup seen so far, restored at construction and replaced by selectLineupWith;
     * null until one exists.
     */
    private LineupStatus cachedResult;
    private PlayerCard selectedCard;
    private PlayerState saveStore;
    private PlayerRepository inventory;
    /**
     * Filled from inventory.loadPlayerIds at the end of rebuildIndex.
     */
    private Set ownedIds;

    private ChemistryCalculator clubLimits;
    private Random random;
    private NationIndex heroProvider;
    private SbcRepository teamStats;
    private DroppedCardStore recorder;

    /**
     * Millisecond timestamp written by touch and returned by getLastUpdate.
     */
    private long lastUpdate = 0;

    /**
     * Builds the twelve position codes with their localized descriptions in this fixed order;
     * getPositionStats seeds its table from it but re-sorts by code.
     */
    public static List positionLabels(Activity context) {
        List labels = new ArrayList();
        labels.add( new LabelPair("GK",context.getString(R.string.pos_desc_gk)) );
        labels.add( new LabelPair("RB",context.getString(R.string.pos_desc_rb)) );
        labels.add( new LabelPair("CB",context.getString(R.string.pos_desc_cb)) );
        labels.add( new LabelPair("LB",context.getString(R.string.pos_desc_lb)) );
        labels.add( new LabelPair("CDM",context.getString(R.string.pos_desc_cdm)) );
        labels.add( new LabelPair("CM",context.getString(R.string.pos_desc_cm)) );
        labels.add( new LabelPair("CAM",context.getString(R.string.pos_desc_cam)) );
        labels.add( new LabelPair("RM",context.getString(R.string.pos_desc_rm)) );
        labels.add( new LabelPair("LM",context.getString(R.string.pos_desc_lm)) );
        labels.add( new LabelPair("RW",context.getString(R.string.pos_desc_rw)) );
        labels.add( new LabelPair("LW",context.getString(R.string.pos_desc_lw)) );
        labels.add( new LabelPair("ST",context.getString(R.string.pos_desc_st)) );
        return labels;
    }

    private void addTypeEntry(Map stats, CardType type) {
        stats.put(type, new CardTypeStats(type));
    }

    /**
     * Collects the club id of every CLUB inventory item; duplicates collapse in the set, so its
     * size can be smaller than the item count.
     */
    private Set getClubIds() {
        List clubItems = this.inventory.loadItems(null, InventoryItemKind.CLUB);
        Set clubIds = new java.util.HashSet(clubItems.size());
        for (Iterator it = clubItems.iterator(); it.hasNext(); ) {
            InventoryItem item = (InventoryItem) it.next();
            clubIds.add(item.club.id);
        }
        return clubIds;
    }

    /**
     * Stores every pack entry, then calls resortCards once at the end, since single inserts leave
     * cardMap unsorted. Example: for entries A, B, C and position "ST", A is stored with "ST",
     * then B and C through resolveDefault with null.
     */
    private void scoreAll(List entries, String position, boolean effect) {
        Iterator iterator = entries.iterator();

        while(true) {
            while(true) {
                if (!iterator.hasNext()) {
                    this.resortCards();
                    return;
                }

                PackEntry entry = (PackEntry)iterator.next();
                // Only the first entry is stored with the given position
                if (position != null) {
                    this.resolveEntry(entry, position, effect);
                    position = null;
                } else {
                    this.resolveDefault(entry, effect);
                }
            }
        }
    }

    private int resolveDefault(PackEntry entry, boolean effect) {
        return this.resolveEntry(entry, (String)null, effect);
    }

    /**
     * Rare items become inventory items via createEntry and their amount is returned; cards become
     * slots via addCardNamed and the slot's strength is returned. Either way the result is also
     * written onto the entry, as owner or slot, so callers can read it later.
     */
    private int resolveEntry(PackEntry entry, String currency, boolean effect) {
        if (entry.hasGameItem()) {
            InventoryItem item = this.createEntry(entry.gameItem);
            entry.owner = item;
            return item.amount;
        } else {
            CardValues cardViewModel = this.addCardNamed(entry.card, currency, effect);
            entry.slot = cardViewModel;
            return cardViewModel.strength;
        }
    }

    /**
     * Turns saved codes into entries through toEntries, sorts them and totals their score; codes
     * that no longer resolve are dropped, so the count covers only what remains.
     */
    private LineupStatus buildLineupFromIds(List entries) {
        LineupStatus pack = new LineupStatus();
        pack.entries = this.toEntries(entries);
        this.sortEntries(pack.entries);
        pack.count = this.sumRating(pack.entries);
        return pack;
    }

    /**
     * Creates the slot, persists it with insertEntry, registers it in cardMap under the generated
     * id and logs the drop with the effect flag. It does not resort cardMap, so callers must call
     * resortCards afterwards to keep the map ordered. The empty set passed to entryForCard makes
     * flagE always true here.
     */
    private CardValues addCardNamed(PlayerCard card, String currency, boolean effect) {
        touch();
        PackEntry cardWrapper = this.entryForCard(card, new HashSet());
        CardValues cardViewModel = new CardValues();
        cardWrapper.slot = cardViewModel;
        cardViewModel.card = card;
        cardViewModel.injured = effect;
        final int generatedId = inventory.insertEntry(cardViewModel, currency);
        cardMap.put(generatedId, cardWrapper);
        recorder.recordDrop(card.cardId,effect);
        return cardWrapper.slot;
    }

    private CardValues addCardSimple(PlayerCard card, boolean effect) {
        return this.addCardNamed(card, (String)null, effect);
    }

    /**
     * Only restores a lineup when at least one saved code exists; the restored lineup is marked
     * locked, like one stored by selectLineupWith.
     */
    private void loadInitial() {
        List bestCards = this.saveStore.getBestPacks();
        if (!bestCards.isEmpty()) {
            this.cachedResult = this.buildLineupFromIds(bestCards);
            this.cachedResult.locked = true;
        }

    }

    private void touch() {
        lastUpdate = System.currentTimeMillis();
    }

    /**
     * loadInitial runs before rebuildIndex; it needs only the registries and clubLimits, while
     * cardMap is first assigned in rebuildIndex, so no method that reads cardMap may run before
     * that call.
     */
    public SquadManager(Random random, CardRepository cardRepository,
                        PlayerState saveStore,
                        LeagueIndex teamStorage,
                        PlayerRepository inventory,
                        ChemistryCalculator teamLimitsService,
                        RareCardIndex playerRegistry,
                        NationIndex heroProvider,
                        SbcRepository teamStatsService,
                        DroppedCardStore cardRewardGateway) {
        this.playerRegistry = playerRegistry;
        this.cardStore = cardRepository;
        this.saveStore = saveStore;
        this.teamRules = teamStorage;
        this.inventory = inventory;
        this.clubLimits = teamLimitsService;
        this.random = random;
        this.heroProvider = heroProvider;
        this.teamStats = teamStatsService;
        this.recorder = cardRewardGateway;
        loadInitial();
        rebuildIndex();
        touch();
    }

    // Negative ids refer to rare items, the others to cards
    private List toEntries(List playerCurrency) {
        List result = new ArrayList();
        Iterator iterator = playerCurrency.iterator();

        while(iterator.hasNext()) {
            Integer entryCode = (Integer)iterator.next();
            if (entryCode != null) {
                // Example: code -7 looks up rare item 7 in the registry, code 12 looks up card 12;
                // null codes and ids that resolve to nothing are skipped.
                if (entryCode < 0) {
                    int code = -entryCode;
                    RareCardInfo item = this.playerRegistry.getById(code);
                    if (item != null) {
                        PackEntry wrapper = new PackEntry();
                        wrapper.gameItem = item;
                        result.add(wrapper);
                    }
                } else {
                    PlayerCard card = this.cardStore.getCard(entryCode);
                    if (card != null) {
                        PackEntry wrapper = new PackEntry();
                        wrapper.card = card;
                        result.add(wrapper);
                    }
                }
            }
        }

        return result;
    }

    /**
     * flagE marks an entry whose id is not in ownedIds, that is, one new to the collection.
     */
    public static PackEntry entryForPlayer(RareCardInfo card, Set ownedIds) {
        PackEntry entry = new PackEntry();
        boolean isNewClub = !ownedIds.contains(card.id);
        entry.flagE = isNewClub;
        entry.gameItem = card;
        return entry;
    }

    public static PackEntry entryForCard(PlayerCard card, Set ownedIds) {
        PackEntry entry = new PackEntry();
        entry.flagE = !ownedIds.contains(card.cardId);
        entry.card = card;
        return entry;
    }

    /**
     * Sorts in place, so a caller passing a shared list, as selectLineupWith does through
     * buildLineup, sees that list reordered.
     */
    private void sortEntries(List entries) {
        Collections.sort(entries, new ListingComparator());
    }

    public CardRepository getCardStore() {
        return cardStore;
    }

    /**
     * Delegates to ChemistryCalculator; sumValues adds these per-card scores into a long.
     */
    public int getCardValue(PlayerCard card) {
        return clubLimits.getCardChemistryScore(card);
    }

    /**
     * Seeds a zero count for each standard card type in list order, then walks the whole catalogue
     * counting totals and owned cards, with ownership read from cardMap through getOwnedIds. Each
     * unknown type is inserted when first met, so unknown types come out in reverse order of first
     * appearance: standard A, B, then cards of type X and later Y give Y, X, A, B.
     */
    public List<CardTypeStats> getTypeStats() {
        Set playerCurrency = this.getOwnedIds();
        Map stats = new LinkedHashMap();
        Iterator type = CardType.getStandardCardList().iterator();

        while(type.hasNext()) {
            CardType stat = (CardType)type.next();
            this.addTypeEntry(stats, stat);
        }

        type = this.cardStore.getCards().iterator();

        while(true) {
            while(type.hasNext()) {
                PlayerCard card = (PlayerCard)type.next();
                CardTypeStats typeStats = (CardTypeStats)stats.get(card.cardType);
                if (typeStats != null) {
                    if (playerCurrency.contains(card.cardId)) {
                        ++typeStats.ownedCount;
                    }

                    ++typeStats.totalCount;
                } else {
                    CardTypeStats newStat = new CardTypeStats(card.cardType);
                    if (playerCurrency.contains(card.cardId)) {
                        newStat.ownedCount = 1;
                    }

                    newStat.totalCount = 1;
                    // Non-standard card types are put in front of the others
                    LinkedHashMap copy = (LinkedHashMap)((LinkedHashMap)stats).clone();
                    ((Map)stats).clear();
                    ((Map)stats).put(card.cardType, newStat);
                    ((Map)stats).putAll(copy);
                }
            }

            return new ArrayList(stats.values());
        }
    }

    public PlayerCard getSelectedCard() {
        return selectedCard;
    }

    public RareCardIndex getPlayerRegistry() {
        return playerRegistry;
    }

    /**
     * Builds one slot per registry item whose level or optional bonus equals season, keyed by item
     * id, then counts that season's cards by leagueId: level takes the owned count and count the
     * total. Slots whose count stays zero are dropped. Example: an item with level 3 and bonus 5
     * appears for season 3 and for season 5.
     */
    public List<ClubSlot> getGroupStats(int season) {
        Set playerCurrency = this.getOwnedIds();
        Map clubCounts = new LinkedHashMap();
        Iterator leagueTotal = this.playerRegistry.getItems().iterator();

        while(leagueTotal.hasNext()) {
            RareCardInfo item = (RareCardInfo)leagueTotal.next();
            if (item.level == season || item.bonus != null && item.bonus == season) {
                ClubSlot stats = new ClubSlot(item);
                clubCounts.put(item.id, stats);
            }
        }

        leagueTotal = this.cardStore.getCards().iterator();

        while(leagueTotal.hasNext()) {
            PlayerCard card = (PlayerCard)leagueTotal.next();
            if (card.season == season) {
                ClubSlot leagueStats = (ClubSlot)clubCounts.get(card.leagueId);
                if (leagueStats != null) {
                    if (playerCurrency.contains(card.cardId)) {
                        ++leagueStats.level;
                    }

                    ++leagueStats.count;
                }
            }
        }

        List result = new ArrayList();
        Iterator slotIterator = clubCounts.values().iterator();

        while(slotIterator.hasNext()) {
            ClubSlot slot = (ClubSlot)slotIterator.next();
            if (slot.count != 0) {
                result.add(slot);
            }
        }

        return result;
    }

    /**
     * Groups catalogue cards by formNumber, naming each group after the league stored under that
     * number as a string key; width counts owned cards and height all cards. The result is sorted
     * by owned count descending, ties by league short name ascending. Example: widths 4, 4, 9 with
     * names B, A, C sort to C, A, B.
     */
    public List<ItemInfo> getClubStats() {
        Map statsByForm = new HashMap();
        Set owned = this.getOwnedIds();
        Iterator iterator = this.cardStore.getCards().iterator();

        while(iterator.hasNext()) {
            PlayerCard card = (PlayerCard)iterator.next();
            ItemInfo stats = (ItemInfo)statsByForm.get(card.formNumber);
            if (stats == null) {
                stats = new ItemInfo();
                stats.value = card.formNumber;
                stats.label = card.getFormKey();
                League league = (League)this.teamRules.getByKey(String.valueOf(card.formNumber));
                stats.description = league.shortName;
                statsByForm.put(card.formNumber, stats);
            }

            if (owned.contains(card.cardId)) {
                ++stats.width;
            }

            ++stats.height;
        }

        List result = new ArrayList(statsByForm.values());
        Collections.sort(result, new Comparator() {
            private int compareByWidth(ItemInfo item1, ItemInfo item2) {
                int result = -RandomUtils.compareInts(item1.width, item2.width);
                return result == 0 ? item1.description.compareTo(item2.description) : result;
            }

            public int compare(Object o1, Object o2) {
                return this.compareByWidth((ItemInfo)o1, (ItemInfo)o2);
            }
        });
        return result;
    }

    /**
     * Linear scan of cardMap in its sorted order; returns the slot of the first entry holding that
     * card id, or null when none does, so with duplicate copies only the earliest is returned.
     */
    public CardValues getSlotForCard(int cardId) {
        Iterator iterator = this.cardMap.values().iterator();

        while(iterator.hasNext()) {
            PackEntry entry = (PackEntry)iterator.next();
            if (entry.card.cardId == cardId) {
                return entry.slot;
            }
        }

        return null;
    }

    /**
     * Direct lookup by entry id, the same key removeCard and containsCard use.
     */
    public CardValues getSlot(int id) {
        PackEntry entry = (PackEntry)this.cardMap.get(id);
        if (entry != null) {
            return entry.slot;
        }
        return null;
    }

    public NationIndex getHeroProvider() {
        return heroProvider;
    }

    /**
     * Seeds one slot per featured nation keyed by nation id, then matches cards to it by
     * card.season, skipping card types whose clubHeroesChemistry is true; count takes owned cards
     * and rank all of them. Unlike getGroupStats, slots without cards are kept.
     */
    public List<PackSlot> getChemistryStats() {
        Set playerCurrency = this.getOwnedIds();
        Map stats = new LinkedHashMap();
        Iterator country = this.heroProvider.getFeatured().iterator();

        while(country.hasNext()) {
            Nation stat = (Nation)country.next();
            PackSlot pack = new PackSlot(stat);
            stats.put(stat.id, pack);
        }

        country = this.cardStore.getCards().iterator();

        while(true) {
            while(country.hasNext()) {
                PlayerCard card = (PlayerCard)country.next();
                if (!card.cardType.clubHeroesChemistry()) {
                    PackSlot slot = (PackSlot)stats.get(card.season);
                    if (slot != null) {
                        if (playerCurrency.contains(card.cardId)) {
                            ++slot.count;
                        }

                        ++slot.rank;
                    }
                }
            }

            return new ArrayList(stats.values());
        }
    }

    /**
     * Follows catalogue order and yields each owned card once, even when several entries hold the
     * same card.
     */
    public List getOwnedCards() {
        Set ownedIds = this.getOwnedIds();
        List result = new ArrayList();
        Iterator card = this.cardStore.getCards().iterator();

        while(card.hasNext()) {
            PlayerCard c = (PlayerCard)card.next();
            if (ownedIds.contains(c.cardId)) {
                result.add(c);
            }
        }

        return result;
    }

    /**
     * Counter kept in PlayerState and raised by selectLineupWith only when effect is true.
     */
    public int getDeckCount() {
        return this.saveStore.getOpenedPackCount();
    }

    /**
     * Counts entries, so duplicate copies of one card are counted separately.
     */
    public int getSize() {
        return cardMap.size();
    }

    /**
     * Seeds the twelve labelled position codes, adds any other position found on a card, counts
     * owned cards in cost and all cards in amount, drops positions with no cards and sorts by code
     * alphabetically, so the seed order is not kept. Example: CAM, CB and CDM come out in that
     * order.
     */
    public List<PackInfo> getPositionStats(Activity postitionInfoProvider) {
        Map stats = new LinkedHashMap();
        Set playerCurrency = this.getOwnedIds();
        List items = positionLabels(postitionInfoProvider);
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            LabelPair label = (LabelPair)iterator.next();
            PackInfo info = new PackInfo();
            info.name = label.first;
            stats.put(info.name, info);
        }

        iterator = this.cardStore.getCards().iterator();

        while(true) {
            while(iterator.hasNext()) {
                PlayerCard card = (PlayerCard)iterator.next();
                PackInfo cardInfo = (PackInfo)stats.get(card.position);
                if (cardInfo == null) {
                    cardInfo = new PackInfo();
                    cardInfo.name = card.position;
                    stats.put(cardInfo.name, cardInfo);
                }

                if (playerCurrency.contains(card.cardId)) {
                    ++cardInfo.cost;
                }

                ++cardInfo.amount;
            }

            iterator = stats.values().iterator();

            List result;
            for(result = new ArrayList(); iterator.hasNext(); ) {
                PackInfo positionInfo = (PackInfo)iterator.next();
                if (positionInfo.amount != 0) {
                    result.add(positionInfo);
                }
            }

            Collections.sort(result, new Comparator() {
                private int compareByName(PackInfo item1, PackInfo item2) {
                    return item1.name.compareTo(item2.name);
                }

                public int compare(Object o1, Object o2) {
                    return this.compareByName((PackInfo)o1, (PackInfo)o2);
                }
            });
            return result;
        }
    }

    public ChemistryCalculator getLimits() {
        return clubLimits;
    }

    /**
     * Returns the selected card's renraNex, or null when nothing is selected or the card has none;
     * isSelectionEmpty relies on that null.
     */
    public RenraNexCard getRenraNex() {
        PlayerCard card = this.selectedCard;
        if (card != null) {
            RenraNexCard pro = card.renraNex;
            if (pro != null) {
                return pro;
            }
        }

        return null;
    }

    /**
     * Groups cards by rating; in each group owned holds the rating itself, rare the owned count
     * and total the card count. Groups are sorted by rating descending, for example 91, 88, 75.
     */
    public List<PackTotals> getRatingStats() {
        Map stats = new HashMap();
        Set owned = this.getOwnedIds();
        Iterator iterator = this.cardStore.getCards().iterator();

        while(iterator.hasNext()) {
            PlayerCard card = (PlayerCard)iterator.next();
            PackTotals groupStats = (PackTotals)stats.get(card.rating);
            if (groupStats == null) {
                groupStats = new PackTotals();
                groupStats.owned = card.rating;
                stats.put(card.rating, groupStats);
            }

            if (owned.contains(card.cardId)) {
                ++groupStats.rare;
            }

            ++groupStats.total;
        }

        List result = new ArrayList(stats.values());
        Collections.sort(result, new Comparator() {
            private int compareByOwned(PackTotals item1, PackTotals item2) {
                return -RandomUtils.compareInts(item1.owned, item2.owned);
            }

            public int compare(Object o1, Object o2) {
                return this.compareByOwned((PackTotals)o1, (PackTotals)o2);
            }
        });
        return result;
    }

    /**
     * Sums the chemistry score of every entry's card, duplicate copies included.
     */
    public long getTotalValue() {
        return sumValues(cardMap.values());
    }

    /**
     * Returns at most three slots flagged as preview, taken in cardMap order; the break ends the
     * scan once the third is found.
     */
    public List getTopCards() {
        LineupStatus lineup = new LineupStatus();

        List result = new ArrayList();
        int count = 0;
        Iterator entryIterator = cardMap.values().iterator();

        while(true) {
            while(entryIterator.hasNext()) {
                PackEntry entry = (PackEntry)entryIterator.next();
                if (entry.slot.isPreview()) {
                    ++count;
                    ((List)result).add(entry.slot);
                    if (count >= 3) {
                        break;
                    }
                }
            }

            return result;
        }
    }

    /**
     * Picks the first nine entries with distinct card ids in cardMap order, copying card and slot
     * into fresh entries; fewer than nine distinct cards give a shorter lineup.
     */
    public LineupStatus getBestLineup() {
        LineupStatus lineup = new LineupStatus();

        Set ids = new HashSet();
        List result = new ArrayList();
        int count = 0;
        Iterator entryIterator = cardMap.values().iterator();

        while (entryIterator.hasNext()) {
            PackEntry entry = (PackEntry) entryIterator.next();
            if (!ids.contains(entry.card.cardId)) {
                ids.add(entry.card.cardId);
                PackEntry entry2 = new PackEntry();
                entry2.card = entry.card;
                entry2.slot = entry.slot;
                ((List) result).add(entry2);
                ++count;
                if (count >= 9) {
                    break;
                }
            }
        }

        lineup.entries = result;
        lineup.count = this.sumRating(result);
        return lineup;
    }

    /**
     * Rebuilt from cardMap on each call, so it reflects additions and removals at once but costs a
     * pass over every entry.
     */
    public Set getOwnedIds() {
        Set ids = new HashSet(this.cardMap.size());
        Iterator iterator = this.cardMap.values().iterator();

        while(iterator.hasNext()) {
            PackEntry entry = (PackEntry)iterator.next();
            ids.add(entry.card.cardId);
        }

        return ids;
    }

    /**
     * Each CardValues contributes only its card; a new slot is created for it and stored with no
     * extra insert argument, then cardMap is resorted once.
     */
    public void addCards(List entities, boolean effect) {
        Iterator iterator = entities.iterator();

        while(iterator.hasNext()) {
            CardValues entity = (CardValues)iterator.next();
            PackEntry entry = new PackEntry();
            entry.card = entity.card;
            this.resolveDefault(entry, effect);
        }

        this.resortCards();
    }

    public int getLimit() {
        return cardStore.getCardCount();
    }


    public boolean canAfford(int cardCount) {
        return true;
    }


    /**
     * Looks the card up by id in the catalogue, stores a new slot for it and resorts; the return
     * value is the new slot's strength, which is also its key in cardMap after resorting.
     */
    public int addCardById(int playerId, boolean effect) {
        PlayerCard sourceCard = cardStore.getCard(playerId);
        int newSlot = addCardSimple(sourceCard, effect).strength;
        resortCards();
        return newSlot;
    }



    public boolean isCompatible(int packId, int cardid) {
        return inventory.isEntryOwnedBy(packId, cardid);
    }

    /**
     * Same as addCardById but with a card object already in hand; RewardDialog uses it to grant
     * its card.
     */
    public int addOneCard(PlayerCard card, boolean effect) {
        int value = addCardSimple(card, effect).strength;
        resortCards();
        return value;
    }


    public boolean isSelectionEmpty() {
        return this.getRenraNex() == null;
    }


    /**
     * Inserts every listed id without resorting in between, then resorts once.
     */
    public void addCardIds(List playerIds, boolean effect) {
        Iterator playerId = playerIds.iterator();

        while (playerId.hasNext()) {
            int cardId;

            cardId = (Integer) playerId.next();
            addCardSimple(cardStore.getCard(cardId), effect);
        }

        resortCards();
    }


    /**
     * True when the repository returns any item for that club id, of any kind.
     */
    public boolean hasClubCards(int clubId) {
        List items = this.inventory.loadItems(clubId, null);
        return !items.isEmpty();
    }


    /**
     * Sorts the given list in place and stores that same list, so the caller's list and the lineup
     * share order and contents.
     */
    public LineupStatus buildLineup(List entries) {
        LineupStatus pack = new LineupStatus();
        pack.entries = entries;
        this.sortEntries(pack.entries);
        pack.count = this.sumRating(pack.entries);
        return pack;
    }

    /**
     * Rebuilds cardMap in ListingComparator order keyed by slot.strength. Because a new map object
     * is assigned, collections obtained earlier from getEntries keep pointing at the old map.
     */
    public void resortCards() {
        ArrayList list = new ArrayList(cardMap.values());
        sortEntries(list);
        cardMap = new LinkedHashMap(list.size());
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            PackEntry entry = (PackEntry) iterator.next();
            cardMap.put(entry.slot.strength, entry);
        }
    }


    /**
     * Wraps a rare item in a new InventoryItem and persists it; unlike cards it is not added to
     * cardMap, so the ownership statistics do not count it.
     */
    public InventoryItem createEntry(RareCardInfo club) {
        this.touch();
        final PackEntry toPack = this.entryForPlayer(club, new HashSet<>());
        final InventoryItem clubEntry = new InventoryItem();
        toPack.owner = clubEntry;
        clubEntry.club = club;
        this.inventory.insertItem(clubEntry);
        return toPack.owner;
    }


    /**
     * Adds each entry's getScore result against clubLimits; an empty list gives 0.
     */
    public int sumRating(List entries) {
        int score = 0;

        PackEntry entry;
        for (Iterator iterator = entries.iterator(); iterator.hasNext(); score += entry.getScore(clubLimits)) {
            entry = (PackEntry) iterator.next();
        }

        return score;
    }


    /**
     * Deletes the evolution stored under position, then clears the slot's preview flag when no
     * evolution remains for its strength, so getTopCards, which keeps only preview slots, no
     * longer picks it.
     */
    public void applyPosition(EvolutionDao edao, CardValues cardViewModel, int position) {
        edao.deleteById(position);
        if (!edao.hasCardEvolutions(cardViewModel.strength)) {
            cardViewModel.setPreview(false);
        }
        return;
    }


    public long sumValues(Collection items) {
        long value = 0L;

        PackEntry packEntry;
        for (Iterator iterator = items.iterator(); iterator.hasNext(); value += (long) this.getCardValue(packEntry.card)) {
            packEntry = (PackEntry) iterator.next();
        }

        return value;
    }


    /**
     * Removes from both cardMap and the repository under the same id; no resort is needed because
     * removal keeps the remaining order.
     */
    public void removeCard(int id) {
        this.touch();
        this.cardMap.remove(id);
        this.inventory.deleteEntry(id);
        return;
    }

    public boolean containsCard(int id) {
        boolean contains = this.cardMap.containsKey(id);
        return contains;
    }


    /**
     * A slot's strength is its entry id, as its use as the key in resortCards shows.
     */
    public void removeEntry(CardValues entry) {
        this.removeCard(entry.strength);
    }

    /**
     * Deletes the inventory item with that id and stamps lastUpdate; cardMap is untouched because
     * items are not kept there.
     */
    public void lockCard(int entryId) {
        this.touch();
        this.inventory.deleteItem(entryId);
    }

    /**
     * Uses the item's amount as its id, the same value resolveEntry returns for rare items, and
     * reports whether the repository deleted it.
     */
    public boolean tryLock(InventoryItem item) {
        this.touch();
        boolean deletedItem = this.inventory.deleteItem(item.amount);
        return deletedItem;
    }


    public void setSelectedCard(PlayerCard card) {
        this.selectedCard = card;
    }

    /**
     * Returns the entry id of the first entry holding that card in cardMap order, or null when the
     * card is not owned.
     */
    public Integer findIdByCard(int cardid) {
        Iterator iterator = this.cardMap.values().iterator();

        PackEntry entry;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            entry = (PackEntry)iterator.next();
        } while(entry.card.cardId != cardid);

        int slot = entry.slot.strength;
        return slot;
    }


    /**
     * Updates the in-memory slot and the repository together so both agree; this does not call
     * touch.
     */
    public void setCardEnabled(CardValues cardViewModel, boolean value) {
        cardViewModel.starter = value;
        this.inventory.setEntryFavorite(cardViewModel.strength, value);

    }


    /**
     * position is used as a pack key: PackCatalog supplies the config and PackGenerator builds
     * display entries, told which cards and clubs are already owned.
     */
    public List getLineupForPosition(String position) {
        PackCatalog packStore = PackCatalog.create();
        PackConfig packData = (PackConfig) packStore.getByKey(position);
        Set ownedIds = this.getOwnedIds();
        Set clubIds = this.getClubIds();
        PackGenerator generator = new PackGenerator(this.cardStore, this.playerRegistry, packData, this.random);
        List entries = generator.buildDisplayItems(ownedIds, clubIds);
        return entries;
    }


    public void setCardFlag(int entityId, boolean value) {
        this.inventory.setItemOnSale(entityId, value);


    }


    /**
     * Same as selectLineupWith with no position for the first entry.
     */
    public LineupStatus selectLineup(PackConfig packData, boolean effect) {
        return this.selectLineupWith(packData, effect, (String)null);
    }

    /**
     * Sets the flag on the item and persists it under the item's amount, which serves as its id.
     */
    public void setEntryFlag(InventoryItem clubEntry, boolean value) {
        clubEntry.isActive = value;
        this.setCardFlag(clubEntry.amount, value);
    }


    /**
     * Generates the entries, then builds the lineup over that same list, so sorting in buildLineup
     * also reorders the entries before they are stored. The lineup's count is taken before
     * scoring; with effect false nothing is stored and the opened-pack counter is not raised, so
     * the call only returns the lineup.
     */
    public LineupStatus selectLineupWith(PackConfig packData, boolean effect, String position) {
        List entries = this.getLineupForPosition(packData.key);
        LineupStatus playerList = this.buildLineup(entries);
        if (effect) {
            this.scoreAll(entries, position, true);
            int avgCount = this.getCachedRating();
            // A full lineup that beats the stored best one replaces it
            if (playerList.count > avgCount && playerList.entries.size() == 9) {
                // Example: with a stored best of 610, a nine-entry lineup scoring 640 replaces it,
                // while one scoring 640 with eight entries, or one scoring exactly 610, does not.
                playerList.locked = true;
                this.cachedResult = playerList;
                ArrayList list = new ArrayList();
                Iterator iterator = entries.iterator();

                while (iterator.hasNext()) {
                    PackEntry entry = (PackEntry) iterator.next();
                    list.add(entry.getValue());
                }

                // Persists the new best through PlayerState; loadInitial restores cachedResult
                // from its getBestPacks list.
                this.saveStore.saveBestPacks(list);
            }

            this.saveStore.incrementOpenedPackCount();
        }

        return playerList;
    }

    /**
     * Mirrors setCardEnabled for the special flag, persisted through setEntryOnSale.
     */
    public void setEntryActive(CardValues cardViewModel, boolean value) {
        cardViewModel.special = value;
        this.inventory.setEntryOnSale(cardViewModel.strength, value);
    }


    /**
     * Like getLineupForPosition but with no rare card registry, and it returns only each entry's
     * card.
     */
    public List getAvailablePlayers(String position) {
        PackCatalog packStore = PackCatalog.create();
        PackConfig packData = (PackConfig) packStore.getByKey(position);
        Set ownedIds = this.getOwnedIds();
        Set clubIds = this.getClubIds();
        PackGenerator generator = new PackGenerator(this.cardStore, (RareCardIndex) null, packData, random);
        List entries = generator.buildDisplayItems(ownedIds, clubIds);
        List selection = new ArrayList();
        Iterator iterator = entries.iterator();


        while (iterator.hasNext()) {
            PackEntry entry;
            entry = (PackEntry) iterator.next();
            selection.add(entry.card);

        }
        return selection;
    }


    /**
     * Returns a copy carrying only card and gameItem, with the count recomputed; with no stored
     * best the result is an empty lineup with count 0.
     */
    public LineupStatus getCachedResult() {
        LineupStatus playerList = new LineupStatus();
        ArrayList list = new ArrayList();
        LineupStatus result = this.cachedResult;
        if (result != null) {
            Iterator iterator = result.entries.iterator();

            while (iterator.hasNext()) {
                PackEntry entry = (PackEntry) iterator.next();
                PackEntry newEntry = new PackEntry();
                newEntry.card = entry.card;
                newEntry.gameItem = entry.gameItem;
                list.add(newEntry);
            }
        }

        playerList.entries = list;
        playerList.count = this.sumRating(list);
        return playerList;

    }

    /**
     * 0 when nothing is stored, so any full lineup with a positive count becomes the first best.
     */
    public int getCachedRating() {
        LineupStatus lineup = this.cachedResult;
        return lineup != null ? lineup.count : 0;
    }

    /**
     * Live view of the current map; it goes stale once resortCards or rebuildIndex assigns a new
     * map.
     */
    public Collection<PackEntry> getEntries() {
        return cardMap.values();

    }


    public List<InventoryItem> getClubItems() {
        return this.inventory.loadItems((Integer) null, InventoryItemKind.CLUB);
    }

    /**
     * One slot per entry, in cardMap order.
     */
    public List<CardValues> getCards() {
        List slots = new ArrayList(cardMap.size());

        PackEntry entry;
        for (Iterator iterator = cardMap.values().iterator(); iterator.hasNext(); slots.add(entry.slot)) {
            entry = (PackEntry) iterator.next();
        }

        return slots;

    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Loads every stored slot, wraps it with its card, sorts with ListingComparator and keys the
     * map by slot.strength; the constructor runs it after loadInitial.
     */
    private void rebuildIndex() {
        List rebuilt = new ArrayList();
        List entries = this.inventory.loadAllEntries();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            CardValues cardViewModel = (CardValues) iterator.next();
            PackEntry cardWrapper = new PackEntry();
            cardWrapper.card = cardViewModel.card;
            cardWrapper.slot = cardViewModel;
            rebuilt.add(cardWrapper);
        }

        this.sortEntries(rebuilt);
        cardMap = new LinkedHashMap(rebuilt.size());
        Iterator entryIterator = rebuilt.iterator();

        while(entryIterator.hasNext()) {
            PackEntry currentEntry = (PackEntry)entryIterator.next();
            cardMap.put(currentEntry.slot.strength, currentEntry);
        }
        ownedIds = inventory.loadPlayerIds();
    }
}
