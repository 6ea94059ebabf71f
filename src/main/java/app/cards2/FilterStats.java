/*
 * Builds the per-category rows shown in the filter grids. Each stats method gives a Tally a key
 * function. groupBy counts every card in cards per key as the total, and collects distinct card
 * ids from the transactions per key as owned. The method then turns each counted key into a
 * CellData with owned, total and progress in thousandths, drops the keys it does not want, and
 * sorts the list in its own order.
 */
package app.cards2;

import com.solvenix.smoqgames27.gamemodel.CardType;

import app.model.League;
import app.model.Nation;
import app.model.PlayerCard;
import app.model.RareCardInfo;
import app.packs2.CardValues;
import app.util.Counter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilterStats {
    /**
     * Must hold CardValues objects, and cards must hold PlayerCard objects; groupBy casts both, so
     * other elements throw ClassCastException.
     */
    private Collection transactions;
    private Collection cards;

    public FilterStats(Collection transactions, Collection cards) {
        this.cards = cards;
        this.transactions = transactions;
    }

    public List statsByCardType() {
        Tally tally = new Tally()
                .groupBy(o -> ((PlayerCard) o).cardType);

        Map<Object, Set<Long>> setsByKey = tally.getSetsByKey();
        Counter counter = tally.getCounter();

        List<CellData> dataList = new ArrayList<>();
        // Rows come only from counter keys, so a type seen only in transactions gets no row.
        // Progress is owned per thousand with integer division: 3 owned of 12 gives 250.
        for (Map.Entry<Object, Integer> e : counter.entries()) {
            CardType cardType = (CardType) e.getKey();
            int total = e.getValue();

            CellData cellData = new CellData();

            cellData.value = cardType;
            cellData.total = total;
            Set<Long> owned = setsByKey.get(cardType);
            cellData.owned = owned != null ? owned.size() : 0;
            cellData.progress = 1000 * cellData.owned / cellData.total;

            dataList.add(cellData);
        }
        List<CardType> standardCardList = CardType.getStandardCardList();
        // Orders rows by their index in the standard card list; a type missing from that list has
        // index -1 and sorts before all listed types.
        Collections.sort(dataList, new Comparator<CellData>() {
            @Override
            public int compare(CellData o1, CellData o2) {
                return Integer.compare(standardCardList.indexOf(o1.value), standardCardList.indexOf(o2.value));
            }
        });
        return dataList;
    }

    public List statsByClub(Nation nation) {
        // When a nation is given, the key function maps cards of other nations to null and groupBy
        // skips them in both counts; a null nation keeps every card's club.
        Tally tally = new Tally()
                .groupBy(o -> {
                    PlayerCard card = (PlayerCard) o;
                    return card.nation == nation || nation == null ? ((PlayerCard) o).club : null;
                });

        Map<Object, Set<Long>> setsByKey = tally.getSetsByKey();
        Counter counter = tally.getCounter();

        List<CellData> dataList = new ArrayList<>();
        for (Map.Entry<Object, Integer> e : counter.entries()) {
            RareCardInfo rareCardInfo = (RareCardInfo) e.getKey();
            // Also skips clubs whose level (league id) differs from nation.id, even if a card of that
            // nation refers to them.
            if (rareCardInfo == null || nation != null && rareCardInfo.level != nation.id) {
                continue;
            }
            int total = e.getValue();

            CellData cellData = new CellData();

            cellData.value = rareCardInfo;
            cellData.total = total;
            Set<Long> owned = setsByKey.get(rareCardInfo);
            cellData.owned = owned != null ? owned.size() : 0;
            cellData.progress = 1000 * cellData.owned / cellData.total;

            dataList.add(cellData);
        }
        // Clubs are listed by name in String natural order, which is case-sensitive.
        Collections.sort(dataList, new Comparator<CellData>() {
            @Override
            public int compare(CellData o1, CellData o2) {
                return ((RareCardInfo) (o1.value)).name.compareTo(((RareCardInfo) (o2.value)).name);
            }
        });
        return dataList;
    }

    public List statsByLeague() {
        // Groups by each card's nation field and returns Nation values, which LeagueFilter draws.
        Tally tally = new Tally()
                .groupBy(o -> ((PlayerCard) o).nation);

        Map<Object, Set<Long>> setsByKey = tally.getSetsByKey();
        Counter counter = tally.getCounter();

        List<CellData> dataList = new ArrayList<>();
        for (Map.Entry<Object, Integer> e : counter.entries()) {
            Nation nation = (Nation) e.getKey();
            if (nation == null) {
                continue;
            }
            int total = e.getValue();

            CellData cellData = new CellData();

            cellData.value = nation;
            cellData.total = total;
            Set<Long> owned = setsByKey.get(nation);
            cellData.owned = owned != null ? owned.size() : 0;
            cellData.progress = 1000 * cellData.owned / cellData.total;

            if (cellData.total > 0) {
                dataList.add(cellData);
            }
        }
        // Most owned first; ties go to the larger total, so when both rows have 5 owned, a row
        // with 30 cards comes before a row with 20.
        Collections.sort(dataList, new Comparator<CellData>() {
            @Override
            public int compare(CellData o1, CellData o2) {
                if (o1.owned == o2.owned) {
                    return -1 * Integer.compare(o1.total, o2.total);
                }

                return -1 * Integer.compare(o1.owned, o2.owned);
            }
        });
        return dataList;
    }

    public List statsByNation() {
        // Groups by each card's league field and returns League values, which NationFilter draws.
        Tally tally = new Tally()
                .groupBy(o -> ((PlayerCard) o).league);

        Map<Object, Set<Long>> setsByKey = tally.getSetsByKey();
        Counter counter = tally.getCounter();

        List<CellData> dataList = new ArrayList<>();
        for (Map.Entry<Object, Integer> e : counter.entries()) {
            League league = (League) e.getKey();
            int total = e.getValue();

            CellData cellData = new CellData();

            cellData.value = league;
            cellData.total = total;
            Set<Long> owned = setsByKey.get(league);
            cellData.owned = owned != null ? owned.size() : 0;
            cellData.progress = 1000 * cellData.owned / cellData.total;
            dataList.add(cellData);
        }
        // Same order as statsByLeague: owned descending, then total descending.
        Collections.sort(dataList, new Comparator<CellData>() {
            @Override
            public int compare(CellData o1, CellData o2) {
                if (o1.owned == o2.owned) {
                    return -1 * Integer.compare(o1.total, o2.total);
                }

                return -1 * Integer.compare(o1.owned, o2.owned);
            }

        });
        return dataList;
    }

    public List statsByOverall() {
        Tally tally = new Tally()
                .groupBy(o -> ((PlayerCard) o).rating);

        Map<Object, Set<Long>> setsByKey = tally.getSetsByKey();
        Counter counter = tally.getCounter();

        List<CellData> dataList = new ArrayList<>();
        for (Map.Entry<Object, Integer> e : counter.entries()) {
            Integer rating = (Integer) e.getKey();
            int total = e.getValue();

            CellData cellData = new CellData();

            cellData.value = rating;
            cellData.total = total;
            Set<Long> owned = setsByKey.get(rating);
            cellData.owned = owned != null ? owned.size() : 0;
            cellData.progress = 1000 * cellData.owned / cellData.total;
            dataList.add(cellData);
        }
        // Highest rating first, so 91 comes before 85.
        Collections.sort(dataList, new Comparator<CellData>() {
            @Override
            public int compare(CellData o1, CellData o2) {
                return -1 * Integer.compare((Integer) o1.value, (Integer) o2.value);
            }
        });
        return dataList;
    }

    public List statsByName() {
        // Groups by the card's position string; rows are then sorted alphabetically by it.
        Tally tally = new Tally()
                .groupBy(o -> ((PlayerCard) o).position);

        Map<Object, Set<Long>> setsByKey = tally.getSetsByKey();
        Counter counter = tally.getCounter();

        List<CellData> dataList = new ArrayList<>();
        for (Map.Entry<Object, Integer> e : counter.entries()) {
            String position = (String) e.getKey();
            int total = e.getValue();

            CellData cellData = new CellData();

            cellData.value = position;
            cellData.total = total;
            Set<Long> owned = setsByKey.get(position);
            cellData.owned = owned != null ? owned.size() : 0;
            cellData.progress = 1000 * cellData.owned / cellData.total;
            dataList.add(cellData);
        }
        Collections.sort(dataList, new Comparator<CellData>() {
            @Override
            public int compare(CellData o1, CellData o2) {
                return ((String) o1.value).compareTo((String) o2.value);
            }
        });
        return dataList;
    }

    /**
     * Key function for Tally; a null result leaves the card out of both owned and total.
     */
    public interface Mapper {
        Object apply(Object o);
    }

    /**
     * Holds the results of the last groupBy; both getters return null until groupBy has been
     * called.
     */
    private class Tally {

        private Map<Object, Set<Long>> setsByKey;
        private Counter counter;

        public Counter getCounter() {
            return counter;
        }

        public Map<Object, Set<Long>> getSetsByKey() {
            return setsByKey;
        }

        // Collects owned card ids per key and counts all cards per key
        public Tally groupBy(Mapper mapper) {
            setsByKey = new HashMap<>();

            // Owned keeps a set of card ids per key, so a card that appears in several
            // transactions counts once.
            for (CardValues t : (Collection<CardValues>) transactions) {
                PlayerCard card = t.card;
                Object key = mapper.apply(card);
                if (key == null) {
                    continue;
                }

                Set<Long> set = setsByKey.get(key);
                if (set == null) {
                    set = new HashSet<>();
                    setsByKey.put(key, set);
                }
                set.add((long) card.cardId);
            }

            counter = new Counter();
            // Every card in cards is counted, duplicates included, so total is the number of
            // entries with that key.
            for (PlayerCard card : (Collection<PlayerCard>) cards) {
                Object key = mapper.apply(card);
                if (key == null) {
                    continue;
                }
                counter.increment(key);
            }

            return this;
        }
    }
}
