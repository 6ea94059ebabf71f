/*
 * Turns one configuration into a SeasonGroup holding at most one SeasonObjective. build requires
 * the reward to be a CardReward and looks up its card in the catalog. That card supplies the
 * default group title, and the friendly objective types also take their text and scoring rule from
 * it. The chosen type selects an add method, and each add method stores the objective with key
 * seasonName plus a suffix, the shared objectiveReward and target, a scorer and an optional
 * relocator. The group gets points 1000 and a default description unless a custom one is present.
 */
package app.season;

import com.solvenix.smoqgames27.seasonsobjectives.SeasonObjectivesBuilderType;
import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;
import com.smoqgames.smoq27.R;

import app.events.ClubRule;
import app.events.EventScorer;
import app.events.ObjectiveChecks;
import app.events.TierRule;
import app.model.CardLookup;
import app.model.LeagueIndex;
import app.model.NationIndex;
import app.model.PlayerCard;
import app.model.RareCardIndex;
import app.objective.DrareNoRelocator;
import app.objective.FriendlyRelocator;
import app.objective.QuizRelocator;
import rewards.CardReward;
import rewards.Reward;
import app.sbc.StringProvider;

import java.util.ArrayList;
import java.util.List;

public class SeasonObjectivesBuilder {

    private final NationIndex seasonData;
    private final RareCardIndex leagueData;
    private final LeagueIndex pointsRule;
    private final StringProvider resources;
    private final CardLookup cardCatalog;
    private String seasonName;
    private SeasonObjectivesBuilderType type;
    private Reward rewardItem;
    private Reward objectiveReward;
    private String customDescription;
    private String customTitle;
    private int target;

    public SeasonObjectivesBuilder(NationIndex seasonData, RareCardIndex leagueData,
                                   LeagueIndex pointsRule, StringProvider resources, CardLookup cardCatalog, String seasonName, SeasonObjectivesBuilderType type, Reward rewardItem, Reward objectiveReward, int target) {
        this.pointsRule = pointsRule;
        this.seasonData = seasonData;
        this.leagueData = leagueData;
        this.seasonName = seasonName;
        this.type = type;
        this.rewardItem = rewardItem;
        this.objectiveReward = objectiveReward;
        this.target = target;

        this.resources = resources;
        this.cardCatalog = cardCatalog;
    }

    /**
     * The scorer is countGoalsInZoneA. With no relocator, the objective shows the OK label and
     * opens no panel.
     */
    private void addDefenderGoals(List list, int i) {
        list.add(new SeasonObjective(seasonName + "_defender", i, resources.getString(R.string.season_defender_goals),
                objectiveReward, target,
                resources.getString(R.string.season_defender_goals_desc, target), ObjectiveChecks::countGoalsInZoneA, null));
    }

    /**
     * The key suffix is _dm, scored by isTierThree. DrareNoRelocator provides the label and the
     * screen.
     */
    private void addDrareNo(List list, int i) {
        list.add(new SeasonObjective(seasonName + "_dm", i, resources.getString(R.string.season_draft_master),
                objectiveReward, target,
                resources.getString(R.string.season_draft_master_desc, target),
                        ObjectiveChecks::isTierThree,
                new DrareNoRelocator()));
    }

    private void addForwardGoals(List list, int i) {
        list.add(new SeasonObjective(seasonName + "_forward", i, resources.getString(R.string.season_forward_goals),
                objectiveReward, target,
                resources.getString(R.string.season_forward_goals_desc, target), ObjectiveChecks::countGoalsInZoneB, null));
    }

    /**
     * The description always shows 10, matching the isCountAtLeastTen scorer, while target still
     * sets the stored goal.
     */
    private void addQuiz(List list, int i) {
        list.add(new SeasonObjective(seasonName + "_quiz", i, resources.getString(R.string.season_quiz),
                objectiveReward, target,
                resources.getString(R.string.season_quiz_desc, 10),
                ObjectiveChecks::isCountAtLeastTen,
                new QuizRelocator()));
    }

    /**
     * The key suffix is _league, and the card's nation name serves as both the title and the
     * description argument. Scoring counts friendly matches under a TierRule built from the card's
     * season.
     */
    private void addLeagueFriendlyWin(List list, PlayerCard playerCard, int i) {
        String str = playerCard.nation.name;
        Object[] objArr = {str};
        list.add(new SeasonObjective(seasonName + "_league", i, str, objectiveReward, target, resources.getString(R.string.season_win_friendly, objArr),
                new EventScorer(new TierRule(MatchType.FRIENDLY, playerCard.season)),
                new FriendlyRelocator()));
    }

