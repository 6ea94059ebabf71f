/*
 * Turns game events into achievement progress and unlock notifications. Most hooks call
 * addProgress, which adds to the counter in AchievementProgressStore and then runs checkUnlocks.
 * checkUnlocks reads the registry's achievements for that type, compares the current progress with
 * each target and unlocks those whose key has no ClaimStore status yet. An unlock shows a top
 * sheet whose tap opens the achievement screen, then resets the ClaimStore entry for that key.
 * Card-collection unlocks skip the progress store and compare a passed count with fixed
 * thresholds.
 */
package app.game;

import com.solvenix.smoqgames27.achievements.AchievementType;
import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Map;

import app.achievement.Achievement;
import app.achievement.AchievementPresenter;
import app.achievement.AchievementProgressStore;
import app.achievement.AchievementRegistry;
import app.achievement.ClaimStore;
import app.model.PlayerCard;
import app.packs2.PackConfig;
import app.squad.Squad;
import app.tournament.MatchResult;
import game.board.Board;

public class AchievementChecker {
    private MainActivity activity;
    private AchievementProgressStore achievementStore;

    public AchievementChecker(MainActivity activity) {
        this.activity = activity;
        achievementStore = new AchievementProgressStore(this.activity);
    }

    /**
     * Unlocks only when the count has reached the threshold and the key has no status yet; with
     * count 60 the 25 and 50 keys unlock but the 75 key does not. The statuses map is the snapshot
     * the caller read once, so it is not refreshed between calls.
     */
    private void unlockIfReached(int count, AchievementRegistry registry, ClaimStore claimStore,
                                 Map<String, ?> statuses, int threshold, String achievementKey) {
        if (count >= threshold && !statuses.containsKey(achievementKey)) {
            unlockAchievement(claimStore, registry.findByKey(achievementKey));
        }
    }

    /**
     * The tap action of the top sheet opens an AchievementPresenter screen; the ClaimStore reset
     * for the key runs right after the sheet is requested, not on tap.
     */
    private void unlockAchievement(ClaimStore claimStore, Achievement achievement) {
        AchievementChecker checker = this;
        MainActivity activity = this.activity;
        activity.showTopSheet(new AchievementNotifier.AchievementMessage(this.activity.getString(achievement.descriptionRes),
                achievement.iconRes, true, this.activity.getString(R.string.achievement_unlocked),
                () -> {
                    checker.activity.showScreen(new AchievementPresenter(checker.activity));
                }));
        claimStore.reset(achievement.key);
    }

    /**
     * Re-evaluates unlocks against the stored progress without adding any.
     */
    public void checkAchievement(AchievementType type) {
        checkUnlocks(type);
    }

    public void addProgress(AchievementType type, int amount) {
        achievementStore.addProgress(type, amount);
        checkUnlocks(type);
    }

    /**
     * Only rounds numbered 11 or lower add progress.
     */
    public void onMemoryRound(int i) {
        if (i <= 11) {
            addProgress(AchievementType.MEMORY_11, 1);
        }
    }

    /**
     * Integer division drops the last digit, e.g. total 1195 gives 119. The tiers nest, so 119
     * adds one to SQUAD_180 and SQUAD_185, and 128 or more adds one to all four.
     */
    public void onSquadRating(Squad squad) {
        int rating = squad.getTotalScore() / 10;
        if (rating >= 113) {
            addProgress(AchievementType.SQUAD_180, 1);
            if (rating >= 118) {
                addProgress(AchievementType.SQUAD_185, 1);
                if (rating >= 123) {
                    addProgress(AchievementType.SQUAD_190, 1);
                    if (rating >= 128) {
                        addProgress(AchievementType.SQUAD_195, 1);
                    }
                }
            }
        }
    }

    public void onCodesClaimed() {
        addProgress(AchievementType.CODES_CLAIMED, 1);
    }

