/*
 * Checks the app's version with a backend function and reports true, false or null. With no
 * connected network it answers null at once, without a request. Otherwise it calls the sayHi
 * function with a fixed version number: a failed task or a null result gives null, a result of 1
 * gives true, and any other number gives false. The completion listener is tied to the activity,
 * so it is removed when the activity stops and the callback may then never run.
 */
package app.market;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.HashMap;
import java.util.Map;

import app.game.FunctionsClient;

public abstract class VersionChecker {

    public interface VersionCallback {
        void onResult(Boolean result);
    }

    public static void checkVersion(Activity activity, VersionCallback callback) {
        boolean available = MarketController.isNetworkAvailable(activity);
        if (!available) {
            // Offline: reports null right away, and no request is made.
            callback.onResult(null);
            return;
        }
        requestVersion(activity, callback);
    }

    private static void requestVersion(Activity activity, VersionCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("version", 141);

        Task<Integer> task = new FunctionsClient().callFunctionForInt("sayHi", data);

        task.addOnCompleteListener(activity, new OnCompleteListener<Integer>() {
            @Override
            public void onComplete(Task<Integer> task) {
                // A failed task and a successful task with a null result are handled alike.
                if (!task.isSuccessful() || task.getResult() == null) {
                    Exception e = task.getException();
                    // Logs the exception class and whether it is a FirebaseFirestoreException
                    // before reporting null.
                    Log.i("smok", "Check version failed: "+(e == null ? null : e.getClass())+ (e instanceof FirebaseFirestoreException));
                    callback.onResult(null);
                    return;
                }
                int versionCode = task.getResult();
                // Only the exact value 1 counts as true.
                callback.onResult(versionCode == 1);
            }
        });
    }

}
