/*
 * Gets the current date from the server as a millisecond timestamp and passes it to a
 * DateCallback. The callback receives null whenever the network is unavailable, the player cannot
 * be fetched or the function call fails. The steps run in order: the network check, the player
 * fetch, then a call to the getCurrentDate cloud function, whose result map holds the timestamp
 * under res.
 */
package app.birthdays;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.smoqgames.smoq27.R;

import java.util.HashMap;
import java.util.Map;

import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;

import app.game.FunctionsClient;
import app.game.MainActivity;

import app.market.MarketController;

import app.ui2.ToastMessage;

public abstract class ServerDateFetcher {

    public static void fetchServerDate(MainActivity activity, DateCallback callback) {
        if (!MarketController.isNetworkAvailable(activity)) {
            callback.onResult(null);
            return;
        }
        requestServerDate(activity, callback);
    }

    /**
     * The player fetch comes first. A null player shows the request error toast and ends with a
     * null result.
     */
    private static void requestServerDate(MainActivity activity, DateCallback callback) {
        activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer firebasePlayer) {
                if (firebasePlayer == null) {
                    ToastMessage.fromResource(activity, R.string.request_error, 0).show();
                    callback.onResult(null);
                    return;
                }

                FunctionsClient functionsClient = new FunctionsClient();
                Task<Map<String, Object>> result = functionsClient.callFunction("getCurrentDate", new HashMap<>());
                // The listener is registered with the activity, so it is dropped when the activity
                // stops.
                result.addOnCompleteListener(activity, task -> {
                    if (!task.isSuccessful()) {
                        Log.e("smok", task.getException().toString());
                        callback.onResult(null);
                    } else {
                        Map responseMap = task.getResult();
                        callback.onResult((Long) responseMap.get("res"));
                    }
                });
            }
        });

    }

    public interface DateCallback {
        void onResult(Long timestamp);
    }
}
