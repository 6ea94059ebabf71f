/*
 * Wraps three server calls for the evolution camp: fetching the camp list, starting an evolution
 * for a group, and claiming a level. Each call is sent through FunctionsClient as a named function
 * with a map of arguments. Each public method first checks the network through MarketController
 * and reports a null result at once when it is down. Otherwise it delegates to a private request
 * method, which reads the integer under "res" from the returned map and passes it to a callback.
 * No network and a failed task both reach the callback as a null res.
 */
package app.welmerio;

import android.app.Activity;
import android.util.Log;

import com.solvenix.smoqgames27.evoCamp.CampEvoListData;
import com.google.android.gms.tasks.Task;

import app.game.FunctionsClient;
import app.market.MarketController;
import app.util.MapConverter;

import java.util.HashMap;
import java.util.Map;

public class CampEvoService {
    private Activity activity;
    private FunctionsClient functions;

    /**
     * The activity is kept for the network check and to scope the task listeners, so every
     * callback is tied to that activity's lifecycle.
     */
    public CampEvoService(Activity activity) {
        this.activity = activity;
        functions = new FunctionsClient();
    }

    /**
     * Sends groupId and withSpeedUp to evoCampClaimLevel. On success the callback receives the
     * integer under "res" from the result map; on failure the error is logged and the callback
     * gets null.
     */
    private void requestClaimLevel(int groupId, boolean speedUp, final ClaimCallback claimCallback){
        Map<String, Object> data = new HashMap<>();
        data.put("groupId", groupId);
        data.put("withSpeedUp", speedUp);

        Task task = functions.callFunction("evoCampClaimLevel", data);

        // An activity-scoped listener runs on the main thread and is detached by the Tasks API
        // when the activity stops, in which case the callback is not invoked.
        task.addOnCompleteListener(this.activity, task1 -> {
            if(task1.isSuccessful()) {
                Map<String, Object> data1 = (Map<String, Object>) task1.getResult();

                Integer res = (Integer) data1.get("res");
                claimCallback.onResult(res);
            } else {
                Log.i("smok", "claimEvo unsuccessful");
                Exception e = task1.getException();
                Log.e("smok", e.getLocalizedMessage());

                claimCallback.onResult(null);
            }
        });
    }

    /**
     * Fetches the camp list with an empty argument map. The callback sees three outcomes: (0,
     * parsed data) when res is 0, (res, null) for any other server code, and (null, null) when the
     * task fails.
     */
    private void requestEvoList(final ListCallback loadCallback){
        HashMap<String, Object> data = new HashMap<>();

        Task task = functions.callFunction("evoCampGetList", data);

        task.addOnCompleteListener(this.activity, task1 -> {
            if(task1.isSuccessful()) {
                Map<String, Object> data1 = (Map<String, Object>) task1.getResult();

                Integer res = (Integer) data1.get("res");

                if(res == 0) {
                    // The whole result map, res included, is handed to MapConverter to fill a
                    // CampEvoListData.
                    CampEvoListData campEvoListData = (CampEvoListData) MapConverter.convertMap(data1, CampEvoListData.class);
                    loadCallback.onResult(0, campEvoListData);
                } else {
                    loadCallback.onResult(res, null);
                }
            } else {
                Log.i("smok", "getEvolutions unsuccessful");
                Exception e = task1.getException();
                Log.e("smok", e.getLocalizedMessage());

                loadCallback.onResult(null, null);
            }
        });
    }

    /**
     * Asks evoCampStart to begin the evolution for groupId and forwards the server's res, or null
     * on failure, through the same ClaimCallback shape used for claims.
     */
    private void requestStartEvo(int groupId, final ClaimCallback loadCallback){
        HashMap<String, Object> data = new HashMap<>();
        data.put("groupId", groupId);

        Task task = functions.callFunction("evoCampStart", data);

        task.addOnCompleteListener(this.activity, (task1) -> {
            if(task1.isSuccessful()) {
                Map<String, Object> data1 = (Map<String, Object>) task1.getResult();

                Integer res = (Integer) data1.get("res");
                loadCallback.onResult(res);
            } else {
                Log.i("smok", "startEvo unsuccessful");
                Exception e = task1.getException();
                Log.e("smok", e.getLocalizedMessage());

                loadCallback.onResult(null);
            }
        });
    }

    /**
     * Without a network the callback fires synchronously with null before this method returns, so
     * callers cannot assume it runs later.
     */
    public void claimLevel(int groupId, boolean speedUp, final ClaimCallback claimCallback) {
        if (!MarketController.isNetworkAvailable(this.activity)) {
            Log.i("smok", "Network not available");
            claimCallback.onResult(null);
        } else {
            requestClaimLevel(groupId, speedUp, claimCallback);
        }
    }

    /**
     * Offline, the list callback gets (null, null), the same pair as a failed task, so callers
     * cannot tell the two apart.
     */
    public void loadEvoList(final ListCallback listCallback) {
        if (!MarketController.isNetworkAvailable(this.activity)) {
            Log.i("smok", "Network not available");
            listCallback.onResult(null, null);
        } else {
            requestEvoList(listCallback);
        }
    }

    public void startEvo(int groupId, final ClaimCallback callback) {
        if (!MarketController.isNetworkAvailable(this.activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        } else {
            requestStartEvo(groupId, callback);
        }
    }

    public interface ListCallback {
        void onResult(Integer res, CampEvoListData campEvoListData);
    }

    public interface ClaimCallback {
        void onResult(Integer res);
    }

}
