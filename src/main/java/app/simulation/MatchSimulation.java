/*
 * Sets up and scores a two-sided pack-and-play match. generatePacks draws ten pack configs and
 * fills two card pools from them, one per side. Side A is set from outside through setTeamA, while
 * createBotTeam builds side B from its pool. simulateMatch compares the two squads' total scores,
 * fills a MatchResult and records the outcome in the form history, the objective events and, on a
 * win, the achievements. Outcome codes are 1 for a side B win, 2 for a draw and 3 for a side A
 * win.
 */
package app.simulation;

import android.util.Log;

import com.solvenix.smoqgames27.champions.DigitHistory;

import app.util.RandomUtils;

import app.events.ObjectiveEvents;

import app.model.IndexedList;
import app.model.PlayerCard;

import app.lineup.LineupStatus;

import rewards.CardReward;

import app.game.AchievementChecker;
import app.game.AppManager;
import app.game.FormPreferences;
import app.game.MainActivity;
import app.game.PlayerParser;

import app.packs2.PackConfig;
import app.packs2.PackEntry;
import app.packs2.PackType;

import app.squad.Squad;

import app.cards.BestDeckFinder;
import app.cards.DeckScorer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatchSimulation {
    private final FormPreferences formPreferences;

    public MatchSimulation(MainActivity activity) {
        this.activity = activity;
        this.gameContext = activity.getOpenPackComponent();
        this.formPreferences = activity.getOpenPackComponent().getSeasonTickets().getPpManager();
    }

    private AppManager gameContext;

    private MainActivity activity;

    private String teamBName;

    /**
     * Snapshot handed to the summary screen; outcome uses the same codes as finishMatch.
     */
    public static class MatchResult {
        public int teamAStrength;
        public int teamBStrength;
        public Squad teamA;
        public Squad teamB;
        public String teamAName;
        public String teamBName;
        public int rewards;
        public int teamBRewards;
        public int outcome;
    }

    /**
     * Folds the outcome into the stored form index through DigitHistory, reports it as an
     * objective event and checks the win achievement only for outcome 3.
     */
    private void finishMatch(int outcome) {
        formPreferences.setFormIndex(DigitHistory.updateHistory(formPreferences.getFormIndex(), outcome));

        ObjectiveEvents.reportLevel(activity,outcome);
        if (outcome == 3) {
            new AchievementChecker(activity).onPackAndPlayWon();
        }
    }

    private MatchResult buildResult() {
        MatchResult matchResult = new MatchResult();

        // Starts as a side A win, which stands when A's total score is higher.
        int outcome = 3;

        int strengthA = teamA.getTotalScore();
        int strengthB = teamB.getTotalScore();

        // A strictly lower total for A gives 1, and equal totals fall through to comparing the
        // strength values. For example, totals 500 and 480 give 3; equal totals of 500 with
        // strengths 85 and 91 give 3, and with strengths 91 and 91 they give 2.
        if (strengthA <= strengthB) {
            if (strengthB <= strengthA) {
                // equal totals: the lower value wins
                if (teamAStrength < teamBStrength) {
                    outcome = 3;
                } else if (teamBStrength < teamAStrength) {
                    outcome = 1;
                } else {
                    outcome = 2;
                }
            } else {
                outcome = 1;
            }
        }

        matchResult.outcome = outcome;
        matchResult.teamAName = activity.getPlayerName();
        if (matchResult.teamAName == null) {
            // Fallback label when the activity has no player name.
            matchResult.teamAName = "Me";
        }

        matchResult.teamBName = teamBName;
        matchResult.teamAStrength = teamAStrength;
        matchResult.teamBStrength = teamBStrength;
        matchResult.teamA = teamA;
        matchResult.teamB = teamB;
        // rewards holds the profile's badge value, which the summary screen uses as the avatar
        // drawable id for side A.
        matchResult.rewards = activity.getProfile().getBadgeConv();

        return matchResult;
    }

    public void startSimulation() {
        finishMatch(1);
    }

    /**
     * Both teams must be set first, because buildResult reads their total scores.
     */
    public MatchResult simulateMatch() {
        MatchResult matchResult = buildResult();
        finishMatch(matchResult.outcome);
        return matchResult;
    }

    private List packs = new ArrayList();
    private List[] packCards = new List[2];

    private List cardsA = new ArrayList();
    private List cardsB = new ArrayList();

    private Squad teamA;
    private int teamAStrength;
    private Squad teamB;
    private int teamBStrength;

    /**
     * Clears the teams, pools and packs so that each round starts empty. It then picks 5 packs
     * from the first list, 3 from the second and 2 from the third, ten in all.
     */
    public void generatePacks() {
        teamA = null;
        teamB = null;

        cardsB.clear();
        cardsA.clear();
        packs.clear();

        List<PackType> top5 = Arrays.asList(PackType.SILVER, PackType.GOLD, PackType.PLUS_82, PackType.PLUS_83, PackType.PLUS_84, PackType.ALLGOLD);
        List<PackType> next3 = Arrays.asList(PackType.PLUS_84, PackType.PLUS_82, PackType.PLUS_81, PackType.PLUS_83, PackType.PLUS_83);
        List<PackType> final2 = Arrays.asList(PackType.PLUS_86, PackType.PLUS_86, PackType.PLUS_85, PackType.PLUS_84, PackType.PLUS_83);

        IndexedList configs = activity.getOpenPackComponent().getDataManager();
        List<PackConfig> packsToPick = new ArrayList<>();

        // Each chosen pack type is looked up by key in the pack config data, and the cast expects
        // every key to map to a PackConfig.
        for (PackType e : (List<PackType>) RandomUtils.pickDistinct(top5, 5, activity.random)) {
            packsToPick.add((PackConfig) configs.getByKey(e.getKey()));
        }

        for (PackType e : (List<PackType>) RandomUtils.pickDistinct(next3, 3, activity.random)) {
            packsToPick.add((PackConfig) configs.getByKey(e.getKey()));
        }

        for (PackType e : (List<PackType>) RandomUtils.pickDistinct(final2, 2, activity.random)) {
            packsToPick.add((PackConfig) configs.getByKey(e.getKey()));
        }

        packCards[0] = new ArrayList();
        packCards[1] = new ArrayList();

        // The loop reads exactly ten configs, so the three picks must together supply ten entries.
        for (int i = 0; i < 10; i++) {
            PackConfig packConfig = packsToPick.get(i);
            packs.add(packConfig);

            Log.i("smok", "Generate pack: " + packConfig.key);

            // Two separate lineups are drawn from the same pack config, one stored for each side
            // in packCards[0] and packCards[1].
            LineupStatus lineup = gameContext.getInventory().selectLineup(packConfig, false);
            packCards[0].add(lineup);

            for (PackEntry entry : ((List<PackEntry>)lineup.entries)) {
                // Empty pack slots are skipped, so a pool can hold fewer cards than its lineups
                // have entries.
                if (entry.hasCard()) {
                    cardsA.add(entry.card);
                }
            }

            LineupStatus lineup2 = gameContext.getInventory().selectLineup(packConfig, false);
            packCards[1].add(lineup2);

            for (PackEntry entry : ((List<PackEntry>)lineup2.entries)) {
                if (entry.hasCard()) {
                    cardsB.add(entry.card);
                }
            }
        }
    }

    /**
     * Turns side B's pool into player rows and lets BestDeckFinder choose the best squad with a
     * default scorer. It then registers that squad as side B under the name Bot with strength 91.
     */
    public Squad createBotTeam() {
        List playerRows = new ArrayList();

        for (PlayerCard card : (List<PlayerCard>) cardsB) {
            playerRows.add(PlayerParser.createPlayerRow(card, 0, true));
        }

        BestDeckFinder lineupFinder = new BestDeckFinder(activity.getOpenPackComponent().getSb(), new DeckScorer() {
        });

        Squad team = lineupFinder.findBest(playerRows);
        setTeamB("Bot", team, 91);
        return team;
    }

    /**
     * Reads side A's eleven starting slots, skips empty ones and wraps each player's base id in a
     * CardReward; side A must already be set.
     */
    public List getTeamACards() {
        List cards = new ArrayList();

        for (int i = 0; i < 11; i++) {
            if (teamA.getPlayer(i) != null) {
                cards.add(new CardReward(teamA.getPlayer(i).getBaseId()));
            }
        }
        return cards;
    }

    public List[] getPackCards() {
        return packCards;
    }

    /**
     * Returns the form index that finishMatch updates.
     */
    public int getBalance() {
        return formPreferences.getFormIndex();
    }

    public List getCardsA() {
        return cardsA;
    }
    public List getPacks() {
        return packs;
    }

    public void setTeamA(Squad teamA, int teamAStrength) {
        this.teamA = teamA;
        this.teamAStrength = teamAStrength;
    }

    public void setTeamB(String teamBName, Squad teamB, int teamBStrength) {
        this.teamB = teamB;
        this.teamBStrength = teamBStrength;
        this.teamBName = teamBName;
    }
}
