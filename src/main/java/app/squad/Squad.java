/*
 * Holds a lineup of up to 23 cards in slots. Slots 0 to 10 are the starters, matched to the
 * positions of a formation, and slots 11 to 22 are the rest. Cards enter through placePlayer and
 * swapPlayers, which both move a starter's position to its formation slot when the card's traits
 * allow it. Ratings are read from the starters: weightedTotal averages one stat over the outfield
 * players, and computeAverageRating keeps the mean in tenths. Chemistry comes from
 * getChemistryEntries, which groups in-position starters into club, nation and league rows that
 * getSlotChemistry sums per slot, capped at 3.
 */
package app.squad;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.model.CardGroup;
import app.model.CardSlot;
import app.model.CardView;

public class Squad {
    /**
     * Index order matters here: positionName, isGoalkeeper and positionIndex translate between
     * these codes and their list indices, so GK is index 0 and ST is index 11.
     */
    public static final List POSITIONS = Arrays.asList(new String[]{"GK", "RB", "CB", "LB", "CDM", "CM", "CAM", "RM", "LM", "RW", "LW", "ST"});
    private static final List DEFENDER_POSITIONS = Arrays.asList(new String[]{"RB", "CB", "LB"});
    private static final List MIDFIELD_POSITIONS = Arrays.asList(new String[]{"CDM", "CM", "CAM", "RM", "LM", "RW", "LW"});
    private static final List STRIKER_POSITIONS = Arrays.asList(new String[]{"ST"});
    private static final List WINGER_POSITIONS = Arrays.asList(new String[]{"LW", "RW"});
    private boolean allowDuplicates = false;
    /**
     * Slots 0 to 10 are the starters read by the rating and chemistry methods, and the 23-slot
     * loops also cover slots 11 to 22. A null entry marks an empty slot.
     */
    private CardView[] players = new CardView[23];
    /**
     * Optional; when set, getChemistryEntries adds one nation point and one league point from it.
     */
    private ManagerCatalog.ManagerCard chemistryBonus = null;
    private final boolean allowSubstitutes;

    /**
     * Its cards list is indexed by starter slot, and getSlotPosition and isPlayerInPosition read
     * slotName from it.
     */
    private CardGroup formation;
    
    public void setChemistryBonus(ManagerCatalog.ManagerCard chemistryBonus) {
        this.chemistryBonus = chemistryBonus;
    }

    public Squad(CardGroup formation, boolean allowSubstitutes) {
        this.formation = formation;
        this.allowSubstitutes = allowSubstitutes;
    }

    /**
     * Gives eleven entries, one per starter slot in order: 0 for an empty slot, otherwise the
     * card's getSeason value.
     */
    public List getStarterCardIds() {
        List ids = new ArrayList();
        for (int i = 0; i < 11; i++) {
            CardView player = this.players[i];
            ids.add(Integer.valueOf(player != null ? player.getSeason() : 0));
        }
        return ids;
    }

    public static String positionName(int position) {
        // List.get throws IndexOutOfBoundsException for an index outside 0 to 11.
        return (String) POSITIONS.get(position);
    }

    private int computeAverageRating() {
        // Sums the eleven starter ratings, with empty slots adding 0, and returns the mean scaled
        // by 10 and rounded, so one decimal survives in an int. A total of 885 gives a mean of
        // 80.45, which times 10 rounds to 805, and formatRating turns that back into 80.5.
        int total = 0;
        for (int i = 0; i < 11; i++) {
            total += getSlotRating(i);
        }
        return (int) Math.round((total / 11.0d) * 10.0d);
    }

    // --- Consolidated Helper for Weighted Ratings ---

    private float weightedTotal(List excluded, List doubled, SlotValueFunction getValue) {
        // Adds up one stat over the starters, skipping a card that is a goalkeeper or stands in
        // the GK slot, and any card whose base id is in excluded. A base id listed in doubled
        // counts at half value. The sum is divided by 10, the outfield count of a full lineup, so
        // ten outfielders at 80 with one of them in doubled give (9 × 80 + 40) / 10 = 76.
        float sum = 0f;
        for (int i = 0; i < 11; i++) {
            CardView player = getPlayer(i);
            if (!CardView.isGoalkeeper(player) && !"GK".equals(getSlotPosition(i)) && !excluded.contains(player.getBaseId())) {
                float value = getValue.valueAt(i);
                sum += doubled.contains(player.getBaseId()) ? value / 2f : value;
            }
        }
        return sum / 10f;
    }

