/*
 * Builds the content of season index 2: a fixed reward track of paired rewards and a list of
 * objective groups whose texts come from the injected string provider. getGroups combines a daily
 * group keyed by the current day with fixed groups, five of them made by the helper methods at the
 * end, each wrapping one objective and a card reward. Unlike the interface defaults, this source
 * is enabled and its coin limit is 500000.
 */
package app.seasons.objectives;

import com.solvenix.smoqgames27.seasonsobjectives.SeasonObjectivesManager;
import com.solvenix.smoqgames27.seasonsobjectives.SeasonRewardItem;
import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;
import com.solvenix.smoqgames27.seasonsobjectives.model.DailyObjectivesDao;
import com.smoqgames.smoq27.R;

import app.sbc.StringProvider;

import app.events.ClubRule;
import app.events.EventScorer;
import app.events.ObjectiveChecks;

import app.objective.FriendlyRelocator;
import app.objective.ObjectiveHandler;
import app.objective.ObjectiveTracker;

import rewards.CardItem;
import rewards.CardReward;
import rewards.CoinReward;

import app.game.CoinSource;

import app.packs2.PackType;

import app.season.SeasonGroup;
import app.season.SeasonObjective;

import java.util.ArrayList;
import java.util.List;

public class SeasonObjectivesProvider2 implements SeasonObjectiveSource {

    /**
     * Resolves every title and formatted description in getGroups and the helpers, and is also
     * handed to DailyObjectivesDao.
     */
    private StringProvider resources;

    public SeasonObjectivesProvider2(StringProvider resources) {
        this.resources = resources;
    }

    /**
     * Overrides the interface default of 1000000, halving the coin limit for this season.
     */
    @Override
    public int getCoinsLimit() {
        return 500000;
    }

    @Override
    public int getBadgeId() {
        return 321186;
    }

    @Override
    public List getObjectives() {
        // Thirty entries are added in strictly ascending order of their first argument, from 300
        // to 69600. Each pairs two rewards drawn from pack items, specific card rewards or coin
        // rewards with the SEASONS source.
        List list = new ArrayList();
        list.add(new SeasonRewardItem(300, new CardItem(PackType.PLUS_83), new CardItem(PackType.PLUS_81)));
        list.add(new SeasonRewardItem(1100, new CardItem(PackType.DESTINED_GLORY), new CardItem(PackType.ALLGOLD)));
        list.add(new SeasonRewardItem(2100, new CardReward(321184), new CardItem(PackType.PLUS_81)));
        list.add(new SeasonRewardItem(3100, new CardItem(PackType.PREORDER), new CardItem(PackType.PICK_81)));
        list.add(new SeasonRewardItem(4000, new CardItem(PackType.PICK_82), new CardReward(321196)));
        // Coin rewards appear here and again at 9600, 21600, 36600 and 52500, rising from 20000 to
        // 60000 in steps of 10000.
        list.add(new SeasonRewardItem(5100, new CardItem(PackType.PLUS_84), new CoinReward(20000, CoinSource.SEASONS)));
        list.add(new SeasonRewardItem(6100, new CardReward(321194), new CardReward(321183)));

        list.add(new SeasonRewardItem(7600, new CardItem(PackType.PICK_83), new CardItem(PackType.PLUS_82)));
        list.add(new SeasonRewardItem(9600, new CardReward(321192), new CoinReward(30000, CoinSource.SEASONS)));
        list.add(new SeasonRewardItem(12600, new CardReward(321193), new CardReward(321190)));
        list.add(new SeasonRewardItem(15600, new CardItem(PackType.PLUS_85), new CardItem(PackType.PICK_82)));

        list.add(new SeasonRewardItem(18600, new CardReward(321188), new CardReward(321187)));
        list.add(new SeasonRewardItem(21600, new CardItem(PackType.PICK_84), new CoinReward(40000, CoinSource.SEASONS)));
        list.add(new SeasonRewardItem(24600, new CardItem(PackType.HALL), new CardItem(PackType.PLUS_83)));
        list.add(new SeasonRewardItem(27600, new CardItem(PackType.PREORDER_PICK), new CardReward(321195)));

        list.add(new SeasonRewardItem(30600, new CardItem(PackType.PLUS_86), new CardItem(PackType.PICK_83)));
        list.add(new SeasonRewardItem(32600, new CardItem(PackType.PICK_DESTINED_GLORY), new CardItem(PackType.PLUS_84)));

        list.add(new SeasonRewardItem(36600, new CardItem(PackType.PICK_85), new CoinReward(50000, CoinSource.SEASONS)));
        list.add(new SeasonRewardItem(40600, new CardItem(PackType.ALL_83), new CardItem(PackType.DESTINED_GLORY)));
        list.add(new SeasonRewardItem(44600, new CardItem(PackType.HALL_PICK), new CardReward(321198)));


        list.add(new SeasonRewardItem(47000, new CardItem(PackType.PLUS_87), new CardItem(PackType.PICK_84)));
        list.add(new SeasonRewardItem(49600, new CardReward(321197), new CardItem(PackType.PREORDER)));


        list.add(new SeasonRewardItem(52500, new CardItem(PackType.HEROES), new CoinReward(60000, CoinSource.SEASONS)));

        list.add(new SeasonRewardItem(54600, new CardItem(PackType.PICK_86), new CardItem(PackType.PLUS_85)));
        list.add(new SeasonRewardItem(56500, new CardItem(PackType.PICK_HEROES), new CardItem(PackType.HALL)));

        list.add(new SeasonRewardItem(59600, new CardItem(PackType.PLUS_88), new CardReward(321182)));

        list.add(new SeasonRewardItem(62000, new CardItem(PackType.ICON_PACK), new CardItem(PackType.PICK_85)));
        // The card reward here uses 321186, the same value getBadgeId returns.
        list.add(new SeasonRewardItem(64600, new CardReward(321186), new CardItem(PackType.PLUS_86)));
        list.add(new SeasonRewardItem(66500, new CardItem(PackType.ICON_PICK), new CardItem(PackType.PICK_HEROES)));
        list.add(new SeasonRewardItem(69600, new CardReward(360876), new CardReward(321185)));
        return list;
    }

