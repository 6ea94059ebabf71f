/*
 * Turns a list of ChampMatchMinute events into match results and builds the squads they refer to.
 * buildMatchResult creates a detailed MatchResult with events grouped by minute, the player of
 * each event and the score. countGoals only tallies goals into a tournament MatchResult.
 * buildTeamSquad creates a Squad from card ids, and buildMatchResult resolves each event's cardId
 * through toSquadMap on its two squads. In both result methods the side argument decides which
 * team counts as home.
 */
package com.solvenix.smoqgames27.champions;

import com.solvenix.smoqgames27.simulation.engine.MatchEventType;
import com.solvenix.smoqgames27.simulation.engine.MatchGoalType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.game.AppManager;
import app.game.PlayerParser;
import app.model.CardGroup;
import app.model.CardRepository;
import app.model.CardView;
import app.model.PlayerCard;
import app.squad.Squad;
import match.MatchEvent;
import match.MatchEvent2;
import match.MatchResult;

public abstract class ChampSimulationUtils {

    /**
     * Keys the first eleven squad slots by base id; empty slots are skipped and a repeated base id
     * keeps the last player seen.
     */
    public static Map toSquadMap(Squad squad) {
        Map map = new HashMap();
        for (int i = 0; i < 11; i++) {
            CardView player = squad.getPlayer(i);
            if (player != null) {
                map.put(player.getBaseId(), player);
            }
        }
        return map;
    }


    /**
     * side 1 maps forFirstTeam events to squadA; any other side maps them to squadB, so homeScore
     * always belongs to squadA.
     */
    public static MatchResult buildMatchResult(int side, List<ChampMatchMinute> minutes, Squad squadA, Squad squadB, Random random) {
        Map squadMap = toSquadMap(squadA);
        Map squadMapB = toSquadMap(squadB);


        MatchResult matchResult = new MatchResult();
        matchResult.events = new ArrayList<>();
        // -1 makes sure the first event always opens a new MatchEvent2.
        int prevMinute = -1;
        MatchEvent2 matchEvent = null;

        List<Integer> yellowCardsA = new ArrayList<>();
        List<Integer> yellowCardsB = new ArrayList<>();

        for (ChampMatchMinute champMatchMinute : minutes) {
            // Only consecutive entries with the same minute share a MatchEvent2, so the input
            // should be sorted by minute. For minutes 10, 10, 30 the result has two events, the
            // first with two details.
            if (prevMinute != champMatchMinute.minute) {
                matchEvent = new MatchEvent2();
                matchEvent.minute = champMatchMinute.minute;
                matchEvent.details = new ArrayList<>();
                matchResult.events.add(matchEvent);
            }
            prevMinute = champMatchMinute.minute;
            // For side 2 an event with forFirstTeam false gives true, so it goes to squadA and
            // counts as home.
            boolean isFirstTeam = ((side == 1) == champMatchMinute.forFirstTeam);

            int detail = 0;

            // Each team keeps its own yellow-card list, so the same card id on both sides is not
            // mixed up.
            List<Integer> yellowCardsList;
            Map activeSquadMap;
            if (isFirstTeam) {
                activeSquadMap = squadMap;
                yellowCardsList = yellowCardsA;
            } else {
                activeSquadMap = squadMapB;
                yellowCardsList = yellowCardsB;
            }

            MatchEventType matchEventType;
            switch (champMatchMinute.type) {
                case 0:
                    matchEventType = MatchEventType.GOAL;
                    break;
                case 1:
                    matchEventType = MatchEventType.YELLOW_CARD;
                    break;
                case 2:
                    matchEventType = MatchEventType.RED_CARD;
                    break;
                default:
                    // Types from 4 up are injuries, the detail being type - 3
                    if (champMatchMinute.type < 4) {
                        throw new RuntimeException("Unknown event type: " + champMatchMinute.type);
                    }
                    matchEventType = MatchEventType.INJURY;
                    // For example, type 5 gives an INJURY with injuryDuration 2. Any other event
                    // type keeps detail 0.
                    detail = champMatchMinute.type - 3;
                    break;
            }
            MatchEvent matchEvent1 = new MatchEvent(matchEventType);
            if (matchEventType == MatchEventType.GOAL) {
                matchEvent1.goalType = MatchGoalType.ACTION;
            }
            matchEvent1.home = isFirstTeam;
            matchEvent1.injuryDuration = detail;
            // Null when the cardId is not a base id among the first eleven players of that team's
            // squad.
            matchEvent1.player = (CardView) activeSquadMap.get(champMatchMinute.cardId);
            // The list is checked before this event's own yellow is added, so a player's first
            // yellow gives false and a later yellow or red gives true.
            matchEvent1.secondYellow = yellowCardsList.contains(champMatchMinute.cardId);
            matchEvent.details.add(matchEvent1);

            if (matchEventType == MatchEventType.YELLOW_CARD) {
                yellowCardsList.add(champMatchMinute.cardId);
            } else if (matchEvent1.type == MatchEventType.GOAL) {
                if (isFirstTeam) {
                    matchResult.homeScore++;
                } else {
                    matchResult.awayScore++;
                }
            }
        }
        return matchResult;
    }

    /**
     * Applies the same side rule as buildMatchResult but counts only type 0. For example, side 2
     * with goals flagged false, false and true gives 2-1.
     */
    public static app.tournament.MatchResult countGoals(int side, List<ChampMatchMinute> minutes) {
        int homeGoals = 0;
        int awayGoals = 0;
        for (ChampMatchMinute match : minutes) {
            boolean isGoalForHome = (((side == 1) == match.forFirstTeam));
            if (match.type == 0) {
                if (isGoalForHome) {
                    homeGoals++;
                } else {
                    awayGoals++;
                }
            }
        }
        return new app.tournament.MatchResult(homeGoals, awayGoals);
    }


    /**
     * idList index i fills squad slot i. A card id not found in the repository leaves its slot
     * empty but still advances i, so later players keep their slots.
     */
    public static Squad buildTeamSquad(AppManager appManager, CardGroup group, List<Integer> idList, PlayerCard placeholderPlayer) {
        CardRepository cardRepository = appManager.getTeams();

        Squad squad = new Squad(group, true);

        int i = 0;
        for (int card : idList) {
            CardView cardView = null;
            // -1 marks a slot filled with the placeholder player
            if (card == -1) {
                // The placeholder row is built with -1 as its second argument, while real cards
                // get 0.
                cardView = PlayerParser.createPlayerRow(placeholderPlayer, -1, true);
            } else {
                PlayerCard playerCard = cardRepository.getCard(card);
                if (playerCard != null) {
                    cardView = PlayerParser.createPlayerRow(playerCard, 0, true);
                }
            }
            if (cardView != null) {
                squad.placePlayer(i, cardView);
            }
            i++;
        }
        return squad;
    }
}
