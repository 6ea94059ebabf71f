/*
 * Builds eleven-player squads from one league's cards and picks the best ones. findBestTeams keeps
 * male cards whose leagueId matches, turns them into CardViews and calls buildTeam once per
 * formation group, keeping the top scorers. buildTeam fills each slot greedily from a
 * rating-sorted list. pickRandomTeam keeps choosing league ids from ratingIds until findBestTeams
 * returns a non-empty list, then returns one of those squads at random.
 */
package app.squad;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.game.CardViewBinder;
import app.model.CardGroup;
import app.model.CardRepository;
import app.model.CardView;
import app.model.PlayerCard;
import app.model.PlayerCardView;
import app.packs2.SquadManager;
import app.util.RandomUtils;

abstract public class SquadBuilder {

    /**
     * League ids that pickRandomTeam passes to findBestTeams as countryId, where they are compared
     * with each card's leagueId.
     */
    public static final int[] ratingIds = {1, 10, 11, 5, 18, 9, 240, 241, 243, 73, 45, 48};

    /**
     * Returns every squad tied for the highest total score across all groups in index. Squads use
     * only male cards whose leagueId equals countryId, and a squad with an empty starter slot is
     * not a team (a match needs its eleven). The best score starts at 0, so a squad
     * scoring 0 is never returned, and the list is empty when no group scores above 0.
     */
    public static List findBestTeams(SquadManager squadManager, Collection<PlayerCard> cardStore, Map<String, CardGroup> index, int countryId, boolean minigames) {
        List<PlayerCard> leaguePlayers = new ArrayList();
        for (PlayerCard pc : cardStore) {
            if (pc.male && pc.leagueId == countryId) {
                leaguePlayers.add(pc);
            }
        }

        int bestRating = 0;

        List<CardView> leaguePlayersModel = new ArrayList();

        for (PlayerCard pc : leaguePlayers) {
            leaguePlayersModel.add(CardViewBinder.getCardModel(squadManager, pc));
        }

        List<Squad> bestTeams = new ArrayList();

        for (CardGroup group : index.values()) {
            // The repository comes from squadManager, not from the cardStore argument, which only
            // supplies the candidates. buildTeam re-sorts the shared leaguePlayersModel in place
            // on every iteration.
            Squad squad = SquadBuilder.buildTeam(squadManager.getCardStore(), group, leaguePlayersModel, minigames);

            if (squad != null && squad.hasAllStarters()) {
                int totalScore = squad.getTotalScore();
                if (totalScore > bestRating) {
                    bestRating = totalScore;
                    // A strictly higher score replaces the list, so squads tied with an earlier,
                    // lower best are dropped.
                    bestTeams = new ArrayList();
                    bestTeams.add(squad);
                } else if (totalScore == bestRating && bestRating > 0) {
                    bestTeams.add(squad);
                }
            }
        }

        return bestTeams;

    }

    /**
     * Sorts the caller's list in place, highest rating first, then fills slots 0 to 10 in order,
     * so earlier slots get the best matches. group.candidates needs at least eleven entries. Each
     * card is used at most once, and a slot with no match stays empty.
     */
    public static Squad buildTeam(CardRepository cardRepository, CardGroup group, List<CardView> sortedPlayers, boolean minigames) {
        Collections.sort(sortedPlayers, new Comparator<CardView>() {
            @Override
            public int compare(CardView o1, CardView o2) {
                // The negation gives descending order, and Collections.sort is stable, so cards
                // with equal ratings keep their incoming order.
                return -Integer.compare(o1.getRating(), o2.getRating());
            }
        });

        List<Integer> usedPlayers = new ArrayList();

        Squad squad = new Squad(group, true);
        squad.setFlagged(minigames);

        for (int index = 0; index < 11; index++) {
            String position = (String) group.candidates.get(index);
            CardView data = null;
            for (CardView pc : sortedPlayers) {
                if (pc.getPosition().equals(position) && !usedPlayers.contains(pc.getCardId())) {
                    data = pc;
                    usedPlayers.add(data.getCardId());
                    break;
                }
            }

            // Second pass: an unused card whose traits include the slot's position.
            if (data == null) {
                for (CardView pc : sortedPlayers) {
                    if (pc.getTraits().contains(position) && !usedPlayers.contains(pc.getCardId())) {
                        data = pc;
                        usedPlayers.add(data.getCardId());
                        break;
                    }
                }
            }

            // Last resort: the highest-rated unused non-goalkeeper. A goalkeeper can therefore
            // fill a slot only by position or trait; for example, an "ST" slot with no striker and
            // no trait match takes the best remaining outfield player.
            if (data == null) {
                for (CardView pc : sortedPlayers) {
                    if (!"GK".equals(pc.getPosition())  && !usedPlayers.contains(pc.getCardId())) {
                        data = pc;
                        usedPlayers.add(data.getCardId());
                        break;
                    }
                }
            }

            // A slot left empty here makes hasAllStarters fail, so findBestTeams skips the squad.
            if (data != null) {
                squad.placePlayer(index, new PlayerCardView(data));
            }
        }

        return squad;
    }

    /**
     * Never returns until some drawn league produces a team, so at least one id in ratingIds must
     * yield a full squad scoring above 0, or the loop runs forever.
     */
    public static Squad pickRandomTeam(SquadManager squadManager, Collection<PlayerCard> cardStore, Map<String, CardGroup> index, boolean oks, Random random) {
        Squad selectedTeam = null;
        do {
            int countryId =  ratingIds[random.nextInt(ratingIds.length)];
            List teams = SquadBuilder.findBestTeams(squadManager, cardStore, index, countryId, oks);

            if (teams != null && !teams.isEmpty()) {
                selectedTeam = (Squad) RandomUtils.randomListElement(teams, random);
            }

        } while(selectedTeam == null);

        return selectedTeam;
    }
}
