/*
 * Wraps the champions mode's server-side callable functions, each behind a public method with a
 * matching callback interface. Every public method first checks the network with MarketController
 * and, if it is offline, logs and calls the callback at once with null. Otherwise it hands off to
 * a private call method. That method builds a parameter map, invokes cloudFunctions.callFunction
 * by name and registers a completion listener tied to the activity. On success the result map is
 * converted with MapConverter or its "res" code is read; on failure the exception is logged and
 * the callback gets null, so callers cannot tell offline from a failed call.
 */
package com.solvenix.smoqgames27.champions;

import android.app.Activity;
import android.util.Log;

import com.solvenix.smoqgames27.renraNex.RenraNexCloudFunDao;
import com.solvenix.smoqgames27.simulationmatch.FriendlyMatchManager;

import app.game.FunctionsClient;
import app.game.MainActivity;
import app.market.MarketController;
import app.util.MapConverter;

import java.util.HashMap;
import java.util.Map;

public class ChampionsCloudClient {
    /**
     * One client is created per instance in the constructor and shared by every call below.
     */
    private FunctionsClient cloudFunctions;

    /**
     * Used for the network check, as owner of every completion listener, and cast to MainActivity
     * in callAddSquad when the squad plays with a pro, so that path needs a MainActivity.
     */
    private Activity activity;

    public ChampionsCloudClient(Activity activity) {
        this.activity = activity;
        this.cloudFunctions = new FunctionsClient();
    }

