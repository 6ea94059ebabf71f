/*
 * Asks a cloud function whether a lighting round is running and passes the parsed answer, or null,
 * to a callback. fetchResult checks the network first and reports null at once when offline,
 * without calling anything. Otherwise requestRound calls "checkLightingRound" and, on success,
 * converts the "res" map of the reply into a LightingRoundResult. A failed call also reports null,
 * so callers cannot tell being offline from a failed request.
 */
package com.solvenix.smoqgames27.lighting;

import android.app.Activity;

import app.util.MapConverter;

import java.util.HashMap;
import java.util.Map;

import app.game.PlayerState;
import app.game.FunctionsClient;

import app.market.MarketController;

public class LightingRoundFetcher {

    private Activity activity;

    private FunctionsClient cloudFunctions;

    public LightingRoundFetcher(Activity activity, PlayerState playerState) {
        this.activity = activity;
        this.cloudFunctions = new FunctionsClient();
    }

    private void requestRound(final ResultCallback callback) {
        // The payload is fixed, so every request sends the same system and version values.
        Map<String, Integer> data = new HashMap<>();
        data.put("system", 0);
        data.put("version", 141);

        cloudFunctions
                .callFunction("checkLightingRound", data)
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        // The reply must be a map whose "res" entry is itself a map; any other
                        // shape fails at these casts inside the listener.
                        LightingRoundResult result = (LightingRoundResult) MapConverter.convertMap((Map) ((Map) task.getResult()).get("res"), LightingRoundResult.class);
                        callback.onResult(result);
                    } else {
                        callback.onResult(null);
                    }
                });
    }

    public void fetchResult(final ResultCallback callback) {
        boolean networkAvailable = MarketController.isNetworkAvailable(activity);
        if (!networkAvailable) {
            callback.onResult(null);
            return;
        }

        requestRound(callback);
    }

    public interface ResultCallback {
        void onResult(LightingRoundResult result);
    }
}
