/*
 * Supplies the fixed configuration for one season: constant flags and identifiers, a reward ladder
 * of point thresholds, and the list of objective groups the player works through. getGroups starts
 * with a daily group whose id and contents depend on how many days have passed since the season
 * began. It then adds single-objective groups built by the create*Group helpers and three
 * hand-built groups. All display text is resolved through the StringProvider given to the
 * constructor, which the helpers and the daily DAO share. Each call to getObjectives or getGroups
 * builds new lists, and nothing is cached between calls.
 */
package app.seasons.objectives;

import app.events.ClubRule;
import app.events.EventScorer;
import app.events.ObjectiveChecks;
import app.events.TierRule;
import app.game.CoinSource;
import app.packs2.PackType;
import app.sbc.StringProvider;
import app.season.SeasonGroup;
import app.season.SeasonObjective;
import com.solvenix.smoqgames27.seasonsobjectives.SeasonObjectivesManager;
import com.solvenix.smoqgames27.seasonsobjectives.SeasonRewardItem;
import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;
import com.solvenix.smoqgames27.seasonsobjectives.model.DailyObjectivesDao;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

import app.objective.FriendlyRelocator;
import app.objective.ObjectiveHandler;
import app.objective.ObjectiveTracker;

import rewards.CardItem;
import rewards.CardReward;
import rewards.CoinReward;

/**
 * Every getter returns a constant except getGroups, whose daily group changes with the current day
 * index.
 */
public class SeasonObjectivesProvider implements SeasonObjectiveSource {
    /**
     * Set once by the constructor. getGroups and every helper read it for text, but getObjectives
     * never touches it.
     */
    private StringProvider provider;

