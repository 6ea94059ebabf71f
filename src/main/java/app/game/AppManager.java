/*
 * Builds the game's shared data and services once, then hands them out through getters. init has
 * to run first. It loads settings, player state and the pack catalog, and checks that each pack
 * type has a catalog entry. It then reads nations, leagues, clubs and prices, which the player
 * parser needs, and builds the SBC, objectives, card, case, dropped-card and squad components from
 * those results. Finally it applies saved evolution bonuses to inventory cards. Stats and player
 * icons are loaded later, on first request, and cached.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.dropped.DroppedCardStore;
import app.model.CardListIndex;
import app.model.CardRepository;
import app.model.ChemistryCalculator;
import app.model.EventCalendar;
import app.model.GroupIndex;
import app.model.LeagueIndex;
import app.model.NationIndex;
import app.model.PlayerCard;
import app.model.RareCardIndex;
import app.packs2.CardValues;
import app.packs2.PackCatalog;
import app.packs2.PackType;
import app.packs2.SquadManager;
import app.sbc.ResourceStringProvider;
import app.sbc.SbcRepository;
import app.util.AssetReader;
import app.util.UiHelper;
import cases.CaseStore;
import evolutions.EvolutionDao;
import player.db.PlayerRepository;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.solvenix.smoqgames27.evolutions.EvolutionProgress;
import com.solvenix.smoqgames27.evolutions.EvolutionsManager;
import com.solvenix.smoqgames27.seasonsobjectives.SeasonObjectivesManager;
import com.solvenix.smoqgames27.updatechecker.AdditionalPackImporter;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppManager {
    private PlayerState clubsManager;
    private CaseStore seasonTickets;
    private PackCatalog dataManager;
    private EvolutionsManager evolutions;
    private SbcRepository teamBuilder;
    private GroupIndex sbData;
    private CardRepository teams;
    private RareCardIndex clubsData;
    private LeagueIndex nations;
    private NationIndex leaguesData;
    private EvolutionDao profiles;
    private SquadManager cardStore;
    private PlayerRepository matchEngine;
    private ChemistryCalculator prices;
    private DroppedCardStore ads;
    private ManagerRegistry settings;
    /**
     * Set by init; applyEvolutions, applyEvolutionsToCard and getStats read it, so they cannot
     * work before init.
     */
    private Context context;
    /**
     * Null until the first getStats call fills it from stats.csv.
     */
    private EventCalendar statsData;
    /**
     * Caches for getPlayersIcon: the main variant and the alternate one, each loaded once.
     */
    private Drawable playersIcon;
    private Drawable playersIconAlt;
    private SeasonObjectivesManager seasonObjectives;

    /**
     * A read failure is rethrown unchecked, so init stops instead of going on with a null index;
     * the other asset loaders follow the same pattern.
     */
    private void loadNations(Context context) {
        try {
            nations = new LeagueIndex(PlayerParser.parseNations(AssetReader.readText("nations.json", context)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private EventCalendar loadStats(Context context) {
        AssetManager assetManager = context.getAssets();
        try {
            return new EventCalendar(PlayerParser.parseBirthdays(assetManager.open("stats.csv")));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads clubsData, nations, leaguesData and prices, so all four must be loaded before this
     * runs.
     */
    private List loadPlayers(Context context) {
        AssetManager assets = context.getAssets();
        try {
            return PlayerParser.parsePlayers(assets.open("players.csv"), clubsData, nations, leaguesData, prices, true);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void loadPrices(Context context) {
        try {
            String a = AssetReader.readText("prices.json", context);
            // Refuse to run with a modified prices file.
            int hashCode = a.hashCode();
            // Compares the String.hashCode of the whole file text with one fixed value, so any
            // change to the text, even whitespace, will almost always fail and stop init.
            if (hashCode == -1673333307) {
                this.prices = new ChemistryCalculator(PlayerParser.parsePrices(a));
                return;
            }
            // The message carries both the computed hash and the full file text.
            throw new RuntimeException("Prices hack: " + hashCode + a);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stops at the first PackType whose key has no entry in dataManager, so dataManager must
     * already exist.
     */
    private void checkRewards() {
        for (PackType packType : PackType.values()) {
            if (dataManager.getByKey(packType.getKey()) == null) {
                String str = "smok";
                Log.e(str, "Reward not found: " + packType.getKey());
                throw new RuntimeException("Reward not found!! " + packType.getKey());
            }
        }
    }

    /**
     * Applies the bonuses of levels 0 to evolutionLevel-1 in order and skips levels past the
     * group's list. For example, a saved level of 5 on a group with 3 levels applies only 3
     * bonuses.
     */
    private void applyEvolutionBonuses(EvolutionProgress evolutionProgress, EvolutionGroup evolutionGroup, CardValues inventoryCard) {
        for (int i = 0; i < evolutionProgress.evolutionLevel; i++) {
            if (i < evolutionGroup.evolutionLevels.size()) {
                evolutionGroup.evolutionLevels.get(i).addBonussesToInventoryCard(inventoryCard);
            }
        }
    }

    /**
     * Reads all saved progress, keyed by evolution id. For each entry whose inventory card is
     * found in cardStore and whose id is a known evolution, it marks the card as a preview and
     * adds its level bonuses. It uses cardStore, so init calls it last but one.
     */
    private void applyEvolutions() {
        Map allProgress = new EvolutionDao(context).getAllProgress();
        Map items = evolutions.getItems();
        for (Integer intValue : (Set<Integer>) allProgress.keySet()) {
            int intValue2 = intValue.intValue();
            EvolutionProgress evolutionProgress = (EvolutionProgress) allProgress.get(Integer.valueOf(intValue2));
            CardValues findByKey = cardStore.getSlot(evolutionProgress.inventoryCardId);
            // Progress for cards that are gone, or for unknown evolutions, is skipped but left in
            // storage.
            if (findByKey != null && items.containsKey(Integer.valueOf(intValue2))) {
                findByKey.setPreview(true);
                applyEvolutionBonuses(evolutionProgress, (EvolutionGroup) items.get(Integer.valueOf(intValue2)), findByKey);
            }
        }
    }

    public static int getMaxMoney() {
        return 9999999;
    }

    public static int getSeasonLength() {
        return 92;
    }

    /**
     * The card argument is not read; every card gets the same cap.
     */
    public static int getMaxValue(PlayerCard playerCard) {
        return 49999999;
    }

    public static int getMaxLevel() {
        return 92;
    }

    private void loadClubs(Context context) {
        try {
            clubsData = new RareCardIndex(PlayerParser.parseClubs(AssetReader.readText("clubs.json", context)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void loadSb(Context context) {
        try {
            sbData = new GroupIndex(PlayerParser.parseFormations(AssetReader.readText("sb.json", context)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void loadLeagues(Context context) {
        try {
            leaguesData = new NationIndex(PlayerParser.parseLeagues(AssetReader.readText("leagues.json", context)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Rebuilds one card's evolution values. It clears its overrides, then reapplies bonuses from
     * each saved progress whose inventoryCardId equals the card's strength field. Last it re-sorts
     * cardStore, since the new values can change the order. Unlike applyEvolutions, it does not
     * set the preview flag.
     */
    public void applyEvolutionsToCard(CardValues inventoryCard) {
        Map allProgress = new EvolutionDao(context).getAllProgress();
        inventoryCard.clearOverrides();
        Map items = evolutions.getItems();
        for (Integer intValue : (Set<Integer>) allProgress.keySet()) {
            int intValue2 = intValue.intValue();
            if (((EvolutionProgress) allProgress.get(Integer.valueOf(intValue2))).inventoryCardId == inventoryCard.strength && items.containsKey(Integer.valueOf(intValue2))) {
                applyEvolutionBonuses((EvolutionProgress) allProgress.get(Integer.valueOf(intValue2)), (EvolutionGroup) items.get(Integer.valueOf(intValue2)), inventoryCard);
            }
        }
        cardStore.resortCards();
    }

    public CardRepository getTeams() {
        return teams;
    }

    public SquadManager getInventory() {
        return cardStore;
    }

    public RareCardIndex getClubsData() {
        return clubsData;
    }

    public EvolutionsManager getEvolutions() {
        return evolutions;
    }

    public GroupIndex getSb() {
        return sbData;
    }

    public NationIndex getLeaguesData() {
        return leaguesData;
    }

    public CaseStore getAds() {
        return seasonTickets;
    }

    public LeagueIndex getNations() {
        return nations;
    }

    public PackCatalog getDataManager() {
        return dataManager;
    }

    public EventCalendar getStats() {
        if (statsData == null) {
            statsData = loadStats(context);
        }
        return statsData;
    }

    public ChemistryCalculator getPrices() {
        return prices;
    }

    public SbcRepository getTeamBuilder() {
        return teamBuilder;
    }

    public SeasonObjectivesManager getSeasonObjectives() {
        return seasonObjectives;
    }

    public ManagerRegistry getSeasonTickets() {
        return settings;
    }

    public PlayerState getClubsManager() {
        return clubsManager;
    }

    /**
     * Returns one of two cached drawables from the players directory: "0" when main is true, "0b"
     * otherwise. Each is built with the first activity passed in for that variant.
     */
    public Drawable getPlayersIcon(Activity activity, boolean main) {
        if (main) {
            if (playersIcon == null) {
                playersIcon = new UiHelper(activity).loadDrawableFromDir("players", "0");
            }
            return playersIcon;
        }
        if (playersIconAlt == null) {
            playersIconAlt = new UiHelper(activity).loadDrawableFromDir("players", "0b");
        }
        return playersIconAlt;
    }

    public void init(Context context2) {
        this.context = context2;
        // Settings and player state are loaded before anything that receives them.
        this.settings = new ManagerRegistry(context2);
        this.settings.loadAll();
        this.clubsManager = new PlayerState(context2);
        this.clubsManager.reload();
        this.dataManager = PackCatalog.create();
        checkRewards();
        // Order matters: loadPlayers below reads the nation, league, club and price data set by
        // these four calls.
        loadNations(context2);
        loadLeagues(context2);
        loadClubs(context2);
        loadPrices(context2);
        List loadPlayers = loadPlayers(context2);
        this.evolutions = new EvolutionsManager();
        this.teamBuilder = new SbcRepository(new ResourceStringProvider(context2), nations, leaguesData, clubsData, new CardListIndex(loadPlayers));
        this.seasonObjectives = new SeasonObjectivesManager(context2, new ResourceStringProvider(context2));
        // The card repository gets the full player list plus the ids used as SBC rewards and by
        // season objectives.
        this.teams = new CardRepository(loadPlayers, teamBuilder.getRewardPlayerIds(), this.seasonObjectives.collectUsedIds());
        // Receives this manager while init is still running, so it can only see the fields set
        // above it.
        new AdditionalPackImporter(context2).importAdditionalCards(this, 141);
        loadSb(context2);
        this.matchEngine = new PlayerRepository(context2, teams, clubsData);
        this.profiles = new EvolutionDao(context2);
        this.seasonTickets = new CaseStore(context2, getDataManager());
        this.ads = new DroppedCardStore(context2);
        // Takes most of the parts built above, so it must come after them; SecureRandom supplies
        // its randomness.
        this.cardStore = new SquadManager(new SecureRandom(), teams, this.clubsManager, nations, this.matchEngine, this.prices, this.clubsData, this.leaguesData, this.teamBuilder, this.ads);
        applyEvolutions();
        // Reward validation runs against teams after the additional card import.
        this.teamBuilder.validateRewards(teams);
    }
}
