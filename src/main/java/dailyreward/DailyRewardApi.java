/*
 * Wraps three cloud function calls for the daily reward: checking whether a day can be claimed,
 * claiming a day, and fetching the current reward day. Each public entry point requires a
 * signed-in player, then an available network, then a non-null player from fetchPlayer, and only
 * then invokes the matching private call. Failed preconditions and failed tasks report null
 * through the callback. The exception is claimReward, which returns false for sign-in and network
 * failures and calls no callback when the player lookup fails.
 */
package dailyreward;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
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

public class DailyRewardApi {
    /**
     * The activity hosts toasts, sign-in and player lookup, and scopes every task listener.
     */
    private MainActivity activity;
    private FunctionsClient cloudFunctions;

    public DailyRewardApi(MainActivity activity) {
        this.activity = activity;
        this.cloudFunctions = new FunctionsClient();
    }

    /**
     * Sends the day to checkDailyRewardDay and passes its boolean "res" field on; a failed task
     * yields null, which callers treat as a network error.
     */
    private void queryRewardStatus(final int day, final CheckCallback cb) {
        Map<String, Object> data = new HashMap<>();
        data.put("day", day);
        // Registering with the activity removes the listener when the activity stops, so no
        // callback fires against a stopped screen.
        cloudFunctions.callFunction("checkDailyRewardDay", data).addOnCompleteListener(activity, new OnCompleteListener<Map<String,Object>>() {
            @Override
            public void onComplete(Task<Map<String,Object>> task) {
                if (task.isSuccessful()) {
                    boolean res=(Boolean) task.getResult().get("res");
                    cb.onChecked(res);
                }else{
                    cb.onChecked(null);
                }

            }
        });

    }
    /**
     * Claims the day via claimDailyRewardDay and forwards both "res" and the "coins" amount; on a
     * failed task both arguments are null.
     */
    private void claimRewardDay(final int day, final ClaimCallback cb) {
        Map<String, Object> data = new HashMap<>();
        data.put("day", day);
        cloudFunctions.callFunction("claimDailyRewardDay", data).addOnCompleteListener(activity, new OnCompleteListener<Map<String,Object>>() {
            @Override
            public void onComplete(Task<Map<String,Object>> task) {
                if (task.isSuccessful()) {
                    Map<String, Object> res=task.getResult();
                    Boolean res1 = (Boolean) res.get("res");
                    res1.booleanValue();
                    cb.onClaimed(res1,(Integer) res.get("coins"));
                }else{
                    cb.onClaimed(null,null);
                }

            }
        });

    }


    /**
     * Asks getRewardDay for the current day and encodes availability in the sign: day 3 with avail
     * true gives 3, with avail false gives -3, and a failed task gives null.
     */
    private void queryRewardDay(final DayCallback callback) {
        HashMap<String, Object> data = new HashMap<>();
        cloudFunctions.callFunction("getRewardDay", data).addOnCompleteListener(activity, new OnCompleteListener<Map<String,Object>>() {
            @Override
            public void onComplete(Task<Map<String,Object>> task) {
                if (task.isSuccessful()) {
                    Map<String, Object> res=task.getResult();
                    Integer day = (Integer) res.get("day");
                    int dayRaw = day;
                    boolean avail = (boolean) res.get("avail");
                    if (avail) {
                        callback.onDayFetched(day);
                    }else{
                        // A negative day tells the caller that this day was already claimed.
                        callback.onDayFetched(-dayRaw);
                    }
                } else {
                    callback.onDayFetched(null);
                }

            }
        });
    }

    private boolean isSignedIn(){
        return activity.isSignedIn();
    }
    /**
     * Besides the toast, opens the sign-in prompt so the player can sign in.
     */
    private void showNotSignedIn(){
        ToastMessage.fromResource(activity,R.string.not_logged, Toast.LENGTH_SHORT).show();
        activity.showSignInPrompt();
    }

    private void showRequestError(){
        ToastMessage.fromResource(activity,R.string.request_error, Toast.LENGTH_LONG).show();
    }



    /**
     * Precondition failures report null, which DailyRewardController maps to its network-error
     * path; a sign-in failure also shows the not-logged toast and the prompt.
     */
    public void checkReward(final int day, final CheckCallback callback){
        if (!isSignedIn()){
            showNotSignedIn();
            callback.onChecked(null);
            return;
        }
        // Offline, the caller gets null without any toast.
        if (!MarketController.isNetworkAvailable(activity)){
            callback.onChecked(null);
            return;

        }
        // The player is fetched before the cloud call; a null player means the lookup failed, so a
        // request-error toast is shown.
        activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer player) {
                if (player==null){
                    showRequestError();
                    callback.onChecked(null);
                    return;
                }
                queryRewardStatus(day,callback);
            }
        });
    }

    /**
     * Returns whether the claim was sent: false when not signed in or offline, with no callback in
     * either case; true once the player lookup has started, even though that lookup can still
     * fail.
     */
    public boolean claimReward(final int day, final ClaimCallback callback){
        if (!isSignedIn()){
            showNotSignedIn();
            return false;
        }
        if (!MarketController.isNetworkAvailable(activity)){
            return false;

        }
        activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer player) {
                // A failed lookup here only shows the error toast; the claim callback is not
                // invoked on this path.
                if (player==null){
                    showRequestError();
                    return;
                }
                claimRewardDay(day,callback);
            }
        });
        return true;
    }


    /**
     * Same gatekeeping as checkReward; the signed day comes from queryRewardDay.
     */
    public void fetchRewardDay(final DayCallback callback){
        if (!isSignedIn()){
            showNotSignedIn();
            callback.onDayFetched(null);
            return;
        }
        if (!MarketController.isNetworkAvailable(activity)){
            callback.onDayFetched(null);
            return;

        }
        activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer player) {
                if (player==null){
                    showRequestError();
                    callback.onDayFetched(null);
                    return;
                }

                queryRewardDay(callback);
            }
        });
    }


    /**
     * Null means the check could not be made; DailyRewardController treats true as claimable and
     * false as already claimed.
     */
    public static interface CheckCallback {
        void onChecked(Boolean result);
    }
    /**
     * Both arguments are null when the call failed.
     */
    public static interface ClaimCallback {
        void onClaimed(Boolean result, Integer newCoins);
    }
    /**
     * Null on any failure; the sign carries availability as set by queryRewardDay.
     */
    public static interface DayCallback {
        void onDayFetched(Integer day);
    }

}
