/*
 * Translates the raw callbacks of DailyRewardApi into outcome-specific callbacks for the dialog
 * code, logging each step under the "gamelog" tag. A null result becomes a network error or
 * failure. A check result picks between claimed and already claimed. A signed day becomes an
 * already-granted flag plus a positive day.
 */
package dailyreward;

import android.app.Activity;
import android.util.Log;

import app.game.MainActivity;

public class DailyRewardController {
    
    private DailyRewardApi api;
    private Activity activity;

    /**
     * Outcome of checkDailyReward; onClaimed here means the check returned true, not that a claim
     * was sent.
     */
    public static interface ClaimResultCallback{
        public void onClaimed();
        public void onNetworkError();
        public void onAlreadyClaimed();

    }

    public DailyRewardController(MainActivity activity) {
        this.activity = activity;
        api = new DailyRewardApi(activity);
    }





    public void checkDailyReward(final int day, final ClaimResultCallback callback){
        Log.i("gamelog","check for daily reward");
        api.checkReward(day, new DailyRewardApi.CheckCallback() {
            @Override
            public void onChecked(Boolean result) {
                if (result==null){
                    callback.onNetworkError();
                    Log.i("gamelog","check reward: result null");
                    return;
                }
                Log.i("gamelog","check reward: result "+result);
                if (result){
                    callback.onClaimed();
                }else{
                    callback.onAlreadyClaimed();
                }
            }
        });
    }


    /**
     * Sends the claim and only logs the result; the coin amount is ignored.
     */
    public void claimAndLog(int day){
        api.claimReward(day, new DailyRewardApi.ClaimCallback() {
            @Override
            public void onClaimed(Boolean result, Integer newCoins) {
                Log.i("gamelog","claim result"+result);
            }
        });
    }

    public void claimReward(int day, DailyRewardApi.ClaimCallback claimCallback){
        api.claimReward(day, claimCallback);
    }




    public static interface RewardCallback{
        public void onFailure();
        public void onReward(boolean alreadyGranted, int day);
    }
    /**
     * A fetched day of -4 arrives as onReward(true, 4), and a day of 4 as onReward(false, 4).
     */
    public void checkRewardDay(final RewardCallback callback){
        Log.i("gamelog","check for daily reward");
        api.fetchRewardDay(new DailyRewardApi.DayCallback() {
            @Override
            public void onDayFetched(Integer day) {
                if (day ==null){
                    Log.i("gamelog","check reward: result -1");
                    callback.onFailure();
                    return;
                }


                if (day<0){
                    Log.i("gamelog","check reward: minus day - already used: "+day);
                    // Once the activity is finishing, no callback is made, so the dialog never
                    // touches views of a closing screen.
                    if (activity.isFinishing()) {
                        return;
                    }
                    callback.onReward(true,-day);
                }else {
                    Log.i("gamelog", "check reward: result " + day);
                    if (activity.isFinishing()) {
                        return;
                    }
                    callback.onReward(false, day);



                }




            }
        });
    }


}
