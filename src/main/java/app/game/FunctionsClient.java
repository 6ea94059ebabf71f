/*
 * Calls Firebase callable functions in the europe-west1 region and turns each result into a Task
 * of the returned map or of its integer "res" entry. callFunctionWithParams first adds a payload
 * entry to the caller's map, while the other two send the map as given. logError writes a failure
 * to logcat.
 */
package app.game;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;

import java.util.Map;

import app.ui.RandomStringGenerator;

public class FunctionsClient {
    private FirebaseFunctions functions;

    public FunctionsClient() {
        functions = FirebaseFunctions.getInstance("europe-west1");
    }

    public void logError(Exception e) {
        // Functions errors log their code and server details; any other exception logs its
        // toString.
        if (e instanceof FirebaseFunctionsException) {
            FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
            FirebaseFunctionsException.Code code = ffe.getCode();
            Object details = ffe.getDetails();

            Log.e("smok", "FirebaseFunctionException: " + code + " " + details);
        } else {
            Log.e("smok", "Exception: " + e);
        }
    }


    /**
     * Writes into the caller's map, so the map must be mutable; the value is a fresh random string
     * followed by the signature key, stored under the key from getPayload.
     */
    private static void addCommonParams(MainActivity activity, Map data) {
        String rand = new RandomStringGenerator().generate();

        String payload = rand + SignatureHelper.getSignatureKey(activity);
        data.put(SignatureHelper.getPayload(), payload);
    }

    public Task<Map<String, Object>> callFunctionWithParams(final MainActivity activity, String functionName, Map data) {
        addCommonParams(activity, data);
        return functions
                .getHttpsCallable(functionName)
                .call(data)
                .continueWith(task -> (Map<String, Object>) ((HttpsCallableResult) task.getResult()).getData());
    }

    public Task<Map<String, Object>> callFunction(String functionName, Map data) {

        return functions
                .getHttpsCallable(functionName)
                .call(data)
                .continueWith(task -> (Map<String, Object>) ((HttpsCallableResult) task.getResult()).getData());
    }

    public Task<Integer> callFunctionForInt(String functionName, Map data) {

        return functions
                .getHttpsCallable(functionName)
                .call(data)
                .continueWith(task -> (Integer) ((Map<String, Object>) ((HttpsCallableResult) task.getResult()).getData()).get("res"));
    }
}
