/*
 * Wraps the market's cloud-function calls: listing an item, taking it off sale, buying, finalizing
 * a sale, finding a best price, fetching the player's listings and checking several prices at
 * once. Every public method runs the same checks in order (signed in, network available, then
 * fetchPlayer) before its private send method builds a request map and calls FunctionsClient. A
 * failed check answers the callback with null right away; otherwise the send method answers it
 * when the call completes. Completion listeners are registered with the activity, so they run on
 * its main thread and are removed when it stops.
 */
package app.market;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.solvenix.smoqgames27.market.model.BuyItemResult;
import com.solvenix.smoqgames27.market.model.FinalizeSellResult;
import com.solvenix.smoqgames27.market.model.MySaleItem;
import app.game.FunctionsClient;
import app.game.MainActivity;

import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;
import app.ui2.ToastMessage;
import app.util.MapConverter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketSaleClient {

    private MainActivity activity;
    private FunctionsClient functions;

    public MarketSaleClient(MainActivity activity) {
        this.activity = activity;
        this.functions = new FunctionsClient();
    }

    public interface IntegerCallback {
        void onResult(Integer result);
    }

    /**
     * The callback gets the server's integer reply. It gets null when the player is not signed in,
     * is offline, the player fetch fails, or the call fails. Going offline gives no message, while
     * the other failed checks show a toast first.
     */
    public void putOnSale(final int itemId, final int price, final String itemGuid, final IntegerCallback callback) {
        if(isSignedIn()) {
            if(MarketController.isNetworkAvailable(activity)) {
                this.activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
                    @Override
                    public void onResult(FirebasePlayer player) {
                        // A player must be fetched before any request is sent. A null player
                        // counts as a request error.
                        if(player != null) {
                            sendPutOnSale(itemId, price, itemGuid, callback);
                        } else {
                            showRequestError();
                            callback.onResult(null);
                        }
                    }
                });
            } else {
                callback.onResult(null);
            }
        } else {
            showNotLoggedIn();
            callback.onResult(null);
        }
    }

    /**
     * After the toast, this also asks the activity to show its sign-in prompt.
     */
    private void showNotLoggedIn() {
        (ToastMessage.fromResource(activity, R.string.not_logged, 1)).show();
        activity.showSignInPrompt();
    }

    private void showRequestError() {
        (ToastMessage.fromResource(activity, R.string.request_error, 1)).show();
    }

    /**
     * The request carries the item id, the price, the guid and the player's display name, and the
     * reply is read as an integer.
     */
    private void sendPutOnSale(int itemId, int price, String itemGuid, final IntegerCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("itemId", itemId);
        data.put("price", price);
        data.put("itemGuid", itemGuid);
        data.put("name", activity.getPlayerName());
        final Task<Integer> task = functions.callFunctionForInt("putOnSale", data);
        task.addOnCompleteListener(this.activity, new OnCompleteListener<Integer>() {
            @Override
            public void onComplete(@NonNull Task<Integer> t) {
                if (t.isSuccessful()) {
                    // This reads the captured task, which is the same object as t.
                    callback.onResult(task.getResult());
                } else {
                    Log.e("smok", "Exception: " + t.getException().toString());
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * forceRemove is passed through unchanged. The callback rules are the same as for putOnSale.
     */
    public void takeFromSale(final String itemGuid, final boolean forceRemove, final IntegerCallback callback) {
        if(isSignedIn()) {
            if(MarketController.isNetworkAvailable(activity)) {
                this.activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
                    @Override
                    public void onResult(FirebasePlayer player) {
                        if(player != null) {
                            sendTakeFromSale(itemGuid, forceRemove, callback);
                        } else {
                            showRequestError();
                            callback.onResult(null);
                        }
                    }
                });
            } else {
                callback.onResult(null);
            }
        } else {
            showNotLoggedIn();
            callback.onResult(null);
        }
    }

    /**
     * Only the guid and the forceRemove flag are sent. Failures are logged and reported as null.
     */
    private void sendTakeFromSale(String itemGuid, boolean forceRemove, final IntegerCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("itemGuid", itemGuid);
        data.put("forceRemove", forceRemove);
        final Task<Integer> task = functions.callFunctionForInt("takeFromSale", data);
        task.addOnCompleteListener(this.activity, new OnCompleteListener<Integer>() {
            @Override
            public void onComplete(@NonNull Task<Integer> t) {
                if (t.isSuccessful()) {
                    callback.onResult(task.getResult());
                } else {
                    Log.e("smok", "Exception: " + t.getException().toString());
                    callback.onResult(null);
                }
            }
        });
    }

    public interface BuyItemCallback {
        void onResult(BuyItemResult result);
    }

    /**
     * coinsInfo is read only after the player fetch succeeds, so it must not be null by then.
     */
    public void buyItem(final int price, final int itemId, final BuyItemCallback callback, final UserCoinsInfo coinsInfo) {
        if(isSignedIn()) {
            if(MarketController.isNetworkAvailable(activity)) {
                this.activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
                    @Override
                    public void onResult(FirebasePlayer player) {
                        if(player != null) {
                            sendBuyItem(price, itemId, callback, coinsInfo);
                        } else {
                            showRequestError();
                            callback.onResult(null);
                        }
                    }
                });
            } else {
                callback.onResult(null);
            }
        } else {
            showNotLoggedIn();
            callback.onResult(null);
        }
    }

    /**
     * The buy request combines the price and item id with the coin snapshot from coinsInfo and
     * extra values from RequestExtras and the profile.
     */
    private void sendBuyItem(int price, int itemId, final BuyItemCallback callback, UserCoinsInfo coinsInfo) {
        Map<String, Object> data = new HashMap<>();
        data.put("itemId", itemId);
        data.put("price", price);
        data.put("coins", coinsInfo.coins);
        data.put("bestOverall", coinsInfo.bestOverall);
        data.put("howManyWithBestOverall", coinsInfo.howManyWithBestOverall);
        data.put("quickSellCoins", coinsInfo.quickSellCoins);
        data.put("diff", coinsInfo.diff);
        data.put("rrr", util.RequestExtras.extraValue());
        data.put("ppp", activity.getProfile().getPpp());
        data.put("name", activity.getPlayerName());
        final Task<Map<String, Object>> task = functions.callFunction("buyItem", data);
        task.addOnCompleteListener(this.activity, new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(@NonNull Task<Map<String, Object>> t) {
                // Success and failure are both delivered 1500 ms after completion, through a
                // Handler on the thread running this listener, which is the main thread.
                // BuyResultRunnable then picks between success and failure.
                Handler handler = new Handler();
                handler.postDelayed(new BuyResultRunnable(MarketSaleClient.this, t, callback), 1500);
            }
        });
    }

    public interface FinalizeSellCallback {
        void onResult(FinalizeSellResult result);
    }

    /**
     * The callback gets the reply converted to a FinalizeSellResult, or null. Unlike the other
     * calls, failures here are not logged.
     */
    public void finalizeSell(final String itemGuid, final FinalizeSellCallback callback) {
        if(isSignedIn()) {
            if(MarketController.isNetworkAvailable(activity)) {
                this.activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
                    @Override
                    public void onResult(FirebasePlayer player) {
                        if(player != null) {
                            sendFinalizeSell(itemGuid, callback);
                        } else {
                            showRequestError();
                            callback.onResult(null);
                        }
                    }
                });
            } else {
                callback.onResult(null);
            }
        } else {
            showNotLoggedIn();
            callback.onResult(null);
        }
    }

    private void sendFinalizeSell(String itemGuid, final FinalizeSellCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("itemGuid", itemGuid);
        final Task<Map<String, Object>> task = functions.callFunction("finalizeSell", data);
        task.addOnCompleteListener(this.activity, new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(@NonNull Task<Map<String, Object>> t) {
                if (t.isSuccessful()) {
                    FinalizeSellResult result = (FinalizeSellResult) MapConverter.convertMap(task.getResult(), FinalizeSellResult.class);
                    callback.onResult(result);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    public interface BestPriceCallback {
        /**
         * disable is true only when the player is not signed in or the player fetch failed. Being
         * offline and a failed server call both report false.
         */
        void onResult(Integer result, boolean disable);
    }

    /**
     * The callback gets the best price for itemId, never below minPrice when the reply is nonzero,
     * or null.
     */
    public void findBestPrice(final int minPrice, final int itemId, final BestPriceCallback callback) {
        if(isSignedIn()) {
            if(MarketController.isNetworkAvailable(activity)) {
                this.activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
                    @Override
                    public void onResult(FirebasePlayer player) {
                        if(player != null) {
                            sendFindBestPrice(minPrice, itemId, callback);
                        } else {
                            showRequestError();
                            callback.onResult(null, true);
                        }
                    }
                });
            } else {
                callback.onResult(null, false);
            }
        } else {
            showNotLoggedIn();
            callback.onResult(null, true);
        }
    }

    /**
     * minPrice is not sent. Only the item id goes to the server, and the floor is applied to the
     * reply.
     */
    private void sendFindBestPrice(int minPrice, int itemId, final BestPriceCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("itemId", itemId);

        functions.callFunctionForInt("findBestPrice", data).addOnCompleteListener(this.activity, new OnCompleteListener<Integer>() {
            @Override
            public void onComplete(@NonNull Task<Integer> task) {
                if (task.isSuccessful()) {
                    Integer result = task.getResult();
                    // A nonzero reply below minPrice is raised to minPrice, while null and 0 pass
                    // through. With minPrice 200, a reply of 150 gives 200, a reply of 350 stays
                    // 350, and a reply of 0 stays 0.
                    if(result != null && result != 0 && result < minPrice) {
                        result = minPrice;
                    }
                    callback.onResult(result, false);
                } else {
                    Log.e("smok", "Exception: " + task.getException().toString());
                    callback.onResult(null, false);
                }
            }
        });
    }

    public interface PlayerItemsCallback {
        void onResult(Collection<MySaleItem> data);
    }

    /**
     * The callback gets every listing converted to a MySaleItem, or null when any check or the
     * call fails.
     */
    public void findPlayerItems(final PlayerItemsCallback callback) {
        if(isSignedIn()) {
            if(MarketController.isNetworkAvailable(activity)) {
                this.activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
                    @Override
                    public void onResult(FirebasePlayer player) {
                        if(player != null) {
                            sendFindPlayerItems(callback);
                        } else {
                            showRequestError();
                            callback.onResult(null);
                        }
                    }
                });
            } else {
                callback.onResult(null);
            }
        } else {
            showNotLoggedIn();
            callback.onResult(null);
        }
    }

    private void sendFindPlayerItems(final PlayerItemsCallback callback) {
        // The request map is sent empty.
        HashMap<String, Object> map = new HashMap<>();
        final Task<Map<String, Object>> task = functions.callFunction("findPlayerItems", map);
        task.addOnCompleteListener(this.activity, new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(@NonNull Task<Map<String, Object>> task) {
                if (task.isSuccessful()) {
                    Map<String, Object> result = task.getResult();
                    // The reply's data entry is read as a list of maps, and each map is converted
                    // in order.
                    List<Map> data = (List<Map>) result.get("data");

                    List<MySaleItem> list = new ArrayList<>();
                    for(Map clubMap : data) {
                        list.add((MySaleItem) MapConverter.convertMap(clubMap, MySaleItem.class));
                    }
                    callback.onResult(list);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    public interface CheckPricesCallback {
        /**
         * data maps each card id to a price or to null. disable follows the same rule as in
         * BestPriceCallback.
         */
        void onResult(Map<Integer, Integer> data, boolean disable);
    }

    public void checkPrices(final Map<Integer, Integer> prices, final CheckPricesCallback callback) {
        if(isSignedIn()) {
            if(MarketController.isNetworkAvailable(activity)) {
                this.activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
                    @Override
                    public void onResult(FirebasePlayer player) {
                        if(player != null) {
                            sendCheckPrices(prices, callback);
                        } else {
                            showRequestError();
                            callback.onResult(null, true);
                        }
                    }
                });
            } else {
                callback.onResult(null, false);
            }
        } else {
            showNotLoggedIn();
            callback.onResult(null, true);
        }
    }

    private void sendCheckPrices(Map<Integer, Integer> prices, final CheckPricesCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Ids and prices are copied into two lists in the same pass, so index i refers to the same
        // entry in both. Only the ids are sent.
        final List<Integer> clubIds = new ArrayList<>();
        final List<Integer> clubPrices = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : prices.entrySet()) {
            clubIds.add(entry.getKey());
            clubPrices.add(entry.getValue());
        }
        map.put("cardIds", clubIds);
        functions.callFunction("checkPrices", map).addOnCompleteListener(this.activity, new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(@NonNull Task<Map<String, Object>> task) {
                if (task.isSuccessful()) {
                    Map<String, Object> result = task.getResult();
                    List<Integer> data = (List<Integer>) result.get("data");

                    Map<Integer, Integer> result2 = new HashMap<>();
                    // The reply list is read by position: each value is paired with the id sent at
                    // the same index.
                    for (int i=0; i < clubIds.size(); i++) {
                        Integer remotePrice = data.get(i);
                        // A nonzero remote price below the local price is raised to the local
                        // price, and 0 or null becomes null. With a local price of 500, a remote
                        // 300 gives 500, a remote 800 stays 800, and a remote 0 gives null.
                        if(remotePrice != null && remotePrice != 0) {
                            Integer price = clubPrices.get(i);
                            if(remotePrice < price) {
                                remotePrice = price;
                            }
                        }
                        result2.put(clubIds.get(i), remotePrice == null || remotePrice == 0 ? null : remotePrice);
                    }
                    callback.onResult(result2, false);
                } else {
                    callback.onResult(null, false);
                }
            }
        });
    }

    /**
     * The activity is asked on every call, so sign-in state is never cached here.
     */
    private boolean isSignedIn() {
        return activity.isSignedIn();
    }

}