    /**
     * Lets weightedTotal read a different per-slot stat for each public rating without repeating
     * its loop.
     */
    private interface SlotValueFunction {
        int valueAt(int index);
    }

    // --- Rating Getters ---

    public float getOverallRating() {
        // The empty lists mean no card is skipped or halved; every no-argument rating getter below
        // works the same way.
        return getOverallRating(new ArrayList(), new ArrayList());
    }

    public float getOverallRating(List excluded, List doubled) {
        // getSlotOverall reads the card's getShooting value, so the overall rating is built from
        // that stat.
        return weightedTotal(excluded, doubled, i -> getSlotOverall(i));
    }

    public float getPaceRating() {
        return getPaceRating(new ArrayList(), new ArrayList());
    }

    public float getPaceRating(List excluded, List doubled) {
        // Each variant changes only the per-slot reader; for pace that is getSlotPace, which
        // returns the card's special rating.
        return weightedTotal(excluded, doubled, i -> getSlotPace(i));
    }

    public float getDefenseRating() {
        return getDefenseRating(new ArrayList(), new ArrayList());
    }

    public float getDefenseRating(List excluded, List doubled) {
        return weightedTotal(excluded, doubled, i -> getSlotDefense(i));
    }

    public float getPhysicalRating() {
        return getPhysicalRating(new ArrayList(), new ArrayList());
    }

    public float getPhysicalRating(List excluded, List doubled) {
        return weightedTotal(excluded, doubled, i -> getSlotPhysical(i));
    }

    public float getShootingRating() {
        return getShootingRating(new ArrayList(), new ArrayList());
    }

    public float getShootingRating(List excluded, List doubled) {
        return weightedTotal(excluded, doubled, i -> getSlotShooting(i));
    }

    public float getPassingRating() {
        return getPassingRating(new ArrayList(), new ArrayList());
    }

    public float getPassingRating(List excluded, List doubled) {
        return weightedTotal(excluded, doubled, i -> getSlotPassing(i));
    }

    public int getAverageRating() {
        return computeAverageRating();
    }

    public static String formatRating(int rating) {
        // Uses the device locale, so the decimal separator follows it, and grouping is off so
        // large values show no thousands separator.
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(1);
        // Takes a rating kept in tenths: 805 prints as 80.5 and 800 prints as 80, because zero
        // fraction digits are allowed.
        return format.format(rating / 10.0d);
    }

    // --- Player Access & Queries ---

    public int getSlotPace(int slot) {
        // Each per-slot reader from here on returns 0 for an empty slot and otherwise the card
        // getter it calls, whatever that getter's name.
        CardView player = this.players[slot];
        return player == null ? 0 : player.getSpecialRating();
    }

    public int getSlotRating(int slot) {
        CardView player = this.players[slot];
        return player == null ? 0 : player.getRating();
    }

    public int getSlotDefense(int slot) {
        CardView player = this.players[slot];
        return player == null ? 0 : player.getDribbling();
    }

    public int getSlotPhysical(int slot) {
        CardView player = this.players[slot];
        return player == null ? 0 : player.getPace();
    }

    public int getSlotShooting(int slot) {
        CardView player = this.players[slot];
        return player == null ? 0 : player.getPhysical();
    }

    public int getSlotPassing(int slot) {
        CardView player = this.players[slot];
        return player == null ? 0 : player.getLeagueId();
    }

    public Set getUniqueTeamIds() {
        // Collects the getCardId of every filled slot, bench included, so repeated ids collapse
        // into one entry.
        Set teamIds = new HashSet();
        for (CardView player : this.players) {
            if (player != null) {
                teamIds.add(player.getCardId());
            }
        }
        return teamIds;
    }

    public List findMatchingSlots(List requiredPositionIds) {
        List matchingSlots = new ArrayList();
        for (int i = 0; i < 11; i++) {
            CardView player = getPlayer(i);
            // Matching starter slots are reported counted down from 11: slot 0 gives 11 and slot
            // 10 gives 1.
            if (requiredPositionIds.contains(player.getBaseId())) {
                matchingSlots.add(Integer.valueOf(11 - i));
            }
        }
        return matchingSlots;
    }

