/*
 * Delivers a finished buyItem call to its callback. On success the result map is converted into a
 * BuyItemResult; on failure the exception is logged and the callback gets null. MarketSaleClient
 * posts this runnable with a delay once the task completes.
 */
package app.market;

import android.util.Log;

import com.solvenix.smoqgames27.market.model.BuyItemResult;
import app.util.MapConverter;
import com.google.android.gms.tasks.Task;

import java.util.Map;

class BuyResultRunnable implements Runnable {

    final MarketSaleClient client;
    final Task t;
    final MarketSaleClient.BuyItemCallback callback;

    public BuyResultRunnable(MarketSaleClient client, Task t, MarketSaleClient.BuyItemCallback callback) {
        this.client = client;
        this.t = t;
        this.callback = callback;
    }

    public void run() {
        if (t.isSuccessful()) {
            BuyItemResult result = (BuyItemResult) MapConverter.convertMap((Map<String, Object>) t.getResult(), BuyItemResult.class);
            callback.onResult(result);
        } else {
            Log.e("smok", "Exception: " + t.getException().toString());
            callback.onResult(null);
        }
    }
}