    /**
     * The today flag is sent as the "today" parameter; the callback gets a Top100Response, or null
     * when offline or when the call fails.
     */
    public void getTop100(boolean today, Top100Callback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
            return;
        }
        callGetTop100(today, callback);
    }

    /**
     * Takes no parameters; the callback gets the converted clan ranking or null.
     */
    public void getDailyClansTop100(DailyClansCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
            return;
        }
        callGetDailyClansTop100(callback);
    }

    /**
     * Fetches champions stats with an empty parameter map; null is passed on offline or failure.
     */
    public void getStats(StatsCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
            return;
        }
        callGetStats(callback);
    }

    /**
     * champDay travels beside the squad fields; when offline both callback arguments are null.
     */
    public void addSquad(ChampSquadInfo champSquadInfo, int champDay, AddSquadCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
            return;
        }
        callAddSquad(champSquadInfo, champDay, callback);
    }

    /**
     * Sends an empty parameter map; the callback gets a ChampResponse or null.
     */
    public void finish(FinishCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
            return;
        }
        callFinish(callback);
    }


    /**
     * Offline gives a null response, as does a failed call in callAddToQueue.
     */
    public void addToQueue(ChampQueuePlayer champQueuePlayer, AddToQueueCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
            return;
        }
        callAddToQueue(champQueuePlayer, callback);
    }

    /**
     * Only the version and squad of the queue entry are sent; the whole result map becomes a
     * ChampAddToQueueResponse.
     */
    private void callAddToQueue(ChampQueuePlayer champQueuePlayer, AddToQueueCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("version", champQueuePlayer.version);
        data.put("squad", champQueuePlayer.squad);

        cloudFunctions.callFunction("addToQueueChampions", data)
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        Map result = task.getResult();
                        ChampAddToQueueResponse response = MapConverter.convertMap(result, ChampAddToQueueResponse.class);
                        callback.onResult(response);
                    } else {
                        Log.i("smok", "callAddFutChampionSquad unsuccessful");
                        Exception e = task.getException();
                        Log.e("smok", e.getLocalizedMessage());
                        callback.onResult(null);
                    }
                });
    }

    /**
     * responseKey and rand are forwarded unchanged as the "responseKey" and "rand" parameters.
     */
    public void cancelAddToQueue(String responseKey, int rand, CancelQueueCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
            return;
        }
        callCancelAddToQueue(responseKey, rand, callback);
    }

    private void callCancelAddToQueue(String responseKey, int rand, CancelQueueCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("rand", rand);
        data.put("responseKey", responseKey);

        cloudFunctions.callFunction("cancelAddToQueueChampions", data)
                .addOnCompleteListener(activity, task1 -> {
                    if (task1.isSuccessful()) {
                        Map result = task1.getResult();
                        // Both branches below hand the raw res code to the callback, so its
                        // meaning is left to the caller.
                        Integer res = (Integer) result.get("res");
                        if (res == 0) {
                            callback.onResult(res);
                        } else {
                            callback.onResult(res);
                        }
                    } else {
                        Log.i("smok", "cancelAddToQueueChampions unsuccessful");
                        Exception e = task1.getException();
                        Log.e("smok", e.getLocalizedMessage());
                        callback.onResult(null);
                    }
                });

    }

    /**
     * Needs no input; the server result is converted as a whole into ChampResponse.
     */
    private void callFinish(FinishCallback callback) {
        Map<String, Object> data = new HashMap<>();

        cloudFunctions.callFunction("finishChampions", data)
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        Map result = task.getResult();
                        ChampResponse champResponse = MapConverter.convertMap(result, ChampResponse.class);
                        callback.onResult(champResponse);
                    } else {
                        Log.i("smok", "finishChampions unsuccessful");
                        Exception e = task.getException();
                        Log.e("smok", e.getLocalizedMessage());
                        callback.onResult(null);
                    }
                });
    }

    /**
     * Copies each ChampSquadInfo field into its own parameter of the same name, then adds
     * champDay.
     */
    private void callAddSquad(ChampSquadInfo champSqaudInfo, int champDay, AddSquadCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("matchId", champSqaudInfo.matchId);
        data.put("num", champSqaudInfo.num);
        data.put("badgeId", champSqaudInfo.badgeId);
        data.put("name", champSqaudInfo.name);
        data.put("kitId", champSqaudInfo.kitId);
        data.put("kitCdId", champSqaudInfo.kitCdId);
        data.put("formation", champSqaudInfo.formation);
        data.put("overall", champSqaudInfo.overall);
        data.put("squad", champSqaudInfo.squad);
        data.put("evolutionBuffer", champSqaudInfo.evolutionBuffer);
        data.put("withPro", champSqaudInfo.withPro);
        data.put("champDay", champDay);
        // Pro stats are added only for squads with a pro, and they come from the MainActivity's
        // open pack component, which is why activity is cast here.
        if (champSqaudInfo.withPro) {
            FriendlyMatchManager.addProStats(((MainActivity) activity).getOpenPackComponent(), data);
        }

        cloudFunctions.callFunction("addFutChampSquad", data)
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        Map result = task.getResult();
                        // On res 0 the optional nested "proToChange" map is converted into a
                        // RenraNexResult; any other code is passed through with no second value.
                        Integer res = (Integer) result.get("res");
                        if (res == 0) {
                            Object proToChangeMap = result.get("proToChange");
                            if (proToChangeMap != null) {
                                RenraNexCloudFunDao.RenraNexResult renraNexResult = MapConverter.convertMap((Map) proToChangeMap, RenraNexCloudFunDao.RenraNexResult.class);
                                callback.onResult(res, renraNexResult);
                            } else {
                                callback.onResult(res, null);
                            }
                        } else {
                            callback.onResult(res, null);
                        }
                    } else {
                        Log.i("smok", "callAddFutChampionSquad unsuccessful");
                        Exception e = task.getException();
                        Log.e("smok", e.getLocalizedMessage());
                        callback.onResult(null, null);
                    }
                });
    }

    /**
     * The whole result map is converted into ChampStatsResponse.
     */
    private void callGetStats(StatsCallback callback) {
        Map<String, Object> data = new HashMap<>();

        cloudFunctions.callFunction("getFutChampionsStats", data)
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        Map result = task.getResult();
                        ChampStatsResponse response = MapConverter.convertMap(result, ChampStatsResponse.class);
                        callback.onResult(response);
                    } else {
                        Log.i("smok", "getFutChampionsStats unsuccessful");
                        Exception e = task.getException();
                        Log.e("smok", e.getLocalizedMessage());
                        callback.onResult(null);
                    }
                });
    }

    /**
     * The result map is converted as a whole into Top100Response.
     */
    private void callGetTop100(boolean today, Top100Callback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("today", today);

        cloudFunctions.callFunction("champGetTop100", data)
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        Map result = task.getResult();
                        Top100Response top100Response = MapConverter.convertMap(result, Top100Response.class);
                        callback.onResult(top100Response);
                    } else {
                        Log.i("smok", "champGetTop100 unsuccessful");
                        Exception e = task.getException();
                        Log.e("smok", e.getLocalizedMessage());
                        callback.onResult(null);
                    }
                });
    }

    private void callGetDailyClansTop100(DailyClansCallback callback) {
        Map<String, Object> data = new HashMap<>();

        cloudFunctions.callFunction("champGetDailyClansTop100", data)
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        Map result = task.getResult();
                        // The clan ranking sits nested under "ranks", so only that inner map is
                        // converted, not the whole result.
                        Map ranksMap = (Map) result.get("ranks");
                        ClansTop100Response response = MapConverter.convertMap(ranksMap, ClansTop100Response.class);
                        callback.onResult(response);
                    } else {
                        Log.i("smok", "champGetDailyClansTop100 unsuccessful");
                        Exception e = task.getException();
                        Log.e("smok", e.getLocalizedMessage());
                        callback.onResult(null);
                    }
                });
    }

    /**
     * result is the server's res code, or null when offline or when the call failed.
     * renraNexResult is non-null only when res is 0 and the server sent "proToChange".
     */
    public interface AddSquadCallback {
        void onResult(Integer result, RenraNexCloudFunDao.RenraNexResult renraNexResult);
    }

    /**
     * Receives a ChampResponse, or null when offline or when the call failed.
     */
    public interface FinishCallback {
        void onResult(ChampResponse champResponse);
    }

    /**
     * Receives the converted stats, or null when offline or failed.
     */
    public interface StatsCallback {
        void onResult(ChampStatsResponse champStatsResponse);
    }

    /**
     * Receives the converted ranking, or null when offline or failed.
     */
    public interface Top100Callback {
        void onResult(Top100Response top100Response);
    }

    /**
     * Receives the ranking built from the "ranks" submap, or null.
     */
    public interface DailyClansCallback {
        void onResult(ClansTop100Response top100Response);
    }

    /**
     * Receives the converted queue response, or null.
     */
    public interface AddToQueueCallback {
        void onResult(ChampAddToQueueResponse champAddToQueueResponse);
    }

    /**
     * Receives the server's raw res code, or null when offline or when the call failed.
     */
    public interface CancelQueueCallback {
        void onResult(Integer res);
    }

}
