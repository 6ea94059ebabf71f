/*
 * Describes one evolution task, such as playing, winning, winning by two, scoring or keeping a
 * clean sheet, in one match type with a target total, and derives everything else from those three
 * values. The constructor checks the total and dispatches on the task type to a setter. That
 * setter picks a relocator, the name and description string ids, and a scorer for the match type.
 * Only matchType, evolutionTaskType and total are persistent and the rest is transient, so an
 * instance read from JSON must be built through the constructor to work, which the deserializer
 * does. Progress code later calls getPoints once per match.
 */
package com.solvenix.smoqgames27.evolutions;

import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;
import com.smoqgames.smoq27.R;

import evolutions.BonusCalculator;

import app.ui.Screen;

import app.events.CardInfo;

import app.objective.ChampionsRelocator;
import app.objective.FriendlyRelocator;
import app.objective.ObjectiveHandler;
import app.objective.ObjectiveRelocator;

import app.game.MainActivity;

public class EvolutionObjective {
    public MatchType matchType;
    public EvolutionTaskType evolutionTaskType;
    public int total;

    /**
     * Gson skips transient fields, so these are rebuilt by the constructor from matchType and
     * evolutionTaskType. squadChecker turns a match event into progress points.
     */
    private transient BonusCalculator squadChecker;
    private transient ObjectiveRelocator objectiveRelocator;
    private transient int nameResId;
    private transient int descriptionResId;