    public int getTotalScore() {
        // Chemistry is scaled by 10 to match the tenths of the average rating, so a chemistry sum
        // of 30 with an average of 805 gives 1105.
        return (getChemistrySum() * 10) + getAverageRating();
    }

    public List getAllCardIds() {
        List ids = new ArrayList();
        // Covers all 23 slots, unlike getStarterCardIds, with 0 for an empty slot.
        for (int i = 0; i < 23; i++) {
            CardView player = this.players[i];
            ids.add(Integer.valueOf(player != null ? player.getSeason() : 0));
        }
        return ids;
    }

    public int getChemistrySum() {
        int total = 0;
        for (int i = 0; i < 11; i++) {
            // getSlotChemistry rebuilds every chemistry row on each call, so this sum rebuilds
            // them eleven times.
            total += getSlotChemistry(i);
        }
        return total;
    }

    private void addClubChemistry(Map chemistryMap, int clubId) {
        // Rows are keyed by club id: the first sighting creates a row with count 1, and later
        // sightings increment it.
        ChemistryRow row = (ChemistryRow) chemistryMap.get(clubId);
        if (row != null) {
            row.increment();
        } else {
            ChemistryRow newRow = new ChemistryRow(ChemistryType.CHEMISTRY_CLUB, clubId, 1);
            chemistryMap.put(clubId, newRow);
        }
    }

    public static boolean isDefender(String position) {
        return DEFENDER_POSITIONS.contains(position);
    }

    public static boolean isStriker(String position) {
        return STRIKER_POSITIONS.contains(position);
    }

    public static boolean isGoalkeeper(int position) {
        return ((String) POSITIONS.get(position)).equals("GK");
    }

    public static boolean isMidfielder(String position) {
        return MIDFIELD_POSITIONS.contains(position);
    }

    public static boolean isWinger(String position) {
        return WINGER_POSITIONS.contains(position);
    }

    public static int positionIndex(String position) {
        return POSITIONS.indexOf(position);
    }

    private void addLeagueChemistry(Map chemistryMap, int leagueId, int count) {
        // Unlike the club helper, this one takes a count and increments an existing row that many
        // times, so adding 2 to a row at 3 leaves it at 5.
        ChemistryRow row = (ChemistryRow) chemistryMap.get(leagueId);
        if (row != null) {
            for (int i = 0; i < count; i++) {
                row.increment();
            }
        } else {
            ChemistryRow newRow = new ChemistryRow(ChemistryType.CHEMISTRY_LEAGUE, leagueId, count);
            chemistryMap.put(leagueId, newRow);
        }
    }

    private void addNationChemistry(Map chemistryMap, int nationId, int count) {
        ChemistryRow row = (ChemistryRow) chemistryMap.get(nationId);
        if (row != null) {
            for (int i = 0; i < count; i++) {
                row.increment();
            }
        } else {
            ChemistryRow newRow = new ChemistryRow(ChemistryType.CHEMISTRY_NATION, nationId, count);
            chemistryMap.put(nationId, newRow);
        }
    }

    public boolean isComplete() {
        // Requires all 23 slots, bench included, to be filled; hasAllStarters checks only the
        // first 11.
        for (CardView player : this.players) {
            if (player == null) {
                return false;
            }
        }
        return true;
    }

    public boolean hasPlayerAt(int slot) {
        return this.players[slot] != null;
    }

    private void removeInvalidPosition(int slot) {
        CardView player = this.players[slot];
        // Only starters have a formation slot, so bench cards keep their position. A starter is
        // moved to the slot's position only when its traits list that position; otherwise it keeps
        // its current one and isPlayerInPosition reports false.
        if (player != null && slot < 11) {
            String requiredPosition = getSlotPosition(slot);
            if (player.getTraits().contains(requiredPosition)) {
                player.setPosition(requiredPosition);
            }
        }
    }

