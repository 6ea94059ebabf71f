/*
 * Turns a finished match into evolution progress. applyMatchPoints loads every stored progress
 * record, then finds its evolution group and the card in the inventory. For each objective of the
 * card's current level it asks that objective's scorer for points and stores any positive amount
 * against the objective's index. The nested scorers are the BonusCalculator implementations that
 * EvolutionObjective picks. Each one gives points only for a MatchEvent of its own match type
 * whose team contains the card.
 */
package com.solvenix.smoqgames27.evolutions;

import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;

import evolutions.BonusCalculator;

import evolutions.EvolutionDao;

import app.events.CardInfo;
import app.events.MatchEvent;

import app.game.MainActivity;

import app.packs2.CardValues;
import app.packs2.SquadManager;

import match.MatchResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class EvolutionProgressUpdater {
    /**
     * Single shared instance; the private constructor stops any other instance from being created.
     */
    public static EvolutionProgressUpdater INSTANCE = new EvolutionProgressUpdater();

    private EvolutionProgressUpdater() {

    }

    public void applyMatchPoints(MainActivity smoqMainActivity, MatchEvent result) {
        SquadManager squadManager = smoqMainActivity.getOpenPackComponent().getInventory();
        EvolutionsManager evolutionsManager = smoqMainActivity.getOpenPackComponent().getEvolutions();
        EvolutionDao evolutionDao = new EvolutionDao(smoqMainActivity);
        // Keys are evolution ids. The same key is used to look up the group and to store task
        // progress.
        Map<Integer, EvolutionProgress> allProgress = evolutionDao.getAllProgress();
        Set<Integer> existingEvolutions = allProgress.keySet();
        for(int i : existingEvolutions) {
            EvolutionProgress progress = allProgress.get(i);
            // Completed means the level index has run past the last level, for example level 3 in
            // a group with 3 levels.
            EvolutionGroup evolutionGroup = (EvolutionGroup) evolutionsManager.getItems().get(i);
            // skip missing or already completed evolutions
            if(evolutionGroup == null || progress == null || progress.evolutionLevel >= evolutionGroup.evolutionLevels.size()) {
                continue;
            }
            // Cards no longer in the inventory are skipped, and their progress is left untouched.
            CardValues cardValues = squadManager.getSlot(progress.inventoryCardId);
            if(cardValues == null) {
                continue;
            }
            List<EvolutionObjective> evolutionObjectiveList = evolutionGroup.evolutionLevels.get(progress.evolutionLevel).evolutionObjectives;
            if(evolutionObjectiveList != null) {
                // k is passed as the task index, so an objective's position in the level's list
                // decides which progress counter grows.
                for(int k =0; k<evolutionObjectiveList.size(); k++) {
                    int addProgress = evolutionObjectiveList.get(k).getPoints(result, progress.inventoryCardId,cardValues.card.cardId);
                    // Zero results are not written. Example: a friendly won 3-1 with the card
                    // playing gives 1 each to friendly PLAY, WIN and WIN_BY_2 objectives, 3 to
                    // SCORE and 0 to CLEAN_SHEET.
                    if(addProgress > 0) {
                        evolutionDao.addTaskProgress(i,  addProgress, k);
                    }
                }
            }
        }
    }

    /**
     * A clean sheet means the away score is zero. The home score does not matter, so a 0-0 draw
     * counts.
     */
    public static class CleanSheetScorer implements BonusCalculator {

        private MatchType matchType;

        public CleanSheetScorer(MatchType matchType) {
            this.matchType = matchType;
        }

        @Override
        public int computePoints(CardInfo result, int inventoryCardId, int cardId) {
            if(result instanceof MatchEvent) {
                MatchEvent matchEvent = (MatchEvent) result;
                if(matchEvent.matchType == matchType && matchEvent.result.awayScore == 0) {
                    if(matchEvent.team.hasPlayerMatch(inventoryCardId,cardId)) {
                        return 1;
                    }
                }
            }

            return 0;
        }
    }

    /**
     * Any match of the right type that the card took part in is worth one point, whatever the
     * score.
     */
    public static class PlayMatchScorer implements BonusCalculator {

        private MatchType matchType;

        public PlayMatchScorer(MatchType matchType) {
            this.matchType = matchType;
        }

        @Override
        public int computePoints(CardInfo result, int inventoryCardId, int cardId) {
            if(result instanceof MatchEvent) {
                MatchEvent matchEvent = (MatchEvent) result;
                if(matchEvent.matchType == matchType) {
                    if(matchEvent.team.hasPlayerMatch(inventoryCardId,cardId)) {
                        return 1;
                    }
                }
            }

            return 0;
        }
    }

    /**
     * Needs a margin of at least two goals, because homeScore must exceed awayScore + 1. Example:
     * 2-0 and 3-1 pass, while 2-1 gives 0.
     */
    public static class WinBy2GoalsScorer implements BonusCalculator {

        private MatchType matchType;

        public WinBy2GoalsScorer(MatchType matchType) {
            this.matchType = matchType;
        }

        @Override
        public int computePoints(CardInfo result, int inventoryCardId, int cardId) {
            if(result instanceof MatchEvent) {
                MatchEvent matchEvent = (MatchEvent) result;
                if(matchEvent.matchType == matchType) {
                    MatchResult innerResult= matchEvent.result;
                    if(innerResult.homeScore > innerResult.awayScore+1) {
                        if(matchEvent.team.hasPlayerMatch(inventoryCardId,cardId)) {
                            return 1;
                        }
                    }
                }
            }
            return 0;
        }
    }

        /**
         * Needs a strict win by the home score, so a draw or a loss gives 0.
         */
        public static class WinMatchScorer implements BonusCalculator {

        private MatchType matchType;

        public WinMatchScorer(MatchType matchType) {
            this.matchType = matchType;
        }

        @Override
        public int computePoints(CardInfo result, int inventoryCardId, int cardId) {
            if(result instanceof MatchEvent) {
                MatchEvent matchEvent = (MatchEvent) result;
                if(matchEvent.matchType == matchType) {
                    MatchResult innerResult= matchEvent.result;
                    if(innerResult.homeScore > innerResult.awayScore) {
                        if(matchEvent.team.hasPlayerMatch(inventoryCardId,cardId)) {
                            return 1;
                        }
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Unlike the other scorers, returns the home score itself, so a 4-2 match adds 4. A home side
     * with no goals adds nothing.
     */
    public static class ScoreGoalScorer implements BonusCalculator {

        private MatchType matchType;

        public ScoreGoalScorer(MatchType matchType) {
            this.matchType = matchType;
        }

        @Override
        public int computePoints(CardInfo result, int inventoryCardId, int cardId) {
            if(result instanceof MatchEvent) {
                MatchEvent matchEvent = (MatchEvent) result;
                if((matchEvent.matchType == matchType) && (matchEvent.result.homeScore > 0)) {
                    if(matchEvent.team.hasPlayerMatch(inventoryCardId,cardId)) {
                        return matchEvent.result.homeScore;
                    }
                }
            }

            return 0;
        }
    }
}
