/*
 * Generates a seeded squad draft: five high-rated starting cards, each tied to a formation slot,
 * plus 23 candidate lists of five cards each. The constructor indexes cards rated above 72 by
 * position and then by rating, leaving out league numeric id 40 unless the card type is a legend.
 * regenerate fills all of this, and the getters return null or stale data until it has run.
 * usedIds and usedClubs cover the whole draft, so no card and no club appears twice across the
 * starters and the candidate lists. getManager draws managers from its own generator rebuilt from
 * the construction seed.
 */
package app.squad;

import app.model.CardGroup;
import app.model.CardSlot;
import app.model.GroupIndex;
import app.model.PlayerCard;
import app.util.SeededRandom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SquadGenerator implements SquadSource {
    private CardGroup team;
    private GroupIndex repository;
    /**
     * Five cards drawn in regenerate, kept parallel to chosenIndexes.
     */
    private List startingCards = new ArrayList();
    /**
     * Formation slot 0 to 10 for each starting card; each is drawn independently, so the same slot
     * can appear more than once.
     */
    private List chosenIndexes = new ArrayList();
    /**
     * Slots 0 to 10 follow the formation, 11 is a goalkeeper, and 12 to 22 are drawn from position
     * families.
     */
    private List[] positionLists = new ArrayList[23];
    /**
     * Despite its name, the outer key is the card's position and the inner key its rating, mapping
     * to the list of cards with both.
     */
    private Map playersByClubAndRating;
    /**
     * Cleared at the start of each regenerate call, so uniqueness holds within one draft.
     */
    private Set usedIds = new HashSet();
    /**
     * Holds the clubId of every card picked in the current draft; pickUniquePlayer rejects any
     * further card from those clubs.
     */
    private Set usedClubs = new HashSet();
    private SeededRandom random;
    /**
     * Kept so getManager can rebuild the same manager generator on each call.
     */
    private int seed;

    public SquadGenerator(int seed, List playerCards, CardGroup team, GroupIndex repository) {
        playersByClubAndRating = new HashMap();
        this.repository = repository;
        this.seed = seed;
        this.team = team;
        random = new SeededRandom(seed);
        for (PlayerCard playerCard : (List<PlayerCard>) playerCards) {
            if (playerCard.rating > 72 && (playerCard.league.getNumericId() != 40 || playerCard.cardType.isLegend())) {
                Map ratingMap = (Map) playersByClubAndRating.get(playerCard.position);
                if (ratingMap == null) {
                    ratingMap = new HashMap();
                    playersByClubAndRating.put(playerCard.position, ratingMap);
                }
                List list = (List) ratingMap.get(playerCard.rating);
                if (list == null) {
                    list = new ArrayList();
                    ratingMap.put(playerCard.rating, list);
                }
                list.add(playerCard);
            }
        }
    }

    /**
     * Five picks at one position; each pick allows legends and, separately, heroes only when its
     * nextInt(40) returns 0.
     */
    private List pickByPosition(int minRating, int maxRating, String position) {
        List players = new ArrayList();
        for (int i = 0; i < 5; i++) {
            boolean withLegends = random.nextInt(40) == 0;
            boolean withHeroes = random.nextInt(40) == 0;
            PlayerCard playerCard = pickUniquePlayer(minRating, maxRating, position, withLegends, withHeroes);
            players.add(playerCard);
        }
        return players;
    }

    /**
     * Like pickByPosition, but each pick first chooses a position from the list, which must not be
     * empty. Duplicate entries raise the odds of that position.
     */
    private List pickByNames(int minRating, int maxRating, List positions) {
        List players = new ArrayList();
        for (int i = 0; i < 5; i++) {
            boolean withLegends = random.nextInt(40) == 0;
            boolean withHeroes = random.nextInt(40) == 0;
            String position = (String) positions.get(random.nextInt(positions.size()));
            PlayerCard playerCard = pickUniquePlayer(minRating, maxRating, position, withLegends, withHeroes);
            players.add(playerCard);
        }
        return players;
    }

    /**
     * Picks a rating and takes a random card of that exact rating, retrying until the card and its
     * club are both unused. In eight of the nine outcomes of nextInt(9) the rating lies within the
     * range; otherwise it lies 1 to 5 above the maximum, so min 90 and max 94 give either 90..94
     * or 95..99. Once attempt passes 200, findAnyPlayer takes over and ignores rating and type
     * filters. The loop ends only when an acceptable card exists.
     */
    private PlayerCard pickUniquePlayer(int minRating, int maxRating, String position, boolean withLegends, boolean withHeroes) {
        int attempt = 0;
        PlayerCard selectedPlayer;
        do {
            if (attempt > 200) {
                selectedPlayer = findAnyPlayer(position);
            } else {
                int rating;
                if (random.nextInt(9) != 0) {
                    rating = random.nextInt(maxRating - minRating + 1) + minRating;
                } else {
                    rating = maxRating + 1 + random.nextInt(5);
                }
                selectedPlayer = findRandomPlayer(rating, position, withLegends, withHeroes);
            }
            ++attempt;
        } while (selectedPlayer == null || usedIds.contains(selectedPlayer.cardId) || usedClubs.contains(selectedPlayer.clubId));

        usedIds.add(selectedPlayer.cardId);
        usedClubs.add(selectedPlayer.clubId);
        return selectedPlayer;
    }

    /**
     * Keeps defender positions and preserves duplicates, so pickByNames weights each position by
     * how often it appears in the candidates.
     */
    private List filterPrimary(List list) {
        List filtered = new ArrayList();
        for (Object entry : list) {
            String position = (String) entry;
            if (Squad.isDefender(position)) {
                filtered.add(position);
            }
        }
        return filtered;
    }

    private List filterSecondary(List list) {
        List filtered = new ArrayList();
        for (Object entry : list) {
            String position = (String) entry;
            if (Squad.isStriker(position)) {
                filtered.add(position);
            }
        }
        return filtered;
    }

    private List filterTertiary(List list) {
        List filtered = new ArrayList();
        for (Object entry : list) {
            String position = (String) entry;
            if (Squad.isMidfielder(position)) {
                filtered.add(position);
            }
        }
        return filtered;
    }

    /**
     * Returns null when nothing matches the exact position and rating, which makes
     * pickUniquePlayer retry. Legend types pass only when withLegends is set, and hero-chemistry
     * types only when withHeroes is set.
     */
    private PlayerCard findRandomPlayer(int rating, String position, boolean withLegends, boolean withHeroes) {
        List players = new ArrayList();
        Map clubRatingMap = (Map) playersByClubAndRating.get(position);
        if (clubRatingMap != null) {
            List ratingPlayers = (List) clubRatingMap.get(rating);
            if (ratingPlayers != null) {
                for (Object entry : ratingPlayers) {
                    PlayerCard player = (PlayerCard) entry;
                    if ((withLegends || !player.cardType.isLegend()) && (withHeroes || !player.cardType.clubHeroesChemistry())) {
                        players.add(player);
                    }
                }
            }
        }
        if (players.isEmpty()) {
            return null;
        }
        return (PlayerCard) players.get(random.nextInt(players.size()));
    }

    /**
     * Takes any indexed card at the position regardless of rating or type; the position must be
     * present in the index with at least one card.
     */
    private PlayerCard findAnyPlayer(String position) {
        List players = new ArrayList();
        Map clubRatingMap = (Map) playersByClubAndRating.get(position);
        for (List playerList : (Collection<List>) clubRatingMap.values()) {
            players.addAll(playerList);
        }
        return (PlayerCard) players.get(random.nextInt(players.size()));
    }

    /**
     * Starting cards are drawn first, in the 86 to 99 range with legends and heroes allowed, so
     * their cards and clubs are already excluded from every candidate list.
     */
    @Override
    public void regenerate() {
        chosenIndexes = new ArrayList();
        startingCards = new ArrayList();
        usedIds.clear();
        usedClubs.clear();
        for (int i = 0; i < 5; i++) {
            int index = random.nextInt(11);
            PlayerCard playerCard = pickUniquePlayer(86, 99, ((CardSlot) team.cards.get(index)).slotName, true, true);
            startingCards.add(playerCard);
            chosenIndexes.add(index);
        }
        for (int slot = 0; slot < positionLists.length; slot++) {
            List nameList;
            // Slots 0 to 10 draw an index from 0 to 19 and never reach the final 90 to 95 band;
            // later slots draw from 0 to 22 and can. For example, index 5 gives the 93 to 98 band.
            int maxIndex = slot > 10 ? 23 : 20;
            int limitMax = 94;
            int limitMin = 90;
            // Pick a rating band for this slot
            int randomIndex = random.nextInt(maxIndex);
            if (randomIndex < 4) {
                limitMax = 97;
                limitMin = 91;
            } else if (randomIndex < 9) {
                limitMax = 98;
                limitMin = 93;
            } else if (randomIndex < 12) {
                limitMax = 94;
                limitMin = 91;
            } else if (randomIndex < 14) {
                limitMax = 94;
                limitMin = 89;
            } else if (randomIndex < 17) {
                limitMax = 96;
                limitMin = 90;
            } else if (randomIndex < 20) {
                limitMax = 97;
                limitMin = 92;
            } else {
                limitMax = 95;
                limitMin = 90;
            }

            // Slot 11 is always a goalkeeper, whatever the formation.
            if (slot <= 11) {
                String position = slot == 11 ? "GK" : ((CardSlot) team.cards.get(slot)).slotName;
                nameList = pickByPosition(limitMin, limitMax, position);
            } else if (slot == 12 || slot == 13) {
                nameList = pickByNames(limitMin, limitMax, filterPrimary(team.candidates));
            } else if (slot == 14 || slot == 15) {
                nameList = pickByNames(limitMin, limitMax, filterTertiary(team.candidates));
            } else if (slot == 16 || slot == 17) {
                nameList = pickByNames(limitMin, limitMax, filterSecondary(team.candidates));
            } else {
                // Slots 18 to 22 draw from every candidate position without filtering.
                nameList = pickByNames(limitMin, limitMax, team.candidates);
            }
            positionLists[slot] = nameList;
        }
    }

    @Override
    public List getPositionCandidates(int index) {
        return positionLists[index];
    }

    @Override
    public int getSquadIndex(int index) {
        return (Integer) chosenIndexes.get(index);
    }

    @Override
    public List getSelectedCards() {
        return startingCards;
    }

    /**
     * Builds a fresh generator from the construction seed on every call, separate from the draft's
     * own random, so calling it does not shift the draft's sequence. The index must be between 0
     * and 4.
     */
    @Override
    public ManagerCatalog.ManagerCard getManager(int index) {
        List managerDraw = ManagerCatalog.drawRandomManagers(new SeededRandom(seed));
        return (ManagerCatalog.ManagerCard) managerDraw.get(index);
    }
}