    public SeasonObjectivesProvider(StringProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean isEnabled() {
        // Returns true unconditionally, with no date or flag check.
        return true;
    }

    @Override
    public int getSeasonIndex() {
        return 1;
    }

    @Override
    public int getTitleRes() {
        return R.string.menu_seasons_1;
    }

    @Override
    public int getBadgeId() {
        // Returns a fixed id, and the same number reappears as a CardReward in the last tier of
        // getObjectives.
        return 320903;
    }

    @Override
    public int getCoinsLimit() {
        // Reported to callers as a fixed value; nothing in this class enforces it.
        return 100000;
    }

    /**
     * Builds 20 tiers, each a point threshold paired with two rewards, added in strictly ascending
     * threshold order. Gaps widen along the ladder: 800 from 300 to 1100, mostly 1000 up to 6100,
     * then 1500, 2000 and 3000 steps, and finally 4000 from 40600 to 44600. A new tier should be
     * inserted at its sorted position so that the ascending order holds.
     */
    @Override
    public List getObjectives() {
        List rewards = new ArrayList();

        rewards.add(new SeasonRewardItem(300,
                new CardItem(PackType.PLUS_82), new CardItem(PackType.GOLD)));

        rewards.add(new SeasonRewardItem(1100,
                new CardItem(PackType.PICK_81), new CardItem(PackType.PICK_78)));

        rewards.add(new SeasonRewardItem(2100,
                new CardItem(PackType.HALL_PICK), new CardItem(PackType.HALL)));
        rewards.add(new SeasonRewardItem(3100,
                new CardItem(PackType.PLUS_82), new CardItem(PackType.PICK_GOLD)));

        // Coin rewards are tagged with CoinSource.SEASONS, as are the 25000, 20000 and 30000 coin
        // rewards further up the ladder.
        rewards.add(new SeasonRewardItem(4000,
                new CardItem(PackType.ALLGOLD), new CoinReward(15000, CoinSource.SEASONS)));

        rewards.add(new SeasonRewardItem(5100,
                new CardReward(320912), new CardItem(PackType.PICK_79)));
        rewards.add(new SeasonRewardItem(6100,
                new CardItem(PackType.PICK_82), new CardItem(PackType.GOLD)));

        rewards.add(new SeasonRewardItem(7600,
                new CardItem(PackType.PLUS_83), new CardReward(320888)));

        rewards.add(new SeasonRewardItem(9600,
                new CardItem(PackType.PICK_83), new CardItem(PackType.PLUS_81)));
        rewards.add(new SeasonRewardItem(12600,
                new CoinReward(25000, CoinSource.SEASONS), new CardItem(PackType.PICK_80)));
        rewards.add(new SeasonRewardItem(15600,
                new CardItem(PackType.ALL_80), new CardItem(PackType.PLUS_81)));
        rewards.add(new SeasonRewardItem(18600,
                new CardItem(PackType.PLUS_84), new CardItem(PackType.ALLGOLD)));

        rewards.add(new SeasonRewardItem(21600,
                new CardReward(320911), new CoinReward(20000, CoinSource.SEASONS)));

        rewards.add(new SeasonRewardItem(24600,
                new CardItem(PackType.PICK_84), new CardItem(PackType.PLUS_82)));

        rewards.add(new SeasonRewardItem(27600,
                new CardItem(PackType.PLUS_84), new CardReward(320900)));
        rewards.add(new SeasonRewardItem(30600,
                new CardItem(PackType.ALL_81), new CardItem(PackType.ALL_80)));

        rewards.add(new SeasonRewardItem(32600,
                new CardItem(PackType.PREORDER_PICK), new CardItem(PackType.PLUS_83)));

        rewards.add(new SeasonRewardItem(36600,
                new CardItem(PackType.PICK_85), new CardItem(PackType.PREORDER)));

        rewards.add(new SeasonRewardItem(40600,
                new CardItem(PackType.PLUS_86), new CoinReward(30000, CoinSource.SEASONS)));

        // The top tier gives two card rewards and no pack; its first id equals the value
        // getBadgeId returns.
        rewards.add(new SeasonRewardItem(44600,
                new CardReward(320903), new CardReward(320921)));

        return rewards;
    }

    @Override
    public List getGroups() {
        List groups = new ArrayList();
        // The value is 1-based: when daysSinceSeasonStart returns 0, dayIndex is 1 and the group
        // id below is "DAILY_GROUP_I1". Each new day therefore yields a distinct group id.
        int dayIndex = SeasonObjectivesManager.daysSinceSeasonStart() + 1;
        // The DAO receives the same provider and picks that day's objectives from the day index.
        List dailyObjectives = new DailyObjectivesDao(provider).buildObjectives(dayIndex);
        // The daily group is added first, so it always leads the returned list. It is worth 1200
        // points and grants a PLUS_85 pack.
        groups.add(new SeasonGroup(dailyObjectives,
                "DAILY_GROUP_I" + dayIndex,
                provider.getString(R.string.seasons_daily),
                1200,
                provider.getString(R.string.seasons_daily_desc),
                new CardItem(PackType.PLUS_85)));

        // This list is filled only after the helper groups are added, and is then wrapped in its
        // own group.
        List junObjectives = new ArrayList<>();
        // The variable rewardCount holds the card id that each helper wraps in its group-level
        // CardReward. It is reassigned before every call.
        int rewardCount = 360385;
        // Requires 15 completions, uses 54 as the gameCount for the ClubRule, and resolves the
        // text key "brazil" through getStringByName.
        groups.add(createNationGroup("ronaobj", 15, PackType.PLUS_85, "ICON Ronaldinho", rewardCount, 54, "brazil"));
        rewardCount = 360389;
        groups.add(createNationGroup("iniestaobj", 8, PackType.PLUS_85, "ICON Iniesta", rewardCount, 45, "spain"));

        rewardCount = 321070;
        // The only winger group here, requiring 20 completions of the wing-goal check.
        groups.add(createWingerGroup("321070obj", 20, PackType.PLUS_85, "FOUNDATIONS Hugo Duro", rewardCount));

        rewardCount = 321071;
        // The league text "Premier League" is used as given rather than being looked up as a
        // resource, unlike the nation helpers.
        groups.add(createFriendlyGroup("321071obj", 4, PackType.PLUS_85,
                "FOUNDATIONS Lindelöf", rewardCount, 1, "Premier League"));

        rewardCount = 321072;
        // A single completion of the rare-silver check finishes this group.
        groups.add(createSilverGroup("321072obj", 1, PackType.PLUS_85,
                "FOUNDATIONS Kostoulas", rewardCount));
        rewardCount = 321074;
        groups.add(createNationGroup("321074obj", 2,
                PackType.PLUS_85, "FOUNDATIONS Starfelt", rewardCount, 46, "sweden"));

        rewardCount = 321075;
        groups.add(createFriendlyGroup("321075obj", 4, PackType.PLUS_85,
                "FOUNDATIONS Suazo", rewardCount, 2, "La Liga"));

        rewardCount = 321079;
        groups.add(createNationGroup("321079obj", 4,
                PackType.PLUS_85, "FOUNDATIONS Lewis-Potter", rewardCount, 14, "england"));

        rewardCount = 360856;
        groups.add(createNationGroup("michut", 3,
                PackType.PLUS_85, "FOUNDATIONS Michut", rewardCount, 18, "france"));


                // Both objectives in this group require one completion, worth 1500 points and a
                // PLUS_85 pack. The title and description use the same string resource.
                junObjectives.add(new SeasonObjective("turna1",
                        1500, provider.getString(R.string.season_win_tournament),
                        new CardItem(PackType.PLUS_85), 1,
                        provider.getString(R.string.season_win_tournament),
                        ObjectiveChecks::isStreakFour,
                        new ObjectiveTracker()));
        // Pairs the isFlagOff check with an ObjectiveHandler, whereas the tournament objective
        // above uses an ObjectiveTracker.
        junObjectives.add(new SeasonObjective("draft1",
                1500, provider.getString(R.string.season_win_draft_onlin),
                new CardItem(PackType.PLUS_85), 1,
                provider.getString(R.string.season_win_draft_onlin),
                ObjectiveChecks::isFlagOff,
                new ObjectiveHandler()));

        // The group title is a literal string, not a resource, so it is not localized through the
        // provider.
        groups.add(new SeasonGroup(junObjectives,
                "turndraftgroup",
                "ICON Pirlo ",
                1000, provider.getString(R.string.season_complete_objectives),
                new CardReward(320897)));


        // Passes the card id directly instead of through rewardCount. It uses the same 54 and
        // "brazil" arguments as the ronaobj group but needs only 6 completions.
        groups.add(createNationGroup("lucioobj", 6, PackType.PLUS_85, "ICON Lucio", 320907, 54, "brazil"));

        // Five objectives with targets 10, 20, 30, 40 and 50. Each target is both the required
        // count and the value formatted into its title and description, and each is scored by the
        // same offline-draft check wrapped in an EventScorer.
        List offlineObjectives = new ArrayList<>();
        offlineObjectives.add(new SeasonObjective("play_offline6_1",
                1000, provider.getString(R.string.season_play_offline_2, 10),
                new CardItem(PackType.PLUS_84), 10,
                provider.getString(R.string.season_play_offline_2_desc, 10),
                new EventScorer(ObjectiveChecks::isOfflineDraft),
                new ObjectiveHandler()));
        offlineObjectives.add(new SeasonObjective("play_offline6_2",
                1000, provider.getString(R.string.season_play_offline_2, 20),
                new CardItem(PackType.PLUS_84), 20,
                provider.getString(R.string.season_play_offline_2_desc, 20),
                new EventScorer(ObjectiveChecks::isOfflineDraft),
                new ObjectiveHandler()));

        offlineObjectives.add(new SeasonObjective("play_offline6_3",
                1000, provider.getString(R.string.season_play_offline_2, 30),
                new CardItem(PackType.PLUS_84), 30,
                provider.getString(R.string.season_play_offline_2_desc, 30),
                new EventScorer(ObjectiveChecks::isOfflineDraft),
                new ObjectiveHandler()));
        offlineObjectives.add(new SeasonObjective("play_offline6_4",
                1000, provider.getString(R.string.season_play_offline_2, 40),
                new CardItem(PackType.PLUS_84), 40,
                provider.getString(R.string.season_play_offline_2_desc, 40),
                new EventScorer(ObjectiveChecks::isOfflineDraft),
                new ObjectiveHandler()));
        offlineObjectives.add(new SeasonObjective("play_offline6_5",
                1000, provider.getString(R.string.season_play_offline_2, 50),
                new CardItem(PackType.PLUS_84), 50,
                provider.getString(R.string.season_play_offline_2_desc, 50),
                new EventScorer(ObjectiveChecks::isOfflineDraft),
                new ObjectiveHandler()));


        // All five offline objectives sit in one group, with a PLUS_85 pack as the group reward.
        groups.add(new SeasonGroup(offlineObjectives,
                "SEASON2_PLAY_OFFLINE_I|",
                provider.getString(R.string.season_play_offline_ii),
                1000, provider.getString(R.string.season_play_offline_ii_desc),
                new CardItem(PackType.PLUS_85)));

        // The returned order is the daily group, the helper groups in call order, the
        // two-objective group, the Lucio group, and then the offline group: 13 groups in all.
        return groups;
    }

    /**
     * Builds a one-objective group whose objective id is idPrefix plus "_silver" (for example
     * "321072obj_silver") and whose group id is idPrefix itself. The required count is formatted
     * into the description, and the last parameter becomes the group-level CardReward.
     */
    public SeasonGroup createSilverGroup(String idPrefix, int reqCount, PackType reward, String name, int rewardNationCountry) {
        List <SeasonObjective> objectives = new ArrayList();

        objectives.add(new SeasonObjective(idPrefix + "_silver", 1000,
                provider.getString(R.string.season_silver_selection),
                new CardItem(reward), reqCount,
                provider.getString(R.string.season_silver_selection_desc,
                        reqCount),
                new EventScorer(ObjectiveChecks::hasTwoRareSilver), new FriendlyRelocator()));

        SeasonGroup group = new SeasonGroup(objectives, idPrefix, name, 1000, provider.getString(R.string.season_complete_objectives), new CardReward(rewardNationCountry));
        return group;
    }

    /**
     * Unlike the other helpers, it passes the check method reference without an EventScorer and
     * passes null as the final constructor argument instead of a FriendlyRelocator.
     */
    public SeasonGroup createWingerGroup(String idPrefix, int reqCount, PackType reward, String name, int rewardNationCountry) {
        List <SeasonObjective> objectives = new ArrayList();

        objectives.add(new SeasonObjective(idPrefix + "_winger", 1000,
                provider.getString(R.string.season_winger_goals),
                new CardItem(reward), reqCount,
                provider.getString(R.string.season_winger_goals_desc,
                        reqCount), ObjectiveChecks::hasWingGoal, null));

        SeasonGroup group = new SeasonGroup(objectives, idPrefix, name, 1000, provider.getString(R.string.season_complete_objectives), new CardReward(rewardNationCountry));
        return group;
    }

    /**
     * The league string serves both as the objective title and as the argument formatted into the
     * win-friendly description. Scoring uses a TierRule over friendly matches with gameCount; for
     * example, "321071obj" yields the objective "321071obj_nation" with a gameCount of 1.
     */
    public SeasonGroup createFriendlyGroup(String idPrefix, int reqCount, PackType reward, String name, int rewardNationCountry,
                                           int gameCount, String league) {
        List <SeasonObjective> objectives = new ArrayList();

        String nation = league;
        objectives.add(new SeasonObjective(idPrefix + "_nation", 1000, nation,
                new CardItem(reward), reqCount, provider.getString(R.string.season_win_friendly,
                nation),
                new EventScorer(new TierRule(MatchType.FRIENDLY, gameCount )), new FriendlyRelocator()));

        SeasonGroup group = new SeasonGroup(objectives, idPrefix, name, 1000, provider.getString(R.string.season_complete_objectives), new CardReward(rewardNationCountry));
        return group;
    }

    /**
     * The nation parameter is a resource name resolved with getStringByName, so keys such as
     * "brazil" must match a string resource. The resolved name then fills both the title and the
     * description, and scoring uses a ClubRule over friendly matches with gameCount.
     */
    public SeasonGroup createNationGroup(String idPrefix, int reqCount, PackType reward, String name, int rewardNationCountry,
                                         int gameCount, String nation) {
        List <SeasonObjective> objectives = new ArrayList();

        String nationName = provider.getStringByName(nation);
        objectives.add(new SeasonObjective(idPrefix + "_nation", 1000, nationName,
                new CardItem(reward), reqCount, provider.getString(R.string.season_win_friendly,
                nationName),
                new EventScorer(new ClubRule(MatchType.FRIENDLY, gameCount)), new FriendlyRelocator()));

        // Like the other helpers, it sets the group's points to 1000 and uses the shared
        // complete-objectives description.
        SeasonGroup group = new SeasonGroup(objectives, idPrefix, name, 1000, provider.getString(R.string.season_complete_objectives), new CardReward(rewardNationCountry));
        return group;
    }
}