    @Override
    public int getSeasonIndex() {
        // Also feeds the daily start value in getGroups, so changing it shifts both the value
        // passed to DailyObjectivesDao and the daily group id.
        return 2;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public List getGroups() {
        // 1000 serves both as the per-season offset for the daily start value and as the base for
        // the numeric arguments 1000, 1200 and 1500 given to groups and objectives.
        int CONST = 1000;
        List groups = new ArrayList();

        // For example, day 5 of the season gives 5 + 2 * 1000 = 2005; the offset keeps values of
        // different season indexes apart as long as the day count stays below 1000.
        int dailyStart = SeasonObjectivesManager.daysSinceSeasonStart() + (getSeasonIndex() * CONST);
        List dailyObjectives = new DailyObjectivesDao(resources).buildObjectives(dailyStart);
        // Appending the start value gives the daily group a new id each day, e.g.
        // DAILY_GROUP_II2005. Its numeric argument is CONST + 200 = 1200 and its group reward is a
        // PLUS_85 pack item.
        groups.add(new SeasonGroup(dailyObjectives, "DAILY_GROUP_II" + dailyStart, resources.getString(R.string.seasons_daily), CONST + 200, resources.getString(R.string.seasons_daily_desc), new CardItem(PackType.PLUS_85)));
        List spotlightObjectives = new ArrayList();
        List objectives = new ArrayList();
        // Both objectives in this pair have a count of 1 and reuse one string for title and
        // description; they differ only in check function and in handler type, ObjectiveHandler
        // versus ObjectiveTracker.
        objectives.add(new SeasonObjective("turna2", CONST + 500, resources.getString(R.string.season_win_tournament), new CardItem(PackType.PLUS_86), 1, resources.getString(R.string.season_win_tournament), ObjectiveChecks::isStreakFour, new ObjectiveHandler()));
        objectives.add(new SeasonObjective("draft2", CONST + 500, resources.getString(R.string.season_win_draft_onlin), new CardItem(PackType.PLUS_86), 1, resources.getString(R.string.season_win_draft_onlin), ObjectiveChecks::isFlagOff, new ObjectiveTracker()));
        // Unlike the other groups, this title is a literal rather than a resource, and its numeric
        // argument is CONST itself, 1000.
        groups.add(new SeasonGroup(objectives, "turndraftgroup2", "ICON Maldini", CONST, resources.getString(R.string.season_complete_objectives), new CardReward(360875)));

        // Each helper call builds a one-objective group: the second argument is the count, the
        // third the pack item for the objective, the fourth the literal group title and the fifth
        // the card id of the group reward.
        groups.add(createDefenderGroup("diomandeobj", 2, PackType.PLUS_85, "OTW Diomande", 321199));
        groups.add(createMidfielderGroup("samerrvileobj", 6, PackType.PLUS_85, "OTW Summerville", 321189));
        groups.add(createWingerGroup("savinhoobj", 6, PackType.PLUS_85, "OTW Savinho", 321191));
        groups.add(createSilverGroup("koronaobj", 2, PackType.PLUS_85, "FUNDATIONS Corona", 360735));
        // The nation helper also takes a number passed to ClubRule with the friendly match type,
        // and a string resource name looked up by name for the objective title.
        groups.add(createNationGroup("pardelaobj", 6, PackType.PLUS_85, "TOTW Paradela", 360736, 52, "argentina"));


        List objectivesListx = new ArrayList();
        // Five objectives with counts 10 to 50 in steps of 10, each scored by an EventScorer over
        // isTournament, each formatting its count into title and description, and each giving a
        // PLUS_85 pack item; the group itself gives PLUS_86.
        objectivesListx.add(new SeasonObjective("play_online_666_1", CONST + 500, resources.getString(R.string.season_play_online_5,10), new CardItem(PackType.PLUS_85), 10, resources.getString(R.string.season_play_online_5_desc, 10), new EventScorer(ObjectiveChecks::isTournament), new ObjectiveHandler()));
        objectivesListx.add(new SeasonObjective("play_online666_2", CONST + 500, resources.getString(R.string.season_play_online_5,20), new CardItem(PackType.PLUS_85), 20, resources.getString(R.string.season_play_online_5_desc, 20), new EventScorer(ObjectiveChecks::isTournament), new ObjectiveHandler()));
        objectivesListx.add(new SeasonObjective("play_online666_3", CONST + 500, resources.getString(R.string.season_play_online_5,30), new CardItem(PackType.PLUS_85), 30, resources.getString(R.string.season_play_online_5_desc, 30), new EventScorer(ObjectiveChecks::isTournament), new ObjectiveHandler()));
        objectivesListx.add(new SeasonObjective("play_online666_4", CONST + 500, resources.getString(R.string.season_play_online_5,40), new CardItem(PackType.PLUS_85), 40, resources.getString(R.string.season_play_online_5_desc, 40), new EventScorer(ObjectiveChecks::isTournament), new ObjectiveHandler()));
        objectivesListx.add(new SeasonObjective("play_online666_5", CONST + 500, resources.getString(R.string.season_play_online_5,50), new CardItem(PackType.PLUS_85), 50, resources.getString(R.string.season_play_online_5_desc, 50), new EventScorer(ObjectiveChecks::isTournament), new ObjectiveHandler()));
        // Title and description of this group both come from the same string resource.
        groups.add(new SeasonGroup(objectivesListx, "SEASON666_PLAY_ONLINE_VI", resources.getString(R.string.season_play_online_v), CONST + 500, resources.getString(R.string.season_play_online_v), new CardItem(PackType.PLUS_86)));
        // Groups keep insertion order: daily first, then the tournament and draft pair, the five
        // helper groups and finally the online group, eight in all.
        return groups;
    }

    @Override
    public int getTitleRes() {
        return R.string.menu_seasons_2;
    }


    /**
     * Builds a group holding one objective whose id is the group id plus _defender, checked by
     * countGoalsInZoneA with null as the last argument. The count goes both into the objective and
     * into the formatted description, and objective and group both pass 1000. Because each helper
     * uses its own suffix, helpers given the same group id still produce different objective ids.
     */
    public SeasonGroup createDefenderGroup(String groupId, int numberGoals, PackType packType, String cardTitle, int cardId) {

        List list = new ArrayList();
        list.add(new SeasonObjective(groupId + "_defender", 1000, resources.getString(R.string.season_defender_goals),
                new CardItem(packType), numberGoals, resources.getString(R.string.season_defender_goals_desc, numberGoals),
                ObjectiveChecks::countGoalsInZoneA, null));

        return new SeasonGroup(list, groupId, cardTitle, 1000, resources.getString(R.string.season_complete_objectives), new CardReward(cardId));
    }

    /**
     * Same shape as createDefenderGroup, with id suffix _midfielder and countGoalsInZoneC as the
     * check.
     */
    public SeasonGroup createMidfielderGroup(String groupId, int numberGoals, PackType packType, String cardTitle, int cardId) {

        List list = new ArrayList();
        list.add(new SeasonObjective(groupId + "_midfielder", 1000, resources.getString(R.string.season_midfielder_goals),
                new CardItem(packType), numberGoals, resources.getString(R.string.season_midfielder_goals_desc, numberGoals),
                ObjectiveChecks::countGoalsInZoneC, null));

        return new SeasonGroup(list, groupId, cardTitle, 1000, resources.getString(R.string.season_complete_objectives), new CardReward(cardId));
    }

    /**
     * nationName is a string resource name resolved through getStringByName; the resolved text
     * becomes the objective title and is formatted into the friendly-win description. Wins are
     * scored by an EventScorer over a ClubRule for friendly matches with cardNation, and the
     * objective takes a FriendlyRelocator.
     */
    public SeasonGroup createNationGroup(String groupId, int wins, PackType packType, String cardTitle, int cardId, int cardNation, String nationName) {

        List list = new ArrayList();
        String nationTitle = resources.getStringByName(nationName);
        list.add(new SeasonObjective(groupId + "_nation", 1000, nationTitle,
                new CardItem(packType), wins, resources.getString(R.string.season_win_friendly, nationTitle),
                new EventScorer(new ClubRule(MatchType.FRIENDLY, cardNation)), new FriendlyRelocator()));

        return new SeasonGroup(list, groupId, cardTitle, 1000, resources.getString(R.string.season_complete_objectives), new CardReward(cardId));
    }

    /**
     * Scores wins with an EventScorer over hasTwoRareSilver and, like the nation group, passes a
     * FriendlyRelocator; the id suffix is _silver.
     */
    public SeasonGroup createSilverGroup(String groupId, int wins, PackType packType, String cardTitle, int cardId) {

        List list = new ArrayList();
        list.add(new SeasonObjective(groupId + "_silver", 1000, resources.getString(R.string.season_silver_selection),
                new CardItem(packType), wins, resources.getString(R.string.season_silver_selection_desc, wins),
                new EventScorer(ObjectiveChecks::hasTwoRareSilver), new FriendlyRelocator()));

        return new SeasonGroup(list, groupId, cardTitle, 1000, resources.getString(R.string.season_complete_objectives), new CardReward(cardId));
    }

    /**
     * Same shape as createDefenderGroup, with id suffix _winger and hasWingGoal as the check.
     */
    public SeasonGroup createWingerGroup(String groupId, int numberGoals, PackType packType, String cardTitle, int cardId) {

        List list = new ArrayList();
        list.add(new SeasonObjective(groupId + "_winger", 1000, resources.getString(R.string.season_winger_goals),
                new CardItem(packType), numberGoals, resources.getString(R.string.season_winger_goals_desc, numberGoals),
                ObjectiveChecks::hasWingGoal, null));

        return new SeasonGroup(list, groupId, cardTitle, 1000, resources.getString(R.string.season_complete_objectives), new CardReward(cardId));
    }
}
