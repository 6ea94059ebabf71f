/*
 * Client for the RenraNex cloud functions. Each public method first checks network availability
 * and, if offline, calls its callback at once with null or zero values. Otherwise a private send
 * method builds a request map, calls the named function through FunctionsClient, and on completion
 * converts the reply map with MapConverter into the result classes below before calling back.
 * Which code carries a RenraNexResult differs by call: 0 for getRenraNexWithClan, 1 for buy and
 * sell, -1 for acceptInvitation, 10 for claimTaskNew and true for saveRenraNex. Completion
 * listeners are bound to the activity, so they run on the main thread and are dropped once it
 * stops.
 */
package com.solvenix.smoqgames27.renraNex;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.solvenix.smoqgames27.simulationmatch.FriendlyMatchManager;

import app.util.MapConverter;

import app.renranex.ShopConfig;

import app.renranex.RenraNexCode;

import java.util.HashMap;
import java.util.Map;

import app.game.AppManager;
import app.game.FunctionsClient;
import app.game.MainActivity;

import app.market.MarketController;

/**
 * Each instance creates its own FunctionsClient. The activity serves both for the network check
 * and as the lifetime scope of every completion listener.
 */
public class RenraNexCloudFunDao {

    private FunctionsClient cloudFun;
    private Activity activity;

    /**
     * The activity must be a MainActivity for the calls that read the AppManager
     * (getRenraNexWithClan and acceptInvitation).
     */
    public RenraNexCloudFunDao(Activity activity) {
        this.activity = activity;
        this.cloudFun = new FunctionsClient();
    }

    /**
     * Offline, the callback gets null synchronously, before this method returns, and nothing is
     * logged; online, it gets the converted reply later, or null on failure.
     */
    public void canRefreshShop(RefreshShopCallback callback) {
        if (MarketController.isNetworkAvailable(activity)) {
            sendCanRefreshShop(callback);
        } else {
            callback.onResult(null);
        }
    }

    private void sendCanRefreshShop(RefreshShopCallback callback) {
        HashMap<String, Object> data = new HashMap<>();
        // The request carries no arguments; the whole reply map is converted into a
        // RefreshShopFunResult.
        cloudFun.callFunction("canRefreshShop", data).addOnCompleteListener(activity, task -> {
            if (task.isSuccessful()) {
                RefreshShopFunResult result =
                        (RefreshShopFunResult) MapConverter.convertMap(task.getResult(), RefreshShopFunResult.class);
                callback.onResult(result);
            } else {
                Log.i("smok", "getRenraNex unsuccessful");
                Log.e("smok", "getRenraNex failed", task.getException());
                callback.onResult(null);
            }
        });
    }

