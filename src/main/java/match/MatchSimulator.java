/*
 * Plays out a football match minute by minute from two Lineups and a seed, producing a MatchResult
 * of per-minute MatchEvent2 groups. generateMatchEvents drives the free simulation: each minute it
 * rebuilds goal rates from the live score and strength, tries a goal, then red cards, yellow cards
 * and injuries, all mutating each side's shared TeamState. simulateMatch instead spreads a fixed
 * final score over 90 minutes. Both end with fillEvents, which adds missed chances at free minutes
 * and sorts the groups by minute. Goals and cards stay in team state and are never reset, so
 * further calls on one instance start from the earlier score.
 */
package match;

import android.util.Log;

import com.solvenix.smoqgames27.simulation.engine.MatchEventType;
import com.solvenix.smoqgames27.simulation.engine.MatchGoalType;

import app.model.CardView;
import app.util.SeededRandom;
import app.util.WeightedPicker2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class MatchSimulator {

    /**
     * Home win-share percent per 10 points of strength difference, read by lookupPercent with
     * linear interpolation; from index 6 (difference 60) on, every value is 100.
     */
    private static final int[] rateThresholds = new int[]{50, 65, 75, 85, 95, 98, 100, 100, 100, 100, 100, 100, 100};
    /**
     * Shared draw stream for goal rolls, side choice, card and injury chances, goal types and
     * missed-chance minutes; player picks use each team's own stream instead.
     */
    private Random random;

    private TeamState home, away;

    private long seed;
    /**
     * True when the home id compares greater; decides which end of each rollWithBias draw counts
     * and which side takes the first share of missed chances.
     */
    private boolean homeStarts;

    /**
     * Raises the goal-roll range in attemptGoal from 100 to 180, lowering scoring odds.
     */
    private boolean tightMarking;
    private boolean noOwnGoals;

    /**
     * Same as the full constructor with tightMarking off.
     */
    public MatchSimulator(Lineup home, Lineup away, long seed, String homeId, String awayId) {
        this(home, away, seed, homeId, awayId, false);
    }

    public MatchSimulator(Lineup home, Lineup away, long seed, String homeId, String awayId, boolean tightMarking) {
        random = new SeededRandom(Math.abs(seed));
        this.seed = seed;
        this.tightMarking = tightMarking;

        // Null ids become empty strings so the comparisons below never call compareTo on null.
        String id1Local = homeId != null ? homeId : "";
        String id2Local = awayId != null ? awayId : "";

        this.home = new TeamState();
        this.away = new TeamState();

        // The two offsets are handed out by id order, not by side: the team whose id compares
        // greater gets 1232435, so it keeps the same player-pick stream whether it plays home or
        // away. With equal ids, home gets 34343 and away 1232435.
        long seed1Local = Math.abs(Math.abs(seed) + (id1Local.compareTo(id2Local) > 0 ? 1232435 : 34343));
        long seed2Local = Math.abs(Math.abs(seed) + (id1Local.compareTo(id2Local) > 0 ? 34343 : 1232435));

        this.home.random = new SeededRandom(seed1Local);
        this.away.random = new SeededRandom(seed2Local);
        Log.i("smok", "Seed1: " + seed1Local);
        Log.i("smok", "Seed2: " + seed2Local);

        // Strength is read once here; initialStrength stays fixed for the guards in attemptGoal
        // while strength drops by 30 per sending-off.
        this.home.initialStrength = home.getTeamStrength();
        this.away.initialStrength = away.getTeamStrength();

        this.home.lineup = home;
        this.away.lineup = away;

        this.home.strength = this.home.initialStrength;
        this.away.strength = this.away.initialStrength;

        this.homeStarts = id1Local.compareTo(id2Local) > 0;
    }

    /**
     * Goal rate per minute, rolled out of 100 or 180, for three match phases.
     */
    public static class MinuteRates {
        int lowRate;
        int midRate;
        int highRate;


        public MinuteRates(int lowRate, int midRate, int highRate) {
            this.lowRate = lowRate;
            this.midRate = midRate;
            this.highRate = highRate;
        }

        /**
         * Minutes up to 45 use lowRate, 46 to 74 midRate, and 75 onward highRate.
         */
        int rateAt(int minute) {
            if (minute <= 45) {
                return lowRate;
            } else if (minute <= 74) {
                return midRate;
            } else {
                return highRate;
            }
        }

    }

    /**
     * Chooses the phase rates from the goal gap (level, one, two, three or more), the live
     * strength gap (up to 20, 21 to 50, above 50) and whether the leader is at least as strong. It
     * is rebuilt every minute because goals and red cards change these inputs. Example: 1–0 where
     * the leader is weaker by 60 gives (7, 9, 10), while a level game with a gap of 15 gives (2,
     * 3, 4).
     */
    private MinuteRates buildMinuteRates() {
        int goalDifference = Math.abs(home.goals - away.goals);
        // 1 only when someone leads and the leader's current strength is at least the trailer's;
        // always 0 on a level score.
        int leadingTeamHasBetterStrength = (goalDifference > 0) && ((home.goals > away.goals && home.strength >= away.strength) || home.goals < away.goals && home.strength <= away.strength) ? 1 : 0;
        int absoluteStrengthDifference = Math.abs(this.home.strength - this.away.strength);
        // Both flags are 0 when the gap exceeds 50, which selects each final branch below.
        int smallerAbsoluteStrengthDifference = absoluteStrengthDifference <= 20 ? 1 : 0;
        int biggerAbsoluteStrengthDifference = (absoluteStrengthDifference > 20 && absoluteStrengthDifference <= 50) ? 1 : 0;


        if (home.goals == away.goals) {
            if (smallerAbsoluteStrengthDifference != 0) {
                return new MinuteRates(2, 3, 4);
            } else if (biggerAbsoluteStrengthDifference != 0) {
                return new MinuteRates(3, 4, 5);
            }
            return new MinuteRates(4, 6, 8);
        } else if (goalDifference == 1) {
            // Jeden bodovy rozdil

            if (leadingTeamHasBetterStrength != 0) {
                if (smallerAbsoluteStrengthDifference != 0) {
                    return new MinuteRates(5, 7, 9);
                } else if (biggerAbsoluteStrengthDifference != 0) {
                    return new MinuteRates(4, 6, 8);
                } else {
                    return new MinuteRates(4, 6, 7);
                }
            } else {
                // The leader is weaker: the wider the strength gap, the higher the rates, up to
                // (7, 9, 10).
                if (smallerAbsoluteStrengthDifference != 0) {
                    return new MinuteRates(5, 7, 9);
                } else if (biggerAbsoluteStrengthDifference != 0) {
                    return new MinuteRates(6, 8, 10);
                } else {
                    return new MinuteRates(7, 9, 10);
                }
            }
        } else if (goalDifference == 2) {
            // With a two-goal gap, a trailer stronger by more than 50 gets (7, 10, 10), while a
            // stronger leader gets at most (5, 7, 7).
            if (leadingTeamHasBetterStrength != 0) {
                if (smallerAbsoluteStrengthDifference != 0) {
                    return new MinuteRates(5, 7, 7);
                } else if (biggerAbsoluteStrengthDifference != 0) {
                    return new MinuteRates(4, 5, 6);
                } else {
                    return new MinuteRates(4, 5, 6);
                }
            } else {
                if (smallerAbsoluteStrengthDifference != 0) {
                    return new MinuteRates(5, 7, 7);
                } else if (biggerAbsoluteStrengthDifference != 0) {
                    return new MinuteRates(7, 9, 10);
                } else {
                    return new MinuteRates(7, 10, 10);
                }
            }
        } else {
            // Velky bodovy rozdil
            if (leadingTeamHasBetterStrength != 0) {
                if (smallerAbsoluteStrengthDifference != 0) {
                    return new MinuteRates(3, 4, 5);
                } else if (biggerAbsoluteStrengthDifference != 0) {
                    return new MinuteRates(2, 4, 5);
                } else {
                    return new MinuteRates(2, 4, 5);
                }
            } else {
                if (smallerAbsoluteStrengthDifference != 0) {
                    return new MinuteRates(3, 4, 5);
                } else if (biggerAbsoluteStrengthDifference != 0) {
                    return new MinuteRates(6, 7, 9);
                } else {
                    return new MinuteRates(8, 9, 10);
                }
            }
        }
    }

    /**
     * Mutable per-side state for one simulation: unavailable holds sent-off and injured players so
     * later picks skip them, yellowCarded holds booked players, and redCards counts direct reds
     * plus second yellows, which the card rules keep at two or fewer.
     */
    public static class TeamState {
        private Lineup lineup;
        /**
         * Live strength, lowered by 30 for each sending-off; drives rates, card sides and goal
         * sides.
         */
        private int strength;
        private int initialStrength;
        private int goals = 0;

        private Set yellowCarded = new HashSet();
        private Set unavailable = new HashSet();
        private Random random;
        private int redCards;
    }
    /**
     * Builds the forced minute-117-to-120 group. Integer.MAX_VALUE exceeds 100, so attemptGoal
     * skips the chance roll, and with the score level its 4- and 2-goal guards cannot fire, so a
     * goal is always added.
     */
    private MatchEvent2 createEvent(int minute) {
        MatchEvent2 event2 = new MatchEvent2();
        event2.minute = minute;

        attachEvent(event2, attemptGoal(minute, Integer.MAX_VALUE));

        return event2;
    }

    /**
     * Null means no goal this minute and leaves the group unchanged.
     */
    private void attachEvent(MatchEvent2 event2, MatchEvent event) {
        if (event != null) {
            event2.addDetail(event);
        }
    }

    /**
     * Adds one missed chance for a side as its own group at a random minute in 1–90, or 1–120 when
     * the result reports extra time, redrawing until no other group holds that minute. It uses
     * pickGoalType, so a miss is never an own goal, and the shooter comes from the side's weighted
     * scorer pool.
     */
    private void addMissedGoal(MatchResult matchResult, boolean homeTeam) {

        MatchEvent goalEvent = new MatchEvent(MatchEventType.FAILED_GOAL);
        goalEvent.home = homeTeam;

        goalEvent.goalType = pickGoalType();
        TeamState teamWithGoal = homeTeam ? home : away;
        Random randomGoal = teamWithGoal.random;
        goalEvent.player = pickScorer(teamWithGoal.lineup, teamWithGoal.unavailable, randomGoal);

        Set minutesWithEvent = new HashSet();

        int timeLimit = matchResult.hasExtraTime() ? 120 : 90;

        // The set is rebuilt on every call and each new group is appended to the result, so
        // minutes stay unique across several misses.
        for (MatchEvent2 eventTemp : (List<MatchEvent2>) matchResult.events) {
            minutesWithEvent.add(eventTemp.minute);
        }

        int randomMinute;

        do {
            randomMinute = random.nextInt(timeLimit) + 1;
        } while (minutesWithEvent.contains(randomMinute));

        MatchEvent2 event2 = new MatchEvent2();
        event2.minute = randomMinute;
        event2.addDetail(goalEvent);

        matchResult.events.add(event2);

    }

    /**
     * Picks how many missed chances to add from the final goal total, with fewer misses as goals
     * grow: for 3 goals the weights give 0, 1, 2 or 3 misses at 20, 40, 30 and 10 percent, and 6
     * or more goals give none 90 percent of the time. For 0, 1 or 2 goals at least one miss is
     * always added.
     */
    private void fillEvents(MatchResult matchResultForChances) {
        int totalGoals = matchResultForChances.homeScore + matchResultForChances.awayScore;

        WeightedPicker2<Integer> goalsCountPicker = new WeightedPicker2<>(this.random);

        if (totalGoals == 0) {
            goalsCountPicker.add(10, 1);
            goalsCountPicker.add(30, 2);
            goalsCountPicker.add(30, 3);
            goalsCountPicker.add(30, 4);
        } else if (totalGoals == 1) {
            goalsCountPicker.add(10, 1);
            goalsCountPicker.add(40, 2);
            goalsCountPicker.add(30, 3);
            goalsCountPicker.add(20, 4);
        } else if (totalGoals == 2) {
            goalsCountPicker.add(30, 1);
            goalsCountPicker.add(30, 2);
            goalsCountPicker.add(30, 3);
        } else if (totalGoals == 3) {
            goalsCountPicker.add(20, 0);
            goalsCountPicker.add(40, 1);
            goalsCountPicker.add(30, 2);
            goalsCountPicker.add(10, 3);
        } else if (totalGoals == 4) {
            goalsCountPicker.add(40, 0);
            goalsCountPicker.add(30, 1);
            goalsCountPicker.add(20, 2);
            goalsCountPicker.add(10, 3);
        }  else if (totalGoals == 5) {
            goalsCountPicker.add(50, 0);
            goalsCountPicker.add(30, 1);
            goalsCountPicker.add(20, 2);
        } else {
            goalsCountPicker.add(90, 0);
            goalsCountPicker.add(5, 1);
            goalsCountPicker.add(5, 2);
        }

        int missedGoals = goalsCountPicker.pick();

        // Example: 3 misses give one per side, and the odd third goes to a random side.
        int roundedHomeMissedGoals = missedGoals / 2;
        int roundedAwayMissedGoals = missedGoals / 2;

        // an odd missed chance goes to a random side
        if (missedGoals % 2 != 0) {
            if (random.nextInt(2) == 0) {
                roundedHomeMissedGoals += 1;
            } else {
                roundedAwayMissedGoals += 1;
            }
        }

        // The first count goes to home when homeStarts and to away otherwise.
        for (int i = 0; i < roundedHomeMissedGoals; i++) {
            addMissedGoal(matchResultForChances, homeStarts);
        }

        for (int i = 0; i < roundedAwayMissedGoals; i++) {
            addMissedGoal(matchResultForChances, !homeStarts);
        }

        // Misses were appended after the minute-ordered groups at random minutes, so the list is
        // re-sorted by minute.
        Collections.sort(matchResultForChances.events, new Comparator<MatchEvent2>() {

            @Override
            public int compare(MatchEvent2 first, MatchEvent2 second) {
                return Integer.compare(first.minute, second.minute);
            }

        });
    }

    /**
     * Both checks apply before minute 30, so the value is divided by 8 there, by 2 from 30 to 59,
     * and kept whole from 60. Example: 40 at minute 20 gives 40 / 4 = 10, then 5.
     */
    private static int scaleByMinute(int minute, int value) {
        if (minute < 30) {
            value = value / 4;
        }

        if (minute < 60) {
            value = value / 2;
        }

        return value;
    }

    /**
     * Tunes a goal rate to the live score. A goalless game past minute 45 gains one point per full
     * 5 minutes, e.g. +11 at extra-time minute 100. Over 2 goals the rate is 0 before minute 45
     * and halved after; over 3 goals it is halved again before minute 80; over 6 goals, or with
     * either side over 5, it is 0. Minute 90 doubles what is left. Example: rate 7 at minute 60
     * with 2–1 gives 3.
     */
    private int adjustChance(int goalChance1, int minute) {
        int score1 = home.goals;
        int score2 = away.goals;

        if (minute > 45 && score1 + score2 == 0) {
            goalChance1 += (minute - 45) / 5;
        }

        int totalScore = score1 + score2;

        if (totalScore > 2 && minute < 45) {
            goalChance1 = 0;
        }
        if (totalScore > 2) {
            goalChance1 = goalChance1 / 2;
        }
        if (totalScore > 3 && minute < 80) {
            goalChance1 = goalChance1 / 2;
        }
        if (totalScore > 6) {
            goalChance1 = 0;
        }
        if (score1 > 5 || score2 > 5) {
            goalChance1 = 0;
        }

        if (minute == 90) {
            goalChance1 = goalChance1 * 2;
        }
        return goalChance1;
    }

    /**
     * Rolls at most one card per call: 5 in 180 for a yellow, 5 in 4000 for a red. With a strength
     * gap up to 20 the side is a fair coin; for gaps of 21 to 50 the stronger side is carded 40
     * percent of the time, and above 50 only 30 percent, so the weaker side collects most cards.
     */
    private List cardEvents(int minute, int ratesRate, boolean red) {
        List<MatchEvent> events = new ArrayList();
        int abilityTeamA = home.strength;
        int abilityTeamB = away.strength;
        int absoluteStrengthDifference = Math.abs(abilityTeamA - abilityTeamB);

        int smallerAbsStrengthDifference = absoluteStrengthDifference <= 20 ? 1 : 0;
        int biggerAbsStrengthDifference = (absoluteStrengthDifference > 20 && absoluteStrengthDifference <= 50) ? 1 : 0;

        int changeForYellowCard = red ? 4000 : 180;
        if (rollChance(5, changeForYellowCard)) {
            boolean homeCard;

            // based on abilities, get chance
            if (smallerAbsStrengthDifference != 0) {
                homeCard = rollWithBias(1, 2);
            } else if (biggerAbsStrengthDifference != 0) {
                boolean rollResult = rollChance(4, 10);
                homeCard = (abilityTeamA > abilityTeamB && rollResult) || (abilityTeamA < abilityTeamB && !rollResult);
            } else {
                boolean rollResult = rollChance(3, 10);
                homeCard = (abilityTeamA > abilityTeamB && rollResult) || (abilityTeamA < abilityTeamB && !rollResult);
            }


            // A direct red needs fewer than two sending-offs on that side, otherwise the roll
            // yields no event; the player comes from all available ones, booked players included.
            if (red) {
                TeamState teamWithYellow = homeCard ? home : away;

                if (teamWithYellow.redCards < 2) {
                    MatchEvent yellowEvent = new MatchEvent(MatchEventType.RED_CARD);
                    yellowEvent.home = homeCard;
                    yellowEvent.player = pickPlayerExcluding(teamWithYellow.lineup, teamWithYellow.unavailable, teamWithYellow.random, new HashSet());
                    teamWithYellow.unavailable.add(yellowEvent.player);
                    teamWithYellow.strength -= 30;
                    teamWithYellow.redCards++;
                    events.add(yellowEvent);
                }
            } else {
                MatchEvent yellowEvent = new MatchEvent(MatchEventType.YELLOW_CARD);
                yellowEvent.home = homeCard;
                TeamState teamWithYellow = homeCard ? home : away;
                // Passing yellowCarded only redraws once when a booked player is drawn, so a
                // second yellow stays possible but less likely.
                yellowEvent.player = pickPlayerExcluding(teamWithYellow.lineup, teamWithYellow.unavailable, teamWithYellow.random, teamWithYellow.yellowCarded);

                boolean playerHadYellow = teamWithYellow.yellowCarded.contains(yellowEvent.player);

                // A second yellow is dropped, with no event, only when the side already has two
                // sending-offs; this and the direct-red limit mean a side loses at most two
                // players to cards.
                if (!playerHadYellow || teamWithYellow.redCards != 2) {
                    if (playerHadYellow) {
                        teamWithYellow.unavailable.add(yellowEvent.player);
                        yellowEvent.secondYellow = true;
                        teamWithYellow.strength -= 30;
                        teamWithYellow.redCards++;
                    } else {
                        teamWithYellow.yellowCarded.add(yellowEvent.player);
                    }

                    events.add(yellowEvent);
                }
            }
        }

        return events;
    }

    /**
     * Returns a goal event, or null when no goal falls this minute. A rate above 100 forces the
     * scoring branch; otherwise the adjusted rate is rolled out of 100, or 180 under tight marking
     * (rate 5 means 5 percent or about 2.8). The side comes from lookupPercent on live strengths,
     * then guards on initial strengths may cancel or redirect it. Only createGoal changes the
     * score, so a null return leaves it untouched.
     */
    private MatchEvent attemptGoal(int minute, int ratesRate) {
        boolean possibleScoreRegardlessOfStrength = ratesRate > 100;

        ratesRate = adjustChance(ratesRate, minute);

        int player1Strength = home.strength;
        int player2Strength = away.strength;

        int strengthDifference = Math.abs(player1Strength - player2Strength);

        int max = tightMarking ? 180 : 100;

        if (!possibleScoreRegardlessOfStrength && !rollChance(ratesRate, max)) {
            return null;
        } else {

            int pick = lookupPercent(strengthDifference, player1Strength >= player2Strength);

            boolean player1Scores = rollWithBias(pick, 100);

            // Vitezi ma o 4 goly navic

            int initialStrengthDifference = Math.abs(home.initialStrength - away.initialStrength);
            // With initial strengths within 20, a side already 4 up cannot extend its lead; the
            // trailer can still score.
            if (initialStrengthDifference <= 20 && Math.abs(home.goals - away.goals) == 4) {
                if (player1Scores && home.goals > away.goals) {
                    return null;
                } else if (!player1Scores && home.goals < away.goals) {
                    return null;
                }
            }

            // Vitezi ma o 2 goly navic
            if (initialStrengthDifference <= 50 && Math.abs(home.goals - away.goals) == 2) {
                // With initial strengths within 50 and a 2-goal lead, only a leader that started
                // weaker is blocked from scoring.
                if (player1Scores && home.goals > away.goals && home.initialStrength < away.initialStrength) {
                    return null;
                } else if (!player1Scores && home.goals < away.goals && home.initialStrength > away.initialStrength) {
                    return null;
                }
            }

            // Tie and big strength difference: the stronger team scores
            if (initialStrengthDifference >= 70) {
                // Only while level; once one side leads, the normal roll decides again.
                if (home.goals == away.goals) {
                    if (player1Scores && home.initialStrength < away.initialStrength) {
                        player1Scores = false;
                    } else if (!player1Scores && home.initialStrength > away.initialStrength) {
                        player1Scores = true;
                    }
                }
            }

            return createGoal(player1Scores);
        }
    }

    /**
     * Rolls at most one injury out of 3000, with the side chosen by a fair coin via
     * rollWithBias(1, 2). The duration is 1 to 6, and the player, drawn from available players
     * whose chemistry is not -1, joins unavailable so later card, injury and goal picks skip him.
     */
    private List injuryEvents(int minute, int ratesRate) {
        List events = new ArrayList();

        int chance = scaleByMinute(ratesRate, minute);

        if (rollChance(chance, 3000)) {
            boolean playerInjured = rollWithBias(1, 2);

            MatchEvent injuryEvent = new MatchEvent(MatchEventType.INJURY);
            injuryEvent.home = playerInjured;
            injuryEvent.injuryDuration = random.nextInt(6) + 1;

            TeamState teamHomeState = playerInjured ? home : away;
            injuryEvent.player = pickPlayer(teamHomeState.lineup, teamHomeState.unavailable, teamHomeState.random);
            teamHomeState.unavailable.add(injuryEvent.player);
            events.add(injuryEvent);
        }

        return events;
    }

    /**
     * True with probability eventRate/maxRandom: a rate of 0 or less never passes and one of
     * maxRandom or more always does.
     */
    private boolean rollChance(int eventRate, int maxRandom) {
        return eventRate > random.nextInt(maxRandom);
    }

    /**
     * Both branches return true with probability chancePercentage/maxRandom; homeStarts only picks
     * whether low or high draws count. Callers read true as home, so when the ids swap sides and
     * the complementary chance is passed, the same draw still favours the same team. A chance of 0
     * never returns true and one equal to maxRandom always does.
     */
    private boolean rollWithBias(int chancePercentage, int maxRandom) {
        if (homeStarts) {
            return random.nextInt(maxRandom) < chancePercentage;
        } else {
            return random.nextInt(maxRandom) >= maxRandom - chancePercentage;
        }
    }

    private List redCardEvents(int minute, int ratesRate) {
        return cardEvents(minute, ratesRate, true);
    }

    private List yellowCardEvents(int minute, int ratesRate) {
        return cardEvents(minute, ratesRate, false);
    }

    /**
     * Weights each of the 11 slots by 7 minus the slot's position weight: backs 6, central
     * midfield 4, wide players 2, strikers 1, and positions missing from the table 7. Used to
     * choose own-goal scorers.
     */
    public static CardView pickWeightedDefender(Lineup lineup, Random random) {
        WeightedPicker2<CardView> picker2 = new WeightedPicker2<>(random);
        fillDefenderWeights(lineup, picker2);
        return picker2.pick();
    }

    private static void fillDefenderWeights(Lineup lineup, WeightedPicker2 picker2) {
        for (int i = 0; i < 11; i++) {
            CardView card = lineup.getPlayer(i);
            int positionWeight = 7 - positionWeight(lineup.getPosition(i));

            if (positionWeight > 0) {
                picker2.add(positionWeight, card);
            }
        }
    }

    /**
     * Draws one card from the fillScorerWeights pool using the given stream.
     */
    public static CardView pickWeightedScorer(Lineup lineup, Random random) {
        WeightedPicker2<CardView> picker2 = new WeightedPicker2<>(random);
        fillScorerWeights(lineup, picker2);
        return picker2.pick();
    }

    /**
     * Weight is the card's rating above 60 (or 1 at 60 or below) times the sum of card and slot
     * position weights times the slot rating, counted only when both positions are in the table.
     * Example: an 85-rated ST card in an ST slot rated 85 weighs 25 × 12 × 85 = 25500, a 70-rated
     * CB in a CB slot rated 70 only 10 × 2 × 70 = 1400.
     */
    private static void fillScorerWeights(Lineup lineup, WeightedPicker2 picker2) {
        for (int i = 0; i < 11; i++) {
            CardView card = lineup.getPlayer(i);

            int overachievementModifier = card.getRating() > 60 ? card.getRating() - 60 : 1;

            String cardPosition = card.getPosition();
            int rating = lineup.getRating(i);

            int positionWeight = positionWeight(cardPosition);
            int positionWeight2 = positionWeight(lineup.getPosition(i));

            if (positionWeight != 0 && positionWeight2 != 0) {
                int boostedRating = overachievementModifier * (positionWeight + positionWeight2) * rating;

                if (boostedRating > 0) {
                    picker2.add(boostedRating, card);
                }
            }
        }

        // Fallback when no slot qualified: every slot is added at its slot position weight alone.
        if (picker2.isEmpty()) {
            // when no scorer found, pick wherever can.
            for (int i = 0; i < 11; i++) {
                CardView card = lineup.getPlayer(i);
                picker2.add(positionWeight(lineup.getPosition(i)), card);
            }
        }
    }

    /**
     * Draws random slots until the card is available and its chemistry is not -1; an excluded card
     * gets only one redraw, which may again be excluded.
     */
    private CardView pickPlayerExcluding(Lineup lineup, Set unavailable, Random random, Set exclude) {
        CardView card;
        do {
            card = lineup.getPlayer(random.nextInt(11));
            if (exclude.contains(card)) {
                card = lineup.getPlayer(random.nextInt(11));
            }
        } while (unavailable.contains(card) || card.getChemistry() == -1);
        return card;
    }

    /**
     * Same uniform draw without exclusions; used for injuries.
     */
    private CardView pickPlayer(Lineup lineup, Set unavailable, Random random) {
        CardView card;
        do {
            card = lineup.getPlayer(random.nextInt(11));
        } while (unavailable.contains(card) || card.getChemistry() == -1);
        return card;
    }

    /**
     * Redraws weighted scorers until one is available; unlike the uniform picks, chemistry is not
     * checked.
     */
    private CardView pickScorer(Lineup lineup, Set unavailable, Random random) {
        CardView card;
        do {
            card = pickWeightedScorer(lineup, random);
        } while (unavailable.contains(card));
        return card;
    }

    /**
     * Own-goal scorer from the conceding side's defender weights, skipping unavailable players.
     */
    private CardView pickOwnGoalScorer(Lineup lineup, Set unavailable, Random random) {
        CardView card;
        do {
            card = pickWeightedDefender(lineup, random);
        } while (unavailable.contains(card));
        return card;
    }

    /**
     * Credits the goal to the scoring side's tally first, then names the player: for an own goal
     * from the other side's defenders, otherwise from the scoring side's weighted scorers.
     */
    private MatchEvent createGoal(boolean player1Scores) {
        MatchEvent goalEvent = new MatchEvent(MatchEventType.GOAL);
        goalEvent.home = player1Scores;
        goalEvent.goalType = pickGoalTypeWithOwnGoal();

        TeamState teamWithGoal = player1Scores ? home : away;
        teamWithGoal.goals++;
        if (goalEvent.goalType == MatchGoalType.OWN_GOAL) {
            TeamState teamWithOwnGoal = player1Scores ? away : home;
            goalEvent.player = pickOwnGoalScorer(teamWithOwnGoal.lineup, teamWithOwnGoal.unavailable, teamWithOwnGoal.random);
        } else {
            goalEvent.player = pickScorer(teamWithGoal.lineup, teamWithGoal.unavailable, teamWithGoal.random);
        }
        return goalEvent;
    }

    /**
     * Same rule as rollChance: true with probability eventPercent/maxRandom.
     */
    private boolean rollPercent(int eventPercent, int maxRandom) {
        return eventPercent > random.nextInt(maxRandom);
    }

    /**
     * Returns the percent chance that home scores. Difference 23: rank 2, remainder 3, so 75 + (85
     * − 75) × 3 / 10 = 78; with a false flag, meaning home is weaker, that becomes 22. A
     * difference of 0 gives 50, and 60 or more gives 100, so one side takes every goal.
     */
    private int lookupPercent(int absoluteStrengthDifference, boolean player1Scores) {
        int rank = absoluteStrengthDifference / 10;
        int remainder = absoluteStrengthDifference % 10;

        int result;

        // Clamp for differences of 120 and above, which would otherwise read past the table.
        if (rank >= rateThresholds.length - 1) {
            result = rateThresholds[rateThresholds.length - 1];
        } else {
            result = rateThresholds[rank] + (rateThresholds[rank + 1] - rateThresholds[rank]) * remainder / (10);
        }

        if (!player1Scores) {
            result = 100 - result;
        }

        return result;
    }

    /**
     * Goal types for missed chances: 70 percent open play and 10 each for free kick, corner and
     * penalty, with no own goals.
     */
    private MatchGoalType pickGoalType() {
        WeightedPicker2<MatchGoalType> goalType = new WeightedPicker2<>(random);

        goalType.add(70, MatchGoalType.ACTION);
        goalType.add(10, MatchGoalType.FREEKICK);
        goalType.add(10, MatchGoalType.CORNER);
        goalType.add(10, MatchGoalType.PENALTY);

        return goalType.pick();
    }

    /**
     * Scored goals add a 1-in-100 own goal; without it the four types share a total weight of 99.
     */
    private MatchGoalType pickGoalTypeWithOwnGoal() {
        WeightedPicker2<MatchGoalType> goalType = new WeightedPicker2<>(random);

        goalType.add(69, MatchGoalType.ACTION);
        goalType.add(10, MatchGoalType.FREEKICK);
        goalType.add(10, MatchGoalType.CORNER);
        goalType.add(10, MatchGoalType.PENALTY);

        if (!noOwnGoals) {
            goalType.add(1, MatchGoalType.OWN_GOAL);
        }
        return goalType.pick();
    }

    /**
     * Spreads a given final score over minutes 1–90. Each minute a goal falls with probability
     * remaining goals over minutes left, and goes home with probability home remaining over total
     * remaining. Once remaining goals reach the minutes left every minute scores, so any total up
     * to 90 is fully placed, and a side with nothing left never scores. Example: 2–1 needed at
     * minute 1 gives 3/90 for a goal and 2/3 that it is home's.
     */
    public MatchResult simulateMatch(app.tournament.MatchResult matchResultToSimulate) {

        int requiredHomeGoals = matchResultToSimulate.scoreA;
        int requiredAwayGoals = matchResultToSimulate.scoreB;

        List events = new ArrayList();
        MatchResult matchResult = new MatchResult();
        matchResult.events = events;

        int currentHomeGoals = 0;
        int currentAwayGoals = 0;

        for (int minute = 1; minute <= 90; minute++) {
            int eventsLeft = 91 - minute;
            int eventChancePercent = (requiredHomeGoals - currentHomeGoals) + (requiredAwayGoals - currentAwayGoals);

            if (rollPercent(eventChancePercent, eventsLeft)) {
                int pick = (requiredHomeGoals - currentHomeGoals);
                boolean player1Scores = rollWithBias(pick, eventChancePercent);

                if (player1Scores) {
                    currentHomeGoals++;
                } else {
                    currentAwayGoals++;
                }
                MatchEvent goal = createGoal(player1Scores);
                MatchEvent2 event2 = new MatchEvent2();
                event2.minute = minute;
                // Each group holds only the goal; this path generates no cards or injuries.
                event2.details = Arrays.asList(goal);
                events.add(event2);
            }
        }

        // The reported score comes from the input, not from the goals placed above.
        matchResult.homeScore = matchResultToSimulate.scoreA;
        matchResult.awayScore = matchResultToSimulate.scoreB;

        fillEvents(matchResult);

        return matchResult;
    }

    /**
     * Within each minute the goal is tried before cards and injuries, so a sending-off lowers
     * strength from the next goal attempt on. Minutes without details are dropped. A level score
     * without noExtraTime adds minutes 91–116 at a fixed rate of 3, then forces a winner at a
     * random minute 117–120 if still level.
     */
    public MatchResult generateMatchEvents(boolean noExtraTime) {

        List events = new ArrayList();

        for (int minute = 1; minute <= 90; minute++) {
            MatchEvent2 event2 = new MatchEvent2();
            event2.minute = minute;

            // Rebuilt each minute from the live score and strengths.
            MinuteRates matchRates = buildMinuteRates();

            int ratesRate = matchRates.rateAt(minute);

            attachEvent(event2, attemptGoal(minute, ratesRate));

            event2.addDetails(redCardEvents(minute, ratesRate));
            event2.addDetails(yellowCardEvents(minute, ratesRate));
            event2.addDetails(injuryEvents(minute, ratesRate));

            if (!event2.hasNoDetails()) {
                events.add(event2);
            }
        }

        if (getHomeScore() == getAwayScore() && !noExtraTime) {

            for (int minute = 91; minute <= 116; minute++) {

                MatchEvent2 event2 = new MatchEvent2();
                event2.minute = minute;

                int ratesRate = 3;

                attachEvent(event2, attemptGoal(minute, ratesRate));
                event2.addDetails(redCardEvents(minute, ratesRate));
                event2.addDetails(yellowCardEvents(minute, ratesRate));
                event2.addDetails(injuryEvents(minute, ratesRate));

                if (!event2.hasNoDetails()) {
                    events.add(event2);
                }
            }
            if (getHomeScore() == getAwayScore()) {
                // no goal scored. ez hack -> force-new goal
                events.add(createEvent(117 + random.nextInt(4)));
                if (getHomeScore() == getAwayScore()) {
                    // should never happen
                    System.out.println(events.toString());
                    throw new RuntimeException("Agggggg!");
                }

            }
        }

        MatchResult matchResult = new MatchResult();
        matchResult.events = events;

        // Read after extra time, so the reported score includes any extra-time goals.
        matchResult.homeScore = getHomeScore();
        matchResult.awayScore = getAwayScore();

        fillEvents(matchResult);

        return matchResult;
    }

    /**
     * Attacking weight per position code: ST 6, wide positions 5, central midfield 3, backs 1,
     * anything else 0. A null code throws NullPointerException, as any String switch does.
     */
    public static int positionWeight(String cardPosition) {
        switch (cardPosition) {
            case "ST":
                return 6;
            case "CAM":
                return 3;
            case "CDM":
                return 3;
            case "CM":
                return 3;
            case "LM":
                return 5;
            case "RM":
                return 5;
            case "LW":
                return 5;
            case "RW":
                return 5;
            case "CB":
                return 1;
            case "LB":
                return 1;
            case "RB":
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Live goal counts from team state, including goals placed by simulateMatch.
     */
    public int getHomeScore() {
        return home.goals;
    }

    public int getAwayScore() {
        return away.goals;
    }


}