    public EvolutionObjective(MatchType matchType, EvolutionTaskType evolutionTaskType, int total) {
        this.matchType =  matchType;
        this.evolutionTaskType = evolutionTaskType;
        this.total = total;
        // The fields are assigned before this check, but the exception aborts construction, so no
        // object with a zero or negative total is ever returned.
        if(total <= 0) {
            throw new RuntimeException("total <= 0!"+ total);
        }
        // Each case fills all four transient fields. An unlisted type throws, and a null type
        // makes the switch throw a NullPointerException.
        switch (evolutionTaskType) {
            case PLAY : {
                setPlayMatchObjFields(matchType);
                break;
            }
            case WIN : {
                setWinMatchObjFields(matchType);
                break;
            }
            case WIN_BY_2: {
                setWinBy2GoalsObjFields(matchType);
                break;
            }
            case SCORE: {
                setScoreGoalObjFields(matchType);
                break;

            }
            case CLEAN_SHEET: {
                setCleanSheetObjFields(matchType);
                break;
            }
            default:
                throw new RuntimeException("evolutionTaskType not found!"+ evolutionTaskType);
        }
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    /**
     * Returns the relocator's label string id, or R.string.ok when no relocator is set.
     */
    public int getGotoDescription() {
        if(objectiveRelocator != null)
            return objectiveRelocator.getLabelResId();

        return R.string.ok;
    }

    public int getNameResId() {
        return nameResId;
    }

    /**
     * Delegates to the scorer chosen at construction. The third argument is passed through as the
     * card id that the scorers match against.
     */
    public int getPoints(CardInfo result, int inventoryCardId, int conceptId) {
        return squadChecker.computePoints(result, inventoryCardId, conceptId);
    }

    /**
     * Returns null when there is no relocator, so callers must handle a missing screen.
     */
    public Screen getRelocatePresenter(MainActivity smoqMainActivity) {
        if(objectiveRelocator != null)
            return objectiveRelocator.createScreen(smoqMainActivity);

        return null;
    }

    public int getTotal() {
        return total;
    }

    /**
     * All five setters share one mapping: FUT_CHAMPIONS_ONLINE uses ChampionsRelocator, TOURNAMENT
     * uses ObjectiveHandler, and any other match type falls back to FriendlyRelocator with the
     * friendly strings. The scorer always gets the original matchType, so a type that lands in the
     * default branch is still scored only for matches of that exact type.
     */
    public void setCleanSheetObjFields(MatchType matchType) {
        switch (matchType) {
            case FUT_CHAMPIONS_ONLINE: {
                objectiveRelocator = new ChampionsRelocator();
                nameResId = R.string.evo_task_name_clean_sheet_champions;
                descriptionResId = R.string.evo_task_desc_clean_sheet_champions;
                break;
            }
            case TOURNAMENT: {
                objectiveRelocator = new ObjectiveHandler();
                nameResId = R.string.evo_task_name_clean_sheet_tournament;
                descriptionResId = R.string.evo_task_desc_clean_sheet_tournament;
                break;
            }
            // This is the last branch, so it needs no break.
            default: {
                objectiveRelocator = new FriendlyRelocator();
                nameResId = R.string.evo_task_name_clean_sheet_friendly;
                descriptionResId = R.string.evo_task_desc_clean_sheet_friendly;
            }
        }

        // The clean-sheet scorer awards one point for each qualifying match.
        squadChecker = new EvolutionProgressUpdater.CleanSheetScorer(matchType);
    }

    public void setPlayMatchObjFields(MatchType matchType) {

        switch (matchType) {
            case FUT_CHAMPIONS_ONLINE: {
                objectiveRelocator = new ChampionsRelocator();
                nameResId = R.string.evo_task_name_play_champions;
                descriptionResId = R.string.evo_task_desc_play_champions;
                break;
            }
            case TOURNAMENT: {
                objectiveRelocator = new ObjectiveHandler();
                nameResId = R.string.evo_task_name_play_tournament;
                descriptionResId = R.string.evo_task_desc_play_tournament;
                break;
            }
            default: {
                objectiveRelocator = new FriendlyRelocator();
                nameResId = R.string.evo_task_name_play_friendly;
                descriptionResId = R.string.evo_task_desc_play_friendly;
            }
        }

        // Awards one point for every match of this type that the card plays in, whatever the
        // score.
        squadChecker = new EvolutionProgressUpdater.PlayMatchScorer(matchType);
    }

    public void setScoreGoalObjFields(MatchType matchType) {
        switch (matchType) {
            case FUT_CHAMPIONS_ONLINE: {
                objectiveRelocator = new ChampionsRelocator();
                nameResId = R.string.evo_task_name_score_champions;
                descriptionResId = R.string.evo_task_desc_score_champions;
                break;
            }
            case TOURNAMENT: {
                objectiveRelocator = new ObjectiveHandler();
                nameResId = R.string.evo_task_name_score_tournament;
                descriptionResId = R.string.evo_task_desc_score_tournament;
                break;
            }
            default: {
                objectiveRelocator = new FriendlyRelocator();
                nameResId = R.string.evo_task_name_score_friendly;
                descriptionResId = R.string.evo_task_desc_score_friendly;
            }
        }

        // Points equal the home score of the match rather than one per match.
        squadChecker = new EvolutionProgressUpdater.ScoreGoalScorer(matchType);
    }

    public void setWinBy2GoalsObjFields(MatchType matchType) {
        switch (matchType) {
            case FUT_CHAMPIONS_ONLINE: {
                objectiveRelocator = new ChampionsRelocator();
                nameResId = R.string.evo_task_name_winby2_champions;
                descriptionResId = R.string.evo_task_desc_winby2_champions;
                break;
            }
            case TOURNAMENT: {
                objectiveRelocator = new ObjectiveHandler();
                nameResId = R.string.evo_task_name_winby2_tournament;
                descriptionResId = R.string.evo_task_desc_winby2_tournament;
                break;
            }
            default: {
                objectiveRelocator = new FriendlyRelocator();
                nameResId = R.string.evo_task_name_winby2_friendly;
                descriptionResId = R.string.evo_task_desc_winby2_friendly;
            }
        }

        // Counts a match only when the home side wins by at least two goals.
        squadChecker = new EvolutionProgressUpdater.WinBy2GoalsScorer(matchType);
    }

    public void setWinMatchObjFields(MatchType matchType) {
        switch (matchType) {
            case FUT_CHAMPIONS_ONLINE: {
                objectiveRelocator = new ChampionsRelocator();
                nameResId = R.string.evo_task_name_win_champions;
                descriptionResId = R.string.evo_task_desc_win_champions;
                break;
            }
            case TOURNAMENT: {
                objectiveRelocator = new ObjectiveHandler();
                nameResId = R.string.evo_task_name_win_tournament;
                descriptionResId = R.string.evo_task_desc_win_tournament;
                break;
            }
            default: {
                objectiveRelocator = new FriendlyRelocator();
                nameResId = R.string.evo_task_name_win_friendly;
                descriptionResId = R.string.evo_task_desc_win_friendly;
            }
        }

        // Counts a match only when the home side wins outright, so draws give nothing.
        squadChecker = new EvolutionProgressUpdater.WinMatchScorer(matchType);
    }
}