    /**
     * Delivers only the reply's res; null means offline, a failed call, or a reply without res.
     */
    public void claimRefreshShop(ClaimRefreshShopCallback callback) {
        if (MarketController.isNetworkAvailable(activity)) {
            sendClaimRefreshShop(callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        }
    }

    private void sendClaimRefreshShop(ClaimRefreshShopCallback callback) {
        HashMap<String, Object> data = new HashMap<>();
        cloudFun.callFunction("claimRefreshShop", data).addOnCompleteListener(activity, task -> {
            if (task.isSuccessful()) {
                Map<String, Object> result = task.getResult();
                Integer res = (Integer) result.get("res");
                callback.onResult(res);
            } else {
                Log.i("smok", "claimRefreshShop unsuccessful");
                Log.e("smok", "claimRefreshShop failed", task.getException());
                callback.onResult(null);
            }
        });
    }

    /**
     * Same pattern as canRefreshShop, converting the reply into a RefreshTaskFunResult.
     */
    public void canRefreshTasks(RefreshTaskCallback callback) {
        if (MarketController.isNetworkAvailable(activity)) {
            sendCanRefreshTasks(callback);
        } else {
            callback.onResult(null);
        }
    }

    private void sendCanRefreshTasks(RefreshTaskCallback callback) {
        HashMap<String, Object> data = new HashMap<>();
        cloudFun.callFunction("canRefreshTasks", data).addOnCompleteListener(activity, task -> {
            if (task.isSuccessful()) {
                RefreshTaskFunResult result =
                        (RefreshTaskFunResult) MapConverter.convertMap(task.getResult(), RefreshTaskFunResult.class);
                callback.onResult(result);
            } else {
                Log.i("smok", "getRenraNex unsuccessful");
                Log.e("smok", "getRenraNex failed", task.getException());
                callback.onResult(null);
            }
        });
    }

    /**
     * Offline, this logs and calls back with three nulls before returning.
     */
    public void getRenraNexWithClan(GetRenraNexCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null, null, null);
        } else {
            sendGetRenraNexWithClan(callback);
        }
    }

    /**
     * Sends version and a withPro flag, adding the player's pro stats only when the inventory
     * holds a RenraNex, so stats travel exactly when withPro is true.
     */
    private void sendGetRenraNexWithClan(GetRenraNexCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("version", 141);
        // Any activity other than a MainActivity throws ClassCastException here, before the call
        // is sent.
        AppManager appManager = (((MainActivity) activity).getOpenPackComponent());
        boolean b = appManager.getInventory().getRenraNex() != null;
        if (b) {
            // addProStats writes into the same data map that is sent below.
            FriendlyMatchManager.addProStats(appManager, data);
        }
        data.put("withPro", b);

        cloudFun.callFunction("getRenraNexWithClan", data).addOnCompleteListener(activity, task -> {
            if (task.isSuccessful()) {
                Map<String, Object> result = task.getResult();
                Integer res = (Integer) result.get("res");
                RenraNexResult renraNexResult;
                RenraNexClanResult renraNexClanResult = null;
                // res must be in the reply, because comparing it with 0 unboxes it.
                if (res == 0) {
                    renraNexResult = (RenraNexResult) MapConverter.convertMap(result, RenraNexResult.class);
                    // The presence of clanName1 alone decides whether the clan fields are
                    // converted.
                    if (result.containsKey("clanName1")) {
                        renraNexClanResult =
                                (RenraNexClanResult) MapConverter.convertMap(result, RenraNexClanResult.class);
                    }
                } else {
                    renraNexResult = null;
                }
                // res is passed on for every reply, so callers see the server code even when
                // nothing was converted.
                callback.onResult(res, renraNexResult, renraNexClanResult);
            } else {
                Log.i("smok", "getRenraNexWithClan unsuccessful");
                Log.e("smok", "getRenraNexWithClan failed", task.getException());
                callback.onResult(null, null, null);
            }
        });
    }

    /**
     * The three part values arrive as longs and are sent as decimal strings; offline gives null
     * res, points 0 and no result.
     */
    public void buyRenraNexItem(int partTypeId, int itemIndex, long parts1, long inventoryParts1, long inventoryParts2, BuyItemCallback callback) {
        if (MarketController.isNetworkAvailable(activity)) {
            sendBuyRenraNexItem(partTypeId, itemIndex, parts1, inventoryParts1, inventoryParts2, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null, 0, null);
        }
    }

    private void sendBuyRenraNexItem(int partTypeId, int itemIndex, long parts1, long inventoryParts1, long inventoryParts2, BuyItemCallback callback) {
        Map<String, Object> data = new HashMap<>();
        // Long values go as strings, while partTypeId and itemIndex go as plain numbers.
        data.put("parts1", String.valueOf(parts1));
        data.put("inventoryParts1", String.valueOf(inventoryParts1));
        data.put("inventoryParts2", String.valueOf(inventoryParts2));
        data.put("partTypeId", partTypeId);
        data.put("itemIndex", itemIndex);

        cloudFun.callFunction("buyRenraNexItem", data).addOnCompleteListener(activity, task -> {
            if (task.isSuccessful()) {
                Map<String, Object> result = task.getResult();
                Integer res = (Integer) result.get("res");
                // points is a boxed Integer passed to an int parameter, so the reply must contain
                // points or unboxing fails; res is unboxed by the comparison below.
                Integer points = (Integer) result.get("points");
                RenraNexResult renraNexResult = null;
                // Success here is res 1, unlike getRenraNexWithClan where pro data comes with res
                // 0.
                if (res == 1) {
                    renraNexResult = (RenraNexResult) MapConverter.convertMap(result, RenraNexResult.class);
                }
                // res and points are passed for every successful reply, even when res is not 1.
                callback.onResult(res, points, renraNexResult);
            } else {
                Log.i("smok", "buyRenraNexItem unsuccessful");
                Log.e("smok", "buyRenraNexItem failed", task.getException());
                callback.onResult(null, 0, null);
            }
        });
    }

    /**
     * Offline yields two nulls; userIsM1 decides whether the caller's pro stats are sent.
     */
    public void acceptInvitation(boolean withProOpponent, boolean userIsM1, String uid1, String uid2, int seed, AcceptInvitationCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            callback.onResult(null, null);
        } else {
            sendAcceptInvitation(withProOpponent, userIsM1, uid1, uid2, seed, callback);
        }
    }

    private void sendAcceptInvitation(boolean withProOpponent, boolean userIsM1, String uid1, String uid2, int seed, AcceptInvitationCallback callback) {
        Map<String, Object> data = new HashMap<>();
        // withPro is simply userIsM1, and the pro stats from the MainActivity's AppManager are
        // added only in that case.
        boolean b = userIsM1;
        data.put("withPro", b);
        data.put("withProOpponent", withProOpponent);
        data.put("uid1", uid1);
        data.put("uid2", uid2);
        data.put("seed", seed);

        if (b) {
            AppManager appManager = (((MainActivity) activity).getOpenPackComponent());
            FriendlyMatchManager.addProStats(appManager, data);
        }

        cloudFun.callFunction("acceptInvitation", data).addOnCompleteListener(activity, task -> {
            if (task.isSuccessful()) {
                Map<String, Object> result = task.getResult();
                Integer res = ((Integer) result.get("res"));
                RenraNexResult renraNexResult = null;
                // A RenraNexResult is parsed only when res is -1, and res must be present;
                // matchId is passed on whatever res is and may be null.
                if (res == -1) {
                    renraNexResult = (RenraNexResult) MapConverter.convertMap(result, RenraNexResult.class);
                }
                callback.onResult((String) result.get("matchId"), renraNexResult);
            } else {
                Log.i("smok", "Unsuccessful acceptInvitation");
                Log.e("smok", "acceptInvitation failed", task.getException());
                callback.onResult(null, null);
            }
        });
    }

    /**
     * Offline gives null res and 0 skill points; online, both come straight from the reply.
     */
    public void buyRenraNexSkillNode(int branchNum, int nodeNum, SkillNodeCallback callback) {
        if (MarketController.isNetworkAvailable(activity)) {
            sendBuyRenraNexSkillNode(branchNum, nodeNum, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null, 0);
        }
    }

    private void sendBuyRenraNexSkillNode(int branchNum, int nodeNum, SkillNodeCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("branchNum", branchNum);
        data.put("nodeNum", nodeNum);

        cloudFun.callFunction("buyRenraNexSkillNode", data).addOnCompleteListener(activity, task -> {
            if (task.isSuccessful()) {
                Map<String, Object> result = task.getResult();
                Integer res = (Integer) result.get("res");
                // skillPoints must be present, because it is unboxed when passed to the callback's
                // int parameter.
                Integer skillPoints = (Integer) result.get("skillPoints");
                callback.onResult(res, skillPoints);
            } else {
                Log.i("smok", "buyRenraNexSkillNode unsuccessful");
                Log.e("smok", "buyRenraNexSkillNode failed", task.getException());
                callback.onResult(null, 0);
            }
        });
    }

    /**
     * Offline gives two nulls at once; online, ClaimTaskRunnable converts the reply after a delay.
     */
    public void claimTask(boolean skipped, String guid, int points, int exp, Integer partTypeId, Integer itemIndex, long parts1, long inventoryParts1, long inventoryParts2, ClaimTaskCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
        } else {
            sendClaimTask(skipped, guid, points, exp, partTypeId, itemIndex, parts1, inventoryParts1, inventoryParts2,
                    callback);
        }
    }

    /**
     * Sends the shop config and the two halves of the inventory code; offline gives two nulls.
     */
    public void saveRenraNex(ShopConfig shopConfig, RenraNexCode code, SaveRenraNexCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
        } else {
            sendSaveRenraNex(shopConfig, code, callback);
        }
    }

    /**
     * Offline gives null res, 0 points and no result.
     */
    public void sellRenraNexItem(int partTypeId, int itemIndex, int price, SellItemCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null, 0, null);
        } else {
            sendSellRenraNexItem(partTypeId, itemIndex, price, callback);
        }
    }

    private void sendSellRenraNexItem(int partTypeId, int itemIndex, int price, SellItemCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("partTypeId", partTypeId);
        data.put("itemIndex", itemIndex);
        data.put("price", price);

        cloudFun.callFunction("sellRenraNexItem", data).addOnCompleteListener(activity, task -> {
            if (task.isSuccessful()) {
                Map<String, Object> result = task.getResult();
                // Unlike the buy call, res and points are unboxed into ints here, so both must be
                // in the reply; res 1 adds a RenraNexResult.
                int res = (Integer) result.get("res");
                int points = (Integer) result.get("points");
                RenraNexResult renraNexResult = null;
                if (res == 1) {
                    renraNexResult = (RenraNexResult) MapConverter.convertMap(result, RenraNexResult.class);
                }
                callback.onResult(res, points, renraNexResult);
            } else {
                Log.i("smok", "buyRenraNexItem unsuccessful");
                Log.e("smok", "buyRenraNexItem failed", task.getException());
                callback.onResult(null, 0, null);
            }
        });
    }

    /**
     * Every value is sent as a decimal string: four ShopConfig fields, and the code's lowBits and
     * highBits as inventoryParts1 and inventoryParts2.
     */
    private void sendSaveRenraNex(ShopConfig shopConfig, RenraNexCode renraNexCode, SaveRenraNexCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("colors", String.valueOf(shopConfig.colors));
        data.put("infos", String.valueOf(shopConfig.infos));
        data.put("parts1", String.valueOf(shopConfig.parts1));
        data.put("parts2", String.valueOf(shopConfig.parts2));
        data.put("inventoryParts1", String.valueOf(renraNexCode.lowBits));
        data.put("inventoryParts2", String.valueOf(renraNexCode.highBits));
        Log.i("smok", "Save pro player " + data);
        cloudFun.callFunction("saveRenraNex", data).addOnCompleteListener(activity, task -> {
            if (task.isSuccessful()) {
                Map<String, Object> result = task.getResult();
                // res here is a Boolean rather than an Integer, and the if below unboxes it, so
                // the reply must contain it.
                Boolean res = (Boolean) result.get("res");
                RenraNexResult renraNexResult = null;
                if (res) {
                    renraNexResult = (RenraNexResult) MapConverter.convertMap(result, RenraNexResult.class);
                }
                callback.onResult(res, renraNexResult);
            } else {
                Log.i("smok", "Unsuccessful");
                Log.e("smok", "saveRenraNex failed", task.getException());
                callback.onResult(null, null);
            }
        });
    }

    /**
     * A null partTypeId or itemIndex is sent as 0; longs go as decimal strings and the other
     * values as they are.
     */
    private void sendClaimTask(boolean skipped, String guid, int points, int exp, Integer partTypeId, Integer itemIndex, long parts1, long inventoryParts1, long inventoryParts2, ClaimTaskCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("partTypeId", partTypeId != null ? partTypeId : 0);
        data.put("itemIndex", itemIndex != null ? itemIndex : 0);
        data.put("points", points);
        data.put("exp", exp);
        data.put("skipped", skipped);
        data.put("guid", guid);
        data.put("parts1", String.valueOf(parts1));
        data.put("inventoryParts1", String.valueOf(inventoryParts1));
        data.put("inventoryParts2", String.valueOf(inventoryParts2));

        Log.i("smok", "Claim task: " + guid);

        // new Handler() binds to the looper of the thread running this listener, the main thread
        // for an activity-scoped listener, so the runnable runs there too.
        cloudFun.callFunction("claimTaskNew", data).addOnCompleteListener(activity, task -> {
            // The result is handled one second after the call completes
            new Handler().postDelayed(
                    new ClaimTaskRunnable(RenraNexCloudFunDao.this, task, callback),
                    1000);
        });
    }


    /**
     * res is null when offline or failed; renraNexResult is set only for res 0, and the clan
     * result only if clan fields came back.
     */
    public interface GetRenraNexCallback {
        void onResult(Integer res, RenraNexResult renraNexResult, RenraNexClanResult renraNexClanResult);
    }

    /**
     * A RenraNexResult comes only with res 1; points is 0 when offline or failed.
     */
    public interface BuyItemCallback {
        void onResult(Integer res, int points, RenraNexResult renraNexResult);
    }

    /**
     * Same shape as BuyItemCallback: null res and 0 points when offline or failed, and a
     * RenraNexResult only with res 1.
     */
    public interface SellItemCallback {
        void onResult(Integer res, int points, RenraNexResult renraNexResult);
    }

    /**
     * res is null and skillPoints 0 when offline or failed.
     */
    public interface SkillNodeCallback {
        void onResult(Integer res, int skillPoints);
    }

    /**
     * Both values are null when offline or failed; renraNexResult is set only when
     * claimTaskFunResult.res is 10.
     */
    public interface ClaimTaskCallback {
        void onResult(ClaimTaskFunResult claimTaskFunResult, RenraNexResult renraNexResult);
    }

    /**
     * Both values are null when offline or failed; yourPro is the RenraNexResult from a res -1
     * reply.
     */
    public interface AcceptInvitationCallback {
        void onResult(String matchId, RenraNexResult yourPro);
    }

    /**
     * res is null when offline or failed; renraNexResult is set only when res is true.
     */
    public interface SaveRenraNexCallback {
        void onResult(Boolean res, RenraNexResult renraNexResult);
    }

    /**
     * Receives null when offline or failed, otherwise the converted reply.
     */
    public interface RefreshShopCallback {
        void onResult(RefreshShopFunResult refreshShopFunResult);
    }

    public interface ClaimRefreshShopCallback {
        void onResult(Integer res);
    }

    /**
     * Receives null when offline or failed, otherwise the converted reply.
     */
    public interface RefreshTaskCallback {
        void onResult(RefreshTaskFunResult refreshTaskFunResult);
    }

    /**
     * Pro player data filled by MapConverter from the whole reply map of several calls, so its
     * fields sit beside res and other keys in one map.
     */
    public static class RenraNexResult {
        public long colors;
        public long infos;
        public long parts1;
        public long parts2;
        public long inventoryParts1;
        public long inventoryParts2;
        public long skillTree1;
        public long skillTree2;
        public long skillTree3;
        public long skillTree4;
        public long skillTree5;
        public long skillTree6;
        public int exp;
        public long points;
        public int ovr;
    }

    /**
     * Clan data converted from the same reply map as RenraNexResult.
     */
    public static class RenraNexClanResult {
        public int clanName1;
        public int clanName2;
        public long clanBadge1;
        public long clanBadge2;
        public long clanBadge3;
        public int clanUpg2Lvl;
        public int clanUpg3Lvl;
    }
}