    public boolean hasPlayerMatch(int inventoryId, int baseId) {
        for (CardView player : this.players) {
            // Matches on either key: the same getSeason value or the same base id in any of the 23
            // slots.
            if (player != null && (player.getSeason() == inventoryId || player.getBaseId() == baseId)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPlayerWithExtras() {
        for (CardView player : this.players) {
            // Returns true as soon as any slot's card gives a non-null getRenraNex.
            if (player != null && player.getRenraNex() != null) {
                return true;
            }
        }
        return false;
    }

    public boolean hasEmptyStarterSlot() {
        for (int i = 0; i < 11; i++) {
            if (this.players[i] == null) {
                return true;
            }
        }
        return false;
    }

    public List getStarters() {
        List starters = new ArrayList();
        for (int i = 0; i < 11; i++) {
            // Empty starter slots stay in the list as null, so its size is always 11.
            starters.add(this.players[i]);
        }
        return starters;
    }

    public List getPlayerIds() {
        List ids = new ArrayList();
        for (int i = 0; i < 23; i++) {
            CardView player = this.players[i];
            // Each of the 23 slots gives its base id, or 0 when the slot is empty.
            ids.add(Integer.valueOf(player != null ? player.getBaseId() : 0));
        }
        return ids;
    }

    public List getAllPlayers() {
        List all = new ArrayList();
        for (int i = 0; i < 23; i++) {
            all.add(this.players[i]);
        }
        return all;
    }

    public CardView getPlayer(int slot) {
        return this.players[slot];
    }

    public List getChemistryEntries() {
        // Three separate maps keep club, nation and league ids apart, so a club and a league
        // sharing a number never merge.
        Map leagueChemistry = new HashMap();
        Map nationChemistry = new HashMap();
        Map clubChemistry = new HashMap();
        int legendCount = 0;
        for (int i = 0; i < 11; i++) {
            CardView player = getPlayer(i);
            if (player != null) {
                // Only starters standing in their formation position contribute; empty or
                // out-of-position starters add nothing.
                if (isPlayerInPosition(i)) {
                    // A legend card adds to nation chemistry only, and the number of legends is
                    // later added to every league row. A club heroes card skips the club rows but
                    // still counts for nation and league.
                    if (player.isLegendChemistry()) {
                        legendCount++;
                    }
                    if (!player.isLegendChemistry() && !player.isClubHeroes()) {
                        addClubChemistry(clubChemistry, player.getChemistry());
                    }
                    addNationChemistry(nationChemistry, player.getDefending(), 1);
                    if (!player.isLegendChemistry()) {
                        addLeagueChemistry(leagueChemistry, player.getPassing(), 1);
                    }
                }
            }
        }
        // The bonus card adds one point to the nation keyed by its rating and one to the league
        // keyed by its series.
        if (this.chemistryBonus != null) {
            addNationChemistry(nationChemistry, this.chemistryBonus.rating, 1);
            addLeagueChemistry(leagueChemistry, this.chemistryBonus.series, 1);
        }
        List resultList = new ArrayList();
        resultList.addAll(leagueChemistry.values());
        resultList.addAll(clubChemistry.values());
        resultList.addAll(nationChemistry.values());
        // The legend count is added after the rows are gathered. resultList holds the same row
        // objects, so the added count shows there and the sort below sees it; with two legends,
        // every league row rises by 2.
        for (ChemistryRow row : (Collection<ChemistryRow>) leagueChemistry.values()) {
            row.add(legendCount);
        }
        Collections.sort(resultList, new Comparator<ChemistryRow>() {
            @Override
            public int compare(ChemistryRow row1, ChemistryRow row2) {
                // The comparison is negated so rows sort by descending sort key.
                return -Integer.compare(row1.getSortKey(), row2.getSortKey());
            }
        });
        return resultList;
    }

    public List getSquadIds() {
        List allPlayerIds = new ArrayList();
        for (int i = 0; i < 23; i++) {
            CardView player = this.players[i];
            allPlayerIds.add(Integer.valueOf(player != null ? player.getBaseId() : 0));
        }
        return allPlayerIds;
    }

    public boolean isPlayerInPosition(int slot) {
        // An empty slot is never in position, which makes getSlotChemistry return 0 for it.
        CardView player = getPlayer(slot);
        if (player == null) {
            return false;
        }
        CardSlot cardSlot = (CardSlot) this.formation.cards.get(slot);
        // Compares the card's current position with the formation slot name exactly, by
        // String.equals.
        return player.getPosition().equals(cardSlot.slotName);
    }

    public List getSlotIds() {
        List ids = new ArrayList();
        for (CardView player : this.players) {
            ids.add(Integer.valueOf(player == null ? 0 : player.getBaseId()));
        }
        return ids;
    }

    public boolean hasAllStarters() {
        for (int i = 0; i < 11; i++) {
            if (this.players[i] == null) {
                return false;
            }
        }
        return true;
    }

    public CardGroup getFormation() {
        return this.formation;
    }

    public boolean placePlayer(int slot, CardView player) {
        // With duplicates disallowed, the card is refused when any other slot holds a card with
        // the same getCardId. The target slot itself is skipped, so placing a card over its own
        // copy is accepted. A refused call leaves the squad unchanged and returns false.
        if (!this.allowDuplicates) {
            for (int index = 0; index < 23; index++) {
                if (index != slot) {
                    CardView existingPlayer = this.players[index];
                    if (existingPlayer != null && existingPlayer.getCardId() == player.getCardId()) {
                        return false;
                    }
                }
            }
        }
        this.players[slot] = player;
        // Runs after the card is stored so that a starter's position is matched to its new slot.
        removeInvalidPosition(slot);
        return true;
    }

    public String getFormationName() {
        CardGroup cardGroup = this.formation;
        return cardGroup.name;
    }

    public String getSlotPosition(int slot) {
        CardSlot cardSlot = (CardSlot) getFormation().cards.get(slot);
        return cardSlot.slotName;
    }

    public void clearSlot(int slot) {
        this.players[slot] = null;
    }

    private boolean flagged;

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public List getStarterIds() {
        List ids = new ArrayList();
        for (int i = 0; i < 11; i++) {
            CardView player = this.players[i];
            ids.add(Integer.valueOf(player != null ? player.getBaseId() : 0));
        }
        return ids;
    }

    public ManagerCatalog.ManagerCard getChemistryBonus() {
        return this.chemistryBonus;
    }

    public List getStarterTeamIds() {
        List ids = new ArrayList();
        for (int i = 0; i < 11; i++) {
            CardView player = this.players[i];
            ids.add(Integer.valueOf(player != null ? player.getBaseId() : 0));
        }
        return ids;
    }

    public int getChemistryBonusPoints() {
        ManagerCatalog.ManagerCard bonus = this.chemistryBonus;
        // Yields the bonus card's id, or 0 when no bonus is set.
        return bonus != null ? bonus.id : 0;
    }

    public List getNonNullPlayers() {
        List all = new ArrayList();
        // Keeps slot order but drops empty slots, so list indices no longer match slot numbers.
        for (int i = 0; i < 23; i++) {
            CardView player = this.players[i];
            if (player != null) {
                all.add(player);
            }
        }
        return all;
    }

    public void swapPlayers(int slot1, int slot2) {
        CardView temp = this.players[slot1];
        this.players[slot1] = this.players[slot2];
        this.players[slot2] = temp;
        // Both slots are updated, since either card may now stand in a different formation
        // position. Swapping with an empty slot moves the card and leaves null behind.
        removeInvalidPosition(slot1);
        removeInvalidPosition(slot2);
    }

    public int getSlotChemistry(int slot) {
        // There are three outcomes: an empty or out-of-position slot gives 0; a legend, club
        // heroes or premium-chemistry card always gives 3; otherwise the card's club, nation and
        // league rows are added and the sum is capped at 3.
        boolean inPosition = isPlayerInPosition(slot);
        int chemistrySum = 0;
        if (!inPosition) {
            return 0;
        }
        CardView player = getPlayer(slot);
        if (player.isLegendChemistry() || player.isClubHeroes() || player.getCardType().hasPremiumChemistry()) {
            return 3;
        }
        // Rows are matched by type and id: club against getChemistry, nation against getDefending
        // and league against getPassing, the same keys getChemistryEntries used to build them. For
        // example, getDiamonds values of 1, 2 and 1 sum to 4, so the slot gets 3.
        for (ChemistryRow row : (List<ChemistryRow>) getChemistryEntries()) {
            if (row.getType() == ChemistryType.CHEMISTRY_CLUB && row.getTeamId() == player.getChemistry()) {
                chemistrySum += row.getDiamonds();
            }
            if (row.getType() == ChemistryType.CHEMISTRY_NATION && row.getTeamId() == player.getDefending()) {
                chemistrySum += row.getDiamonds();
            }
            if (row.getType() == ChemistryType.CHEMISTRY_LEAGUE && row.getTeamId() == player.getPassing()) {
                chemistrySum += row.getDiamonds();
            }
        }
        return Math.min(chemistrySum, 3);
    }

    public int getSlotOverall(int slot) {
        CardView player = this.players[slot];
        // getSlotOverall reads getShooting, and getOverallRating feeds it to weightedTotal.
        return player == null ? 0 : player.getShooting();
    }
}
