/*
 * Client side of the clan features. Each public request method checks
 * MarketController.isNetworkAvailable and, when offline, calls its callback at once with nulls.
 * Otherwise a private method fills a fresh HashMap, invokes a named server function through the
 * shared FunctionsClient and handles completion in a listener scoped to the activity. Callbacks
 * follow one convention: a null code means the request was not made or did not succeed, otherwise
 * the code is the server's "res" value, and a payload is built with MapConverter only when that
 * value is 0. Random open clans, message reactions and leaderboard pages are handed to
 * RandomClansTask, ReactionsTask and LeaderboardPageTask after a delay instead of being handled
 * inline.
 */
package com.solvenix.smoqgames27.clans;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.solvenix.smoqgames27.lighting.LightingRoundResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.game.FunctionsClient;
import app.game.MainActivity;
import app.market.MarketController;
import app.util.MapConverter;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-request state: every call builds its own payload map and captures its own callback
 * in the listener, so several requests can be outstanding at once and complete in any order.
 */
public class ClanDataLoader {

    /**
     * Package-private so the delayed tasks can reach it. It is the Context for the network check
     * and the scope for every completion listener, and LeaderboardPageTask casts it to
     * MainActivity, so it must be a MainActivity whenever a leaderboard page is requested.
     */
    Activity activity;
    /**
     * Created once in the constructor and reused for every server call made by this loader.
     */
    private FunctionsClient functions;

