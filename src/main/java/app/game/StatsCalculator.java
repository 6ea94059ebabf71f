/*
 * Turns a finished match into per-card stat increments and saves them. recordMatch makes an empty
 * PlayerStats for each of the first eleven squad players, resolving the card id from getSeason or,
 * when that is 0, from the inventory slot for the base id. It then counts yellows, reds and goals
 * from home-side events and hands the results to saveStats, which adds them to stored totals.
 * loadPlayerStats reads one card's totals.
 */
package app.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.packs2.CardValues;
import app.squad.Squad;
import match.MatchEvent;
import match.MatchEvent2;
import match.MatchResult;

public class StatsCalculator {


    private PlayerStatsRepository statsRepository;
    private MainActivity activity;

    public StatsCalculator(MainActivity activity) {
        this.activity = activity;
        statsRepository = new PlayerStatsRepository(activity);
    }
    /**
     * Returns the strength of the inventory slot holding that base id, or 0 when there is no slot;
     * callers treat 0 as no card.
     */
    private int findInventoryId(int baseId) {
        CardValues cardValues = activity.getOpenPackComponent().getInventory().getSlotForCard(baseId);
        if (cardValues != null) {
            return cardValues.strength;
        }
        return 0;
    }

    /**
     * Returns null when the card has no stored row.
     */
    public PlayerStats loadPlayerStats(int inventoryId) {
        Map<Integer, PlayerStats> statsMap = statsRepository.loadStats(Arrays.asList(inventoryId));
        if (statsMap.containsKey(inventoryId)) {
            return statsMap.get(inventoryId);
        } else {
            return null;
        }
    }

    public void recordMatch(Squad squad, MatchResult matchResult) {

        Map<Integer, PlayerStats> statsHashMap = new HashMap<Integer, PlayerStats>();
        for (int i = 0; i < 11; i++) {
            int playerInventoryId = squad.getPlayer(i).getSeason();
            if (playerInventoryId == 0) {
                playerInventoryId = findInventoryId(squad.getPlayer(i).getBaseId());
            }
            if (playerInventoryId != 0) {
                PlayerStats playerStats = new PlayerStats();
                playerStats.inventoryId = playerInventoryId;
                // Only slot index 10 records goals conceded, taken from the away score.
                if (i == 10) {
                    playerStats.goalsLost = matchResult.awayScore;
                }
                // Keyed by card id, so two slots resolving to the same id keep only the later one.
                statsHashMap.put(playerInventoryId, playerStats);
            }
        }

        // Only own-side (home) events with a player are applied. A player outside the recorded eleven is
        // logged and dropped.
        for (MatchEvent2 event2 : matchResult.events) {
            for (MatchEvent matchEvent : event2.details) {
                if (matchEvent.home) {
                    if (matchEvent.player != null) {
                        int playerInventoryId = matchEvent.player.getSeason();
                        if (playerInventoryId == 0) {
                            playerInventoryId = findInventoryId(matchEvent.player.getBaseId());
                        }
                        // The event's player is resolved the same way as in the squad loop, so
                        // both sides look up the same key.
                        PlayerStats stats = statsHashMap.get(playerInventoryId);
                        if (stats != null) {
                            // Other event types are ignored.
                            switch (matchEvent.type) {
                                case YELLOW_CARD:
                                    stats.yellows++;

                                    // A second yellow also counts as a red: two yellows give
                                    // yellows 2 and reds 1; a third yellow adds no further red.
                                    if (stats.yellows == 2) {
                                        stats.reds++;
                                    }
                                    break;
                                case GOAL:
                                    stats.goals++;
                                    break;
                                case RED_CARD:
                                    stats.reds++;
                                    break;
                            }
                        } else {
                            Log.w("smok", "Event player not found, player:" + playerInventoryId);
                        }
                    }
                }
            }
        }
        new PlayerStatsRepository(activity).saveStats(new ArrayList<PlayerStats>(statsHashMap.values()));
    }

}