    public void onCardsCollection(int count) {
        AchievementRegistry registry = AchievementRegistry.getInstance();

        ClaimStore claimStore = new ClaimStore(activity);
        Map<String, ?> statuses = claimStore.getAllStatuses();

        unlockIfReached(count, registry, claimStore, statuses, 25, "25_cards_collection");
        unlockIfReached(count, registry, claimStore, statuses, 50, "50_cards_collection");
        unlockIfReached(count, registry, claimStore, statuses, 75, "75_cards_collection");
        unlockIfReached(count, registry, claimStore, statuses, 100, "full_cards_collection");
    }

    public void onDailyRewardsFive() {
        addProgress(AchievementType.DAILY_REWARDS_5, 1);
    }

    public void onDailyRewardsClaimed() {
        addProgress(AchievementType.DAILY_REWARDS_CLAIMED, 1);
    }

    public void onDrareNo() {
        addProgress(AchievementType.DRAFT_MASTER, 1);
    }

    public void onDraftWon(boolean win) {
        addProgress(AchievementType.WIN_DRAFT, 1);
    }

    /**
     * Only a strictly higher scoreA counts; draws and losses add nothing.
     */
    public void onFriendlyWon(MatchResult result) {
        if (result.scoreA > result.scoreB) {
            addProgress(AchievementType.FRIENDLIES_WON, 1);
        }
    }

    public void onFutTop100() {
        addProgress(AchievementType.FUT_CHAMPIONS_TOP_100, 1);
    }

    public void onMarketBuy() {
        addProgress(AchievementType.MARKET_BUY, 1);
    }

    public void onMarketSell() {
        addProgress(AchievementType.MARKET_SELL, 1);
    }

    public void onLightningRoundPacks() {
        addProgress(AchievementType.LIGHTNING_ROUND_PACKS, 1);
    }

    public void onPackAndPlayWon() {
        addProgress(AchievementType.PACK_AND_PLAY_WON, 1);
    }

    public void onSbcFinished() {
        addProgress(AchievementType.FINISH_SBC, 1);
    }

    public void onSeasonFinished() {
        addProgress(AchievementType.SEASON_FINISHED, 1);
    }

    public void onTournamentWon() {
        addProgress(AchievementType.WIN_TOURNAMENT, 1);
    }

    /**
     * Every pack adds to PACK_OPEN; a card rated 95 also adds to both OVERALL_90 and OVERALL_95.
     */
    public void onPackOpened(PackConfig packConfig, PlayerCard card) {
        addProgress(AchievementType.PACK_OPEN, 1);
        if (card.rating >= 90) {
            addProgress(AchievementType.OVERALL_90, 1);
            if (card.rating >= 95) {
                addProgress(AchievementType.OVERALL_95, 1);
            }
        }
    }

    /**
     * Overwrites the stored value instead of adding to it, then checks unlocks.
     */
    public void setProgress(AchievementType type, int progress) {
        achievementStore.setProgress(type, progress);
        checkUnlocks(type);
    }

    public void checkUnlocks(AchievementType type) {
        List<Achievement> achievements = AchievementRegistry.getInstance().findByType(type);

        ClaimStore claimStore = new ClaimStore(activity);
        Map<String, ?> statuses = claimStore.getAllStatuses();

        // Returns here when the type has no achievements, after the ClaimStore statuses have
        // already been read.
        if (achievements == null || achievements.isEmpty()) return;

        // Progress is read from the first achievement's reward only and compared with every target
        // of the type; with progress 7 and targets 5 and 10, only the first unlocks.
        long value = achievements.get(0).reward.getProgress(activity);

        for (Achievement ach : achievements) {
            long requirement = ach.reward.getTarget(activity);

            if (value >= requirement && !statuses.containsKey(ach.key)) {
                unlockAchievement(claimStore, ach);
            }
        }
    }

    public void onGameBoardUpdated(Board board) {
        // Adds one progress on each board update whose max tile is 11 or more, so repeated updates
        // keep adding.
        if (board.getMaxTile() >= 11) {
            addProgress(AchievementType.TILE_2048, 1);
        }
    }
}