    /**
     * When offline the callback runs synchronously, before this method returns, with (null, null);
     * callers must tolerate being called back from inside their own request call.
     */
    public void requestMyClan(ClanDataCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onClanData(null, null);
        } else {
            getMyClan(callback);
        }
    }

    private void getMyClan(final ClanDataCallback callback) {

        Map<String, Object> data = new HashMap<>();
        // Only this request sends the fixed "version" entry; the other calls send just their own
        // arguments.
        data.put("version", 141);

        // Registering with the Activity overload of the Play Services Task API removes the
        // listener when the activity stops, so if the activity stops first the callback is never
        // invoked at all.
        functions.callFunction("getMyClan", data)
                .addOnCompleteListener(activity,
                        task -> {
                            // A failed call, such as a network or server exception, is reported as
                            // (null, null) after logging, which keeps it apart from a server
                            // answer that carries a nonzero "res".
                            if (!task.isSuccessful()) {
                                Log.i("smok", "getMyClan unsuccessful");
                                Log.e("smok", "getMyClan failed", task.getException());
                                callback.onClanData(null, null);
                                return;
                            }

                            Map<String, Object> resultData = task.getResult();
                            // The server's status is read from the "res" entry and unboxed in the
                            // comparison; for example res 0 leads to the "clan" branch, while res
                            // 3 yields onClanData(3, null).
                            Integer code = (Integer) resultData.get("res");
                            if (code == 0) {
                                Map<String, Object> clanMap = (Map<String, Object>) resultData.get("clan");
                                // The clan arrives as a nested map under "clan" and is turned into
                                // ClanData by MapConverter; only this success branch hands a
                                // non-null clan to the callback.
                                ClanData clan = MapConverter.convertMap(clanMap, ClanData.class);
                                callback.onClanData(code, clan);
                            } else {
                                callback.onClanData(code, null);
                            }

                        });
    }

    /**
     * code is null when offline or the call did not succeed, otherwise the server's "res"; clan is
     * supplied only when code is 0.
     */
    public interface ClanDataCallback {
        void onClanData(Integer code, ClanData clan);
    }

    /**
     * The activity must be set before any request, because every request method passes it to the
     * network check.
     */
    public ClanDataLoader(Activity activity) {
        this.activity = activity;
        functions = new FunctionsClient();

    }

    /**
     * Offline yields (null, null) immediately; otherwise the result arrives later through
     * RandomClansTask.
     */
    public void requestRandomOpenClans(final ClanListCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onClanListResult(null, null);
        } else {
            getRandomOpenClans(callback);
        }
    }

    private void getRandomOpenClans(final ClanListCallback callback) {
        // No arguments are sent; which clans come back is decided entirely by the server.
        HashMap<String, Object> data = new HashMap<>();
        functions.callFunction("getRandomOpenClans", data)
                .addOnCompleteListener(activity,
                        task -> {
                            // The no-argument Handler binds to the looper of the thread running
                            // this listener, and the task runs 1000 ms after completion, so even a
                            // failure reaches the callback no sooner than one second after the
                            // call finishes.
                            new Handler().postDelayed(new RandomClansTask(this, task, callback), 1000);
                        });
    }

    /**
     * clanId and lgn are forwarded unchanged; offline yields onResult(null) immediately.
     */
    public void requestJoinClan(String clanId, String lgn, ResultCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        } else {
            joinClan(clanId, lgn, callback);
        }
    }

    /**
     * Joining returns no clan data: the callback gets only the server's "res" code, whether that
     * code is 0 or not, or null on a failed call.
     */
    private void joinClan(String clanId, String lgn, ResultCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("lgn", lgn);

        functions.callFunction("joinClan", data)
                .addOnCompleteListener(activity,
                        task -> {
                            if (!task.isSuccessful()) {
                                Log.i("smok", "joinClan unsuccessful");
                                Log.e("smok", "joinClan failed", task.getException());
                                callback.onResult(null);
                                return;
                            }

                            Map<String, Object> resultData = task.getResult();
                            Integer code = (Integer) resultData.get("res");
                            if (code == 0) {
                                callback.onResult(code);
                            } else {
                                callback.onResult(code);
                            }

                        });
    }

    /**
     * Offline yields (null, null) at once; otherwise ReactionsTask delivers the result after a
     * delay.
     */
    public void requestReactionsToMsg(String clanId, String msgId, ReactionsCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onReactionsResult(null, null);
        } else {
            getReactionsToMsg(clanId, msgId, callback);
        }
    }

    private void getReactionsToMsg(String clanId, String msgId, final ReactionsCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("msgId", msgId);

        functions.callFunction("getReactionsToMsg ", data)
                .addOnCompleteListener(activity,
                        task -> {
                            // The same one-second deferral as the random-clans call, so the
                            // reactions list reaches the callback at least 1000 ms after the
                            // server answers.
                            new Handler().postDelayed(new ReactionsTask(this, task, callback), 1000);
                        });
    }

    /**
     * i is null when offline or the call did not succeed, otherwise the server's "res";
     * clanListData is non-null only when i is 0.
     */
    public interface ClanListCallback {
        void onClanListResult(Integer i, ClanListData clanListData);
    }

    /**
     * Receives null when offline, when the call did not succeed or, for reactions, when the
     * reaction is rejected locally; otherwise the server's "res" code.
     */
    public interface ResultCallback {
        void onResult(Integer i);
    }

    /**
     * Offline yields onResult(null) immediately; otherwise the clan and message ids go to
     * clearClanMsg.
     */
    public void requestClearClanMsg(String clanId, String msgId, ResultCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        } else {
            clearClanMsg(clanId, msgId, callback);
        }
    }

    /**
     * Sends clanId and msgId; the callback gets only the "res" code back, with no updated message
     * or clan data.
     */
    private void clearClanMsg(String clanId, String msgId, ResultCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("msgId", msgId);

        functions.callFunction("clearClanMsg", data)
                .addOnCompleteListener(activity,
                        task -> {
                            if (!task.isSuccessful()) {
                                Log.i("smok", "clearClanMsg unsuccessful");
                                Log.e("smok", "clearClanMsg failed", task.getException());
                                callback.onResult(null);
                                return;
                            }

                            Map<String, Object> resultData = task.getResult();
                            Integer code = (Integer) resultData.get("res");
                            if (code == 0) {
                                callback.onResult(code);
                            } else {
                                callback.onResult(code);
                            }

                        });
    }

    /**
     * Offline yields onResult(null) at once; otherwise the ids are passed to reportClanMsg.
     */
    public void requestReportClanMsg(String clanId, String msgId, ResultCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        } else {
            reportClanMsg(clanId, msgId, callback);
        }
    }

    /**
     * Same request shape as clearing a message: clanId and msgId in, the server's "res" code (or
     * null on failure) out.
     */
    private void reportClanMsg(String clanId, String msgId, ResultCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("msgId", msgId);

        functions.callFunction("reportClanMsg", data)
                .addOnCompleteListener(activity,
                        task -> {
                            if (!task.isSuccessful()) {
                                Log.i("smok", "reportClanMsg unsuccessful");
                                Log.e("smok", "reportClanMsg failed", task.getException());
                                callback.onResult(null);
                                return;
                            }

                            Map<String, Object> resultData = task.getResult();
                            Integer code = (Integer) resultData.get("res");
                            if (code == 0) {
                                callback.onResult(code);
                            } else {
                                callback.onResult(code);
                            }

                        });
    }

    /**
     * Offline is checked before the reaction itself is validated, so with no network even an
     * invalid reaction yields onResult(null).
     */
    public void requestSetReactionToClanMsg(String clanId, String msgId, String reaction, ResultCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        } else {
            setReactionToClanMsg(clanId, msgId, reaction, callback);
        }
    }

    /**
     * Clearing reuses the setter with a null reaction, which skips the length check and sends an
     * explicit null.
     */
    public void requestClearClanMsgReaction(String clanId, String msgId, ResultCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        } else {
            setReactionToClanMsg(clanId, msgId, null, callback);
        }
    }

    /**
     * Validates the reaction before any server call; a rejected reaction and a failed call both
     * give onResult(null), so the caller cannot tell the two apart.
     */
    private void setReactionToClanMsg(String clanId, String msgId, String reaction, ResultCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("msgId", msgId);
        // HashMap accepts null values, so the "reaction" key is still sent, holding null.
        if (reaction == null) {
            data.put("reaction", null);
        } else {
            // a reaction has to be exactly one character
            if (StringUtils.countCharacters(reaction) == 1) {
                data.put("reaction", reaction);
            } else {
                // For a reaction that StringUtils.countCharacters counts as 2, the callback fires
                // synchronously with null and no request is made, so nothing reaches the server.
                callback.onResult(null);
                return;
            }
        }

        // Same completion handling as the other result-only calls: null on failure, otherwise the
        // raw "res" value.
        functions.callFunction("setRectionToClanMsg", data)
                .addOnCompleteListener(activity,
                        task -> {
                            if (!task.isSuccessful()) {
                                Log.i("smok", "setRectionToClanMsg unsuccessful");
                                Log.e("smok", "setRectionToClanMsg failed", task.getException());
                                callback.onResult(null);
                                return;
                            }

                            Map<String, Object> resultData = task.getResult();
                            Integer res = (Integer) resultData.get("res");
                            if (res == 0) {
                                callback.onResult(res);
                            } else {
                                callback.onResult(res);
                            }

                        });
    }

    /**
     * Offline yields onResult(null) immediately; otherwise leaveClan sends the id.
     */
    public void requestLeaveClan(final String clanId, final ResultCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        } else {
            leaveClan(clanId, callback);
        }
    }

    /**
     * The id travels under the key "clientClanId" rather than "clanId", unlike the other clan
     * calls.
     */
    private void leaveClan(String clientClanId, ResultCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("clientClanId", clientClanId);

        functions.callFunction("leaveClan", data)
                .addOnCompleteListener(activity,
                        task -> {
                            if (!task.isSuccessful()) {
                                Log.i("smok", "leaveClan unsuccessful");
                                Log.e("smok", "leaveClan failed", task.getException());
                                callback.onResult(null);
                                return;
                            }

                            Map<String, Object> resultData = task.getResult();
                            Integer code = (Integer) resultData.get("res");
                            if (code == 0) {
                                callback.onResult(code);
                            } else {
                                callback.onResult(code);
                            }

                        });
    }

    /**
     * Offline yields onClanResult(null, null) immediately; otherwise all settings are forwarded in
     * a single request.
     */
    public void requestChangeClanInfo(String clanId, long badge1, long badge2, long badge3,
                                      long kit1, long kit2, int name1, int name2, int open,
                                      ClanCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onClanResult(null, null);
        } else {
            changeClanInfo(clanId, badge1, badge2, badge3, kit1, kit2, name1, name2, open, callback);
        }
    }

    private void changeClanInfo(String clanId, long badge1, long badge2, long badge3, long kit1, long kit2,
                                int name1, int name2, int open, ClanCallback clanCallback) {

        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        // The long badge and kit values go out as decimal strings, for example 42L becomes "42",
        // while name1, name2 and open below are sent as boxed ints.
        data.put("badge1", String.valueOf(badge1));
        data.put("badge2", String.valueOf(badge2));
        data.put("badge3", String.valueOf(badge3));
        data.put("kit1", String.valueOf(kit1));
        data.put("kit2", String.valueOf(kit2));
        data.put("name1", name1);
        data.put("name2", name2);
        data.put("open", open);

        functions.callFunction("changeClanInfo", data)
                .addOnCompleteListener(activity,
                        task -> {
                            if (!task.isSuccessful()) {
                                Log.i("smok", "changeClanInfo unsuccessful");
                                Log.e("smok", "changeClanInfo failed", task.getException());
                                clanCallback.onClanResult(null, null);
                                return;
                            }

                            Map<String, Object> resultData = task.getResult();
                            Integer code = (Integer) resultData.get("res");
                            // On res 0 the server's updated clan is converted from the nested
                            // "clan" map so the caller can refresh its view without another
                            // request.
                            if (code == 0) {
                                Map<String, Object> clanMap = (Map<String, Object>) resultData.get("clan");
                                ClanData clan = MapConverter.convertMap(clanMap, ClanData.class);
                                clanCallback.onClanResult(code, clan);
                            } else {
                                clanCallback.onClanResult(code, null);
                            }

                        });
    }

    /**
     * res is null when offline or the call did not succeed; clanData is non-null only when res is
     * 0.
     */
    public interface ClanCallback {
        void onClanResult(Integer res, ClanData clanData);
    }

    /**
     * Offline yields (null, null) at once; otherwise the member to remove is sent to the server.
     */
    public void requestKickClanMember(String clanId, String kickedMemberId, ClanCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onClanResult(null, null);
        } else {
            kickClanMember(clanId, kickedMemberId, callback);
        }
    }

    private void kickClanMember(String clanId, String kickedMemberId, ClanCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        // The removed member's id is sent under the key "memberId".
        data.put("memberId", kickedMemberId);

        functions.callFunction("kickClanMember", data)
                .addOnCompleteListener(activity,
                        task -> {
                            if (!task.isSuccessful()) {
                                Log.i("smok", "kickClanMember unsuccessful");
                                Log.e("smok", "kickClanMember failed", task.getException());
                                callback.onClanResult(null, null);
                                return;
                            }

                            Map<String, Object> resultData = task.getResult();
                            Integer code = (Integer) resultData.get("res");
                            if (code == 0) {
                                Map<String, Object> clanMap = (Map<String, Object>) resultData.get("clan");
                                ClanData clan = MapConverter.convertMap(clanMap, ClanData.class);
                                callback.onClanResult(code, clan);
                            } else {
                                callback.onClanResult(code, null);
                            }

                        });
    }

    /**
     * Offline yields (null, null) immediately; the role value is passed through without any check
     * here.
     */
    public void requestChangeClanRole(String clanId, String memberId, int role, ClanCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onClanResult(null, null);
        } else {
            changeClanRole(clanId, memberId, role, callback);
        }
    }

    /**
     * Success returns the whole updated clan under "clan", the same as kicking or donating.
     */
    private void changeClanRole(String clanId, String memberId, int role, ClanCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("memberId", memberId);
        data.put("role", role);

        functions.callFunction("changeClanRole", data)
                .addOnCompleteListener(activity,
                        task -> {
                            if (!task.isSuccessful()) {
                                Log.i("smok", "changeClanRole unsuccessful");
                                Log.e("smok", "changeClanRole failed", task.getException());
                                callback.onClanResult(null, null);
                                return;
                            }

                            Map<String, Object> resultData = task.getResult();
                            Integer code = (Integer) resultData.get("res");
                            if (code == 0) {
                                Map<String, Object> clanMap = (Map<String, Object>) resultData.get("clan");
                                ClanData clan = MapConverter.convertMap(clanMap, ClanData.class);
                                callback.onClanResult(code, clan);
                            } else {
                                callback.onClanResult(code, null);
                            }

                        });
    }

    /**
     * Offline yields (null, null) at once; otherwise the upgrade number and the client's current
     * level are both sent.
     */
    public void requestUpgradeClan(String clanId, int upgradeNum, int currentUpgradeLvl, ClanCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onClanResult(null, null);
        } else {
            upgradeClan(clanId, upgradeNum, currentUpgradeLvl, callback);
        }
    }

    private void upgradeClan(String clanId, int upgradeNum, int currentUpgradeLvl, ClanCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("upgradeNum", upgradeNum);
        // The level is sent under the key "currentUpgradeLvlOnClient" next to upgradeNum.
        data.put("currentUpgradeLvlOnClient", currentUpgradeLvl);

        functions.callFunction("upgradeClan", data)
                .addOnCompleteListener(activity,
                        task -> {
                            if (!task.isSuccessful()) {
                                Log.i("smok", "upgradeClan unsuccessful");
                                Log.e("smok", "upgradeClan failed", task.getException());
                                callback.onClanResult(null, null);
                                return;
                            }

                            Map<String, Object> resultData = task.getResult();
                            Integer code = (Integer) resultData.get("res");
                            if (code == 0) {
                                Map<String, Object> clanMap = (Map<String, Object>) resultData.get("clan");
                                ClanData clan = MapConverter.convertMap(clanMap, ClanData.class);
                                callback.onClanResult(code, clan);
                            } else {
                                callback.onClanResult(code, null);
                            }

                        });
    }

    /**
     * Offline yields (null, null) immediately; otherwise the clan's list entry is fetched by id.
     */
    public void requestClanOnList(String clanId, final ClanOnListCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onClanOnListResult(null, null);
        } else {
            getClanOnListByClanId(clanId, callback);
        }
    }

    private void getClanOnListByClanId(String clanId, final ClanOnListCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);

        functions.callFunction("getClanOnListByClanId", data)
                .addOnCompleteListener(activity,
                        task -> {
                            if (!task.isSuccessful()) {
                                Log.i("smok", "getClanOnListByClanId unsuccessful");
                                Log.e("smok", "getClanOnListByClanId failed", task.getException());
                                callback.onClanOnListResult(null, null);
                                return;
                            }

                            Map<String, Object> resultData = task.getResult();
                            Integer code = (Integer) resultData.get("res");
                            if (code == 0) {
                                // Unlike the ClanData calls, the whole result map, "res" included,
                                // is converted into ClanOnListData rather than a nested entry.
                                ClanOnListData clan = MapConverter.convertMap(resultData, ClanOnListData.class);
                                callback.onClanOnListResult(code, clan);
                            } else {
                                callback.onClanOnListResult(code, null);
                            }

                        });
    }

    public interface ClanOnListCallback {
        void onClanOnListResult(Integer i, ClanOnListData clanOnListData);
    }

    /**
     * Offline reports three nulls: code, page number and leaderboard.
     */
    public void requestLeaderboardPage(final Integer pageNum, final LeaderboardCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onLeaderboardPageResult(null, null, null);
        } else {
            getLeaderboardPage(pageNum, callback);
        }
    }

    private void getLeaderboardPage(Integer pageNum, final LeaderboardCallback callback) {

        Map<String, Object> data = new HashMap<>();
        // pageNum is boxed and put into the map as given, so a null page number is sent as an
        // explicit null.
        data.put("pageNum", pageNum);

        functions.callFunction("getClanLeaderboardPage", data)
                .addOnCompleteListener(activity,
                        task -> {
                            // The 750 ms delay here is shorter than the 1000 ms used for the other
                            // deferred calls; LeaderboardPageTask also decides what non-premium
                            // users see.
                            new Handler().postDelayed(new LeaderboardPageTask(this, callback, task), 750);
                        });
    }

    /**
     * Records a RuntimeException in Crashlytics and then returns normally, with nothing thrown;
     * for example message "joinClan" and errorCode 5 record "joinClan unknown error: (5) ".
     */
    public static void reportUnknownError(String message, int errorCode, MainActivity activity) {
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException(message + " unknown error: (" + errorCode + ") "));
    }

    /**
     * i is null when offline or the call did not succeed, otherwise "res"; packsForClan is
     * non-null only when i is 0.
     */
    public interface LightingRoundCallback {
        void onLightingRoundResult(Integer i, LightingRoundResult packsForClan);
    }

    /**
     * pageNum is taken from the page data that comes back, not from the request, and is null
     * whenever the leaderboard is null.
     */
    public interface LeaderboardCallback {
        void onLeaderboardPageResult(Integer i, Integer pageNum, ClanListData leaderboard);
    }

    /**
     * The network test is written the other way round here, but the outcome matches the other
     * methods, except that nothing is logged when offline.
     */
    public void requestClanLightingRound(final String clanId, LightingRoundCallback callback) {
        if (MarketController.isNetworkAvailable(activity)) {
            checkClanLightingRound(clanId, callback);
        } else {
            callback.onLightingRoundResult(null, null);
        }
    }

    private void checkClanLightingRound(String clanId, LightingRoundCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);

        functions.callFunction("checkClanLightingRound", data)
                .addOnCompleteListener(activity,
                        task -> {
                            if (!task.isSuccessful()) {
                                // Both lines log at error level on this path, where the other
                                // calls log the first line at info level.
                                Log.e("smok", "clanLight fail");
                                Log.e("smok", "clanLight failed", task.getException());
                                callback.onLightingRoundResult(null, null);
                                return;
                            }

                            Map<String, Object> resultData = task.getResult();
                            Integer code = (Integer) resultData.get("res");
                            if (code == 0) {
                                // The packs arrive as a nested map under "packs"; task.getResult()
                                // is the same map already held in resultData.
                                LightingRoundResult result = MapConverter.convertMap((Map<String, Object>) task.getResult().get("packs"), LightingRoundResult.class);
                                callback.onLightingRoundResult(code, result);
                            } else {
                                callback.onLightingRoundResult(code, null);
                            }

                        });
    }

    /**
     * Offline yields onClanData(null, null) immediately; otherwise the new clan's settings and
     * name are forwarded.
     */
    public void requestCreateClan(long badge1, long badge2, long badge3, long kit1, long kit2,
                                  int name1, int name2, String clanName, int open, ClanDataCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onClanData(null, null);
        } else {
            createClan(badge1, badge2, badge3, kit1, kit2, name1, name2, clanName, open, callback);
        }
    }

    /**
     * No clanId is sent; on res 0 the created clan comes back under "clan" and is converted just
     * as in getMyClan.
     */
    private void createClan(long badge1, long badge2, long badge3, long kit1, long kit2,
                            int name1, int name2, String clanName, int open, ClanDataCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("badge1", String.valueOf(badge1));
        data.put("badge2", String.valueOf(badge2));
        data.put("badge3", String.valueOf(badge3));
        data.put("kit1", String.valueOf(kit1));
        data.put("kit2", String.valueOf(kit2));
        data.put("name1", name1);
        data.put("name2", name2);
        // The clan name is sent under the key "lgn".
        data.put("lgn", clanName);
        data.put("open", open);

        functions.callFunction("createClan", data)
                .addOnCompleteListener(activity,
                        task -> {
                            if (!task.isSuccessful()) {
                                Log.i("smok", "createClan unsuccessful");
                                Log.e("smok", "createClan failed", task.getException());
                                callback.onClanData(null, null);
                                return;
                            }

                            Map<String, Object> resultData = task.getResult();
                            Integer code = (Integer) resultData.get("res");
                            if (code == 0) {
                                Map<String, Object> clanMap = (Map<String, Object>) resultData.get("clan");
                                ClanData clan = MapConverter.convertMap(clanMap, ClanData.class);
                                callback.onClanData(code, clan);
                            } else {
                                callback.onClanData(code, null);
                            }

                        });
    }

    /**
     * Offline yields (null, null) at once; otherwise the points are sent for the given clan.
     */
    public void requestDonatePoints(String clanId, int points, ClanCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onClanResult(null, null);
        } else {
            donatePointsToClan(clanId, points, callback);
        }
    }

    private void donatePointsToClan(String clanId, int points, ClanCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        // The amount is sent under the key "pointsToAdd"; on success the clan is returned with the
        // donation applied by the server.
        data.put("pointsToAdd", points);

        functions.callFunction("donatePointsToClan", data)
                .addOnCompleteListener(activity,
                        task -> {
                            if (!task.isSuccessful()) {
                                Log.i("smok", "donatePointsToClan unsuccessful");
                                Log.e("smok", "donatePointsToClan failed", task.getException());
                                callback.onClanResult(null, null);
                                return;
                            }

                            Map<String, Object> resultData = task.getResult();
                            Integer code = (Integer) resultData.get("res");
                            if (code == 0) {
                                Map<String, Object> clanMap = (Map<String, Object>) resultData.get("clan");
                                ClanData clan = MapConverter.convertMap(clanMap, ClanData.class);
                                callback.onClanResult(code, clan);
                            } else {
                                callback.onClanResult(code, null);
                            }

                        });
    }

    /**
     * i is null when offline or the call did not succeed, otherwise "res"; reactions is non-null
     * only when i is 0.
     */
    public interface ReactionsCallback {
        void onReactionsResult(Integer i, ReactionsListData reactions);
    }

}
