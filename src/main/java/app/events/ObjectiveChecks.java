/*
 * Static checks that turn reported events into objective points, usually 0 or 1, or a goal count.
 * The three-argument methods have the same shape as MatchRule.matches and the one-argument ones
 * take a CardInfo like ObjectiveScorer.score, so either kind can be plugged in through a method
 * reference. Each CardInfo check tests the runtime subclass before casting and returns 0 for other
 * kinds. Squad checks walk the starting slots 0 to 10 and treat an empty slot as failure.
 */
package app.events;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;
import com.solvenix.smoqgames27.simulation.engine.MatchEventType;

import java.util.Iterator;
import java.util.List;

import app.model.CardView;
import app.squad.Squad;
import match.MatchEvent2;
import match.MatchResult;

public abstract class ObjectiveChecks {

    /**
     * True only when slots 0 to 10 all hold a player whose getPassing value equals id; for id 7,
     * ten such players and one empty slot give false. TierRule uses it.
     */
    public static boolean allPlayersFromTeam(Squad team, int id) {
        for (int i = 0; i < 11; i++) {
            CardView player = team.getPlayer(i);
            if (player == null) {
                return false;
            } else if (player.getPassing() != id) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same walk as allPlayersFromTeam but compares getDefending to id; ClubRule uses it.
     */
    public static boolean allPlayersOfNation(Squad team, int id) {
        for (int i = 0; i < 11; i++) {
            CardView player = team.getPlayer(i);
            if (player == null) {
                return false;
            } else if (player.getDefending() != id) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ignores team and result, so an unfinished tournament match also scores 1.
     */
    public static int isTournament(Squad team, MatchType matchType, MatchResult result) {
        return (matchType == MatchType.TOURNAMENT) ? 1 : 0;
    }

    /**
     * Scores only offline draft matches in which the team scored.
     */
    public static int isOfflineDraft(Squad team, MatchType matchType, MatchResult result) {
        // A 0-2 loss gives 0; because && short-circuits, result is read only when the type
        // matches.
        return (matchType == MatchType.DRAFT_OFFLINE && result.homeScore > 0) ? 1 : 0;
    }

    /**
     * Counts the own side's goals by players that Squad.isDefender accepts. Non-match events give 0. For
     * example, two defender goals and one striker goal give 2.
     */
    public static int countGoalsInZoneA(CardInfo cardInfo) {
        int count = 0;

        if (cardInfo instanceof MatchEvent) {
            MatchEvent event = ((MatchEvent) cardInfo);

            // Each item of the raw iterator is cast to a MatchEvent2 group whose details are the
            // single game events; an item of another class throws ClassCastException.
            Iterator iterator = event.result.events.iterator();
            while (iterator.hasNext()) {
                MatchEvent2 eventGroup = (MatchEvent2) iterator.next();
                for (match.MatchEvent gameEvent : eventGroup.details) {
                    // Events of the other side are skipped.
                    if (gameEvent.home) {
                        if (gameEvent.type == MatchEventType.GOAL) {
                            // A goal event must carry a player, or getPosition throws.
                            if (Squad.isDefender(gameEvent.player.getPosition())) {
                                count++;
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    public static int isTierThree(CardInfo cardInfo) {
        // The instanceof test comes first, so another event kind gives 0 instead of throwing.
        return ((cardInfo instanceof TierEvent) && (((TierEvent) cardInfo).tier == 3)) ? 1 : 0;
    }

    public static int isFlagOff(CardInfo cardInfo) {
        // Gives 1 only for an EnabledEvent whose enabled is false; true, or any other event, gives
        // 0.
        return (cardInfo instanceof EnabledEvent) && !((EnabledEvent) cardInfo).enabled ? 1 : 0;
    }

    /**
     * Same walk as countGoalsInZoneA, counting goals by positions Squad.isStriker accepts; three
     * such own-side goals plus any away goals give 3.
     */
    public static int countGoalsInZoneB(CardInfo cardInfo) {
        int count = 0;

        if (cardInfo instanceof MatchEvent) {
            MatchEvent event = ((MatchEvent) cardInfo);

            Iterator iterator = event.result.events.iterator();
            while (iterator.hasNext()) {
                MatchEvent2 eventGroup = (MatchEvent2) iterator.next();
                for (match.MatchEvent gameEvent : eventGroup.details) {
                    if (gameEvent.home) {
                        if (gameEvent.type == MatchEventType.GOAL) {
                            if (Squad.isStriker(gameEvent.player.getPosition())) {
                                count++;
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * The threshold is inclusive: a count of 10 gives 1, 9 gives 0.
     */
    public static int isCountAtLeastTen(CardInfo cardInfo) {
        return (cardInfo instanceof CountEvent) && ((CountEvent) cardInfo).count >= 10 ? 1 : 0;
    }

    /**
     * Same walk again, counting goals by positions Squad.isMidfielder accepts.
     */
    public static int countGoalsInZoneC(CardInfo cardInfo) {
        int count = 0;

        if (cardInfo instanceof MatchEvent) {
            MatchEvent event = ((MatchEvent) cardInfo);

            Iterator iterator = event.result.events.iterator();
            while (iterator.hasNext()) {
                MatchEvent2 eventGroup = (MatchEvent2) iterator.next();
                for (match.MatchEvent gameEvent : eventGroup.details) {
                    if (gameEvent.home) {
                        if (gameEvent.type == MatchEventType.GOAL) {
                            if (Squad.isMidfielder(gameEvent.player.getPosition())) {
                                count++;
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    public static int isPlayerEvent(CardInfo cardInfo) {
        // Any PlayerEvent gives 1, whatever challenge it holds.
        return (cardInfo instanceof PlayerEvent) ? 1 : 0;
    }

    public static int isRenraNexEvent(CardInfo cardInfo) {
        // Any ItemEvent gives 1, whatever LineupStatus it holds.
        return (cardInfo instanceof ItemEvent) ? 1 : 0;
    }

    public static int isStreakFour(CardInfo cardInfo) {
        // Exact match: a streak of 5 gives 0, so only the report of 4 itself counts.
        return (cardInfo instanceof StreakEvent) && ((StreakEvent) cardInfo).streak == 4 ? 1 : 0;
    }

    /**
     * Only finished friendlies count; 1 when at least two of the eleven slots hold RARE_SILVER
     * cards, so three give 1 and one gives 0.
     */
    public static int hasTwoRareSilver(Squad team, MatchType matchType, MatchResult result) {
        if (matchType == MatchType.FRIENDLY) {
            if (result.isFinished()) {
                int count = 0;
                for (int i = 0; i < 11; i++) {
                    CardView player = team.getPlayer(i);
                    if (player == null) {
                        // An empty slot anywhere voids the whole check, even after two rare
                        // silvers were counted.
                        return 0;
                    } else if (player.getCardType() == CardType.RARE_SILVER) {
                        count++;
                    }
                }
                return (count >= 2) ? 1 : 0;
            }
        }
        return 0;
    }

    /**
     * Returns 1 at the first own-side goal by RW or LW. It never exceeds 1 per match, unlike the
     * zone counts.
     */
    public static int hasWingGoal(CardInfo cardInfo) {
        if (cardInfo instanceof MatchEvent) {
            MatchEvent event = ((MatchEvent) cardInfo);

            Iterator iterator = event.result.events.iterator();
            while (iterator.hasNext()) {
                MatchEvent2 eventGroup = (MatchEvent2) iterator.next();
                for (match.MatchEvent gameEvent : eventGroup.details) {
                    if (gameEvent.home) {
                        if (gameEvent.type == MatchEventType.GOAL) {
                            String position = gameEvent.player.getPosition();
                            // Positions compare as exact, case-sensitive strings; with the
                            // constant first, a null position gives false instead of throwing.
                            if ("RW".equals(position) || "LW".equals(position)) {
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }
}
