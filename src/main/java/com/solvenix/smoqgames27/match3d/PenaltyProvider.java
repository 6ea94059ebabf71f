/*
 * Serves a small command interface through ContentProvider.call, while query, getType, insert,
 * update and delete do nothing. Each call names a command string, and the switch sends it to a
 * PenaltyStore built over the application context, to the OpenPackApplication user name, to a
 * reloaded PlayerState, or to pack data found through ChampionData reward patterns. Commands that
 * change state answer with "ok" set to true, and queries put their answer under "value". Unknown
 * names throw UnsupportedOperationException, and a null method or a missing context fails before
 * any store is built.
 */
package com.solvenix.smoqgames27.match3d;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.solvenix.smoqgames27.app.OpenPackApplication;
import com.solvenix.smoqgames27.match.ChampionData;
import com.smoqgames.smoq27.R;

import java.util.Random;

import app.game.PlayerState;

import app.packs2.PackConfig;

import app.penalties.PenaltyStore;

public final class PenaltyProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Nothing needs setting up here, because call builds what it needs each time it runs.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        // The table operations are inert: query and getType return null, insert returns no Uri,
        // and delete and update report zero rows.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (method == null) {
            throw new IllegalArgumentException("Method cannot be null");
        }

        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Context is null");
        }

        // A new store is built on every call and the provider has no fields, so whatever persists
        // between calls lives in PenaltyStore itself.
        PenaltyStore penaltyStore = new PenaltyStore(context.getApplicationContext());
        Bundle result = new Bundle();

        switch (method) {
            case "add_rewards": {
                // A missing guid is saved as the empty string and a missing stage as 0.
                String guid = extras.getString("guid", "");
                int stage = extras.getInt("stage", 0);

                penaltyStore.saveReward(guid, stage);
                result.putBoolean("ok", true);
                return result;
            }

            case "get_nickname": {
                OpenPackApplication app = (OpenPackApplication) context.getApplicationContext();
                String nickname = app.getUserName();
                result.putString("value", nickname);
                return result;
            }

            case "start_match": {
                // A lost last round resets the penalties before the new round is added. For
                // example, with 3 rounds stored and the last one lost, the store is cleared and
                // then gets one round. Swapping the two steps would wipe the round just added.
                if (penaltyStore.getRoundCount() > 0 && penaltyStore.isLastRoundLost()) {
                    penaltyStore.clearPenalties();
                }
                penaltyStore.addPenaltyRound();
                result.putBoolean("ok", true);
                return result;
            }

            case "get_your_room_code": {
                PlayerState playerState = new PlayerState(context.getApplicationContext());
                // Reload first so the invitation code is built from the stored state, not from
                // defaults. Each request also gets a new Random.
                playerState.reload();
                String code = playerState.getInvitationCode(new Random());
                result.putString("value", code);
                return result;
            }

            case "was_defeated": {
                boolean lastRoundLost = penaltyStore.isLastRoundLost();
                result.putBoolean("value", lastRoundLost);
                return result;
            }

            case "wc_started": {
                penaltyStore.setWorldCupStarted();
                result.putBoolean("ok", true);
                return result;
            }

            case "guid_claimed": {
                String guid = extras.getString("guid", "");
                boolean claimed = penaltyStore.isRewardClaimed(guid);
                result.putBoolean("value", claimed);
                return result;
            }

            case "add_score": {
                // Missing goal keys count as 0. Extras holding only myGoals=2 record a 2-0 round.
                if (extras == null) {
                    throw new IllegalArgumentException("Extras required for add_score");
                }
                int myGoals = extras.getInt("myGoals", 0);
                int opponentGoals = extras.getInt("opponentGoals", 0);
                penaltyStore.addRoundResult(myGoals, opponentGoals);
                result.putBoolean("ok", true);
                return result;
            }

            case "get_reward": {
                int stage = extras.getInt("stage", 0);
                int pos = extras.getInt("pos", 0);
                OpenPackApplication app = (OpenPackApplication) context.getApplicationContext();
                // Finds the pattern entry at pos for the stage, loads its PackConfig by key, and
                // passes that config's count field as a drawable id to resourceToPackName. An id
                // not in the table throws.
                String resourceName = resourceToPackName(app.getAppComponent().getDataManager().getByKey(
                        ChampionData.getRewardPattern(stage).get(pos).getKey()).count);
                result.putString("value", resourceName);
                return result;
            }

            case "get_reward_name": {
                int stage = extras.getInt("stage", 0);
                int pos = extras.getInt("pos", 0);
                OpenPackApplication app = (OpenPackApplication) context.getApplicationContext();
                // Same lookup as get_reward, but returns the config's display name instead of a
                // resource name.
                PackConfig packConfig = app.getAppComponent().getDataManager().getByKey(
                        ChampionData.getRewardPattern(stage).get(pos).getKey());
                result.putString("value", packConfig.name);
                return result;
            }

            case "get_wins": {
                // The answer is the store's current rank, sent back under "value".
                int rank = penaltyStore.getCurrentRank();
                result.putInt("value", rank);
                return result;
            }

            default:
                throw new UnsupportedOperationException("Unknown method: " + method);
        }
    }

    /**
     * Maps a drawable id back to its resource entry name. Only the pick_80 to pick_85, pack_80 to
     * pack_98 and pack_gold ids are known, and any other id throws a RuntimeException that carries
     * the id.
     */
    private String resourceToPackName(int resourceId) {
        return switch (resourceId) {
            case R.drawable.pick_80 -> "pick_80";
            case R.drawable.pick_81 -> "pick_81";
            case R.drawable.pick_82 -> "pick_82";
            case R.drawable.pick_83 -> "pick_83";
            case R.drawable.pick_84 -> "pick_84";
            case R.drawable.pick_85 -> "pick_85";
            case R.drawable.pack_80 -> "pack_80";
            case R.drawable.pack_81 -> "pack_81";
            case R.drawable.pack_82 -> "pack_82";
            case R.drawable.pack_83 -> "pack_83";
            case R.drawable.pack_84 -> "pack_84";
            case R.drawable.pack_85 -> "pack_85";
            case R.drawable.pack_86 -> "pack_86";
            case R.drawable.pack_87 -> "pack_87";
            case R.drawable.pack_88 -> "pack_88";
            case R.drawable.pack_89 -> "pack_89";
            case R.drawable.pack_90 -> "pack_90";
            case R.drawable.pack_91 -> "pack_91";
            case R.drawable.pack_92 -> "pack_92";
            case R.drawable.pack_93 -> "pack_93";
            case R.drawable.pack_94 -> "pack_94";
            case R.drawable.pack_95 -> "pack_95";
            case R.drawable.pack_96 -> "pack_96";
            case R.drawable.pack_97 -> "pack_97";
            case R.drawable.pack_98 -> "pack_98";
            case R.drawable.pack_gold -> "pack_gold";
            default -> throw new RuntimeException("Pack not found: " + resourceId);
        };
    }
}