    /**
     * Same shape as the other goal objectives, scored by countGoalsInZoneC, with no relocator.
     */
    private void addMidfielderGoals(List list, int i) {
        list.add(new SeasonObjective(seasonName + "_midfielder", i, resources.getString(R.string.season_midfielder_goals),
                objectiveReward, target,
                resources.getString(R.string.season_midfielder_goals_desc, target), ObjectiveChecks::countGoalsInZoneC, null));
    }

    private void addNationFriendlyWin(List list, PlayerCard playerCard, int i) {
        // The name comes from a string resource looked up by the league's shortName. Scoring uses a
        // friendly ClubRule on the card's formNumber.
        String stringByName = this.resources.getStringByName(playerCard.league.shortName);
        Object[] objArr = {stringByName};
        // The key suffix is _nation, with the looked-up name as both title and description
        // argument.
        list.add(new SeasonObjective(seasonName + "_nation", i, stringByName, objectiveReward, target, resources.getString(R.string.season_win_friendly, objArr),
                new EventScorer(new ClubRule(MatchType.FRIENDLY, playerCard.formNumber)),
                new FriendlyRelocator()));
    }

    /**
     * Unlike the goal objectives, this scorer wraps hasTwoRareSilver in an EventScorer.
     * FriendlyRelocator gives it a screen to open.
     */
    private void addSilverSelection(List list, int i) {
        list.add(new SeasonObjective(seasonName + "_silver", i, resources.getString(R.string.season_silver_selection),
                objectiveReward, target,
                resources.getString(R.string.season_silver_selection_desc, target),
                new EventScorer(ObjectiveChecks::hasTwoRareSilver),
                new FriendlyRelocator()));
    }

    /**
     * Scored by hasWingGoal, with no relocator, so no panel opens.
     */
    private void addWingerGoals(List list, int i) {
        list.add(new SeasonObjective(seasonName + "_winger", i, resources.getString(R.string.season_winger_goals),
                objectiveReward, target,
                resources.getString(R.string.season_winger_goals_desc, target), ObjectiveChecks::hasWingGoal, null));
    }

    public SeasonGroup build() {
        ArrayList arrayList = new ArrayList();
        Reward reward = this.rewardItem;
        // Only card rewards pass, because the title and the friendly objectives are derived from
        // the reward's card. Any other reward, or null, stops the build with a RuntimeException.
        if (!(reward instanceof CardReward)) {
            throw new RuntimeException("Reward item should be CardRewardItem");
        }
        int i = ((CardReward) reward).getCardId();
        PlayerCard playerCard = cardCatalog.getCard(i);
        String name = playerCard.getDisplayName(true);
        // Without a custom title, a card whose type name is T and whose display name is N gives
        // the title "T N".
        String format = customTitle != null ? customTitle : playerCard.cardType.getName() + " " + name;
        // Each listed case adds exactly one objective with index 1000. A type not listed reaches
        // default and leaves the list empty, so the group has no objectives.
        switch (type) {
            case NATION_FRIENDLY_WIN:
                this.addNationFriendlyWin(arrayList, playerCard, 1000);
                break;
            case LEAGUE_FRIENDLY_WIN:
                addLeagueFriendlyWin(arrayList, playerCard, 1000);
                break;
            case FORWARD_GOALS:
                this.addForwardGoals(arrayList, 1000);
                break;
            case MIDFIELDER_GOALS:
                this.addMidfielderGoals(arrayList, 1000);
                break;
            case DEFENDER_GOALS:
                this.addDefenderGoals(arrayList, 1000);
                break;
            case WINGER_GOALS:
                this.addWingerGoals(arrayList, 1000);
                break;
            case FUT_QUIZ:
                this.addQuiz(arrayList, 1000);
                break;
            case DRAFT_MASTER:
                this.addDrareNo(arrayList, 1000);
                break;
            case SILVER_MATCHES:
                this.addSilverSelection(arrayList, 1000);
                break;
            default:
                break;
        }
        String string = this.customDescription == null ? this.resources.getString(R.string.season_complete_objectives) : this.customDescription;
        // The group's points are fixed at 1000, independent of target.
        return new SeasonGroup(arrayList, this.seasonName, format, 1000, string, this.rewardItem);
    }
}
