/*
 * Turns a completed reactions call into a ReactionsCallback result when the Handler runs it, one
 * second after completion. A failed call gives (null, null) and a nonzero "res" gives (res, null).
 * On res 0 the whole result map is converted into ReactionsListData.
 */
package com.solvenix.smoqgames27.clans;

import android.util.Log;

import app.util.MapConverter;

import com.google.android.gms.tasks.Task;

import java.util.Map;

class ReactionsTask implements Runnable {

    private final ClanDataLoader clanDataLoader;
    private final Task task;
    private final ClanDataLoader.ReactionsCallback callback;

    ReactionsTask(ClanDataLoader clanDataLoader, Task task, ClanDataLoader.ReactionsCallback callback) {
        this.clanDataLoader = clanDataLoader;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs on the looper of the posting Handler, so the callback is invoked there, one second
        // after the call completes.
        if (!task.isSuccessful()) {
            Log.i("smok", "getReactionsToMsg unsuccessful");
            Log.e("smok", "getReactionsToMsg failed", task.getException());
            callback.onReactionsResult(null, null);
            return;
        }

        Map<String, Object> resultData = (Map<String, Object>) task.getResult();
        Integer code = (Integer) resultData.get("res");
        if (code == 0) {
            // The conversion reads the reactions from the top level of the response map, not from
            // a nested entry.
            ReactionsListData clan = MapConverter.convertMap(resultData, ReactionsListData.class);
            callback.onReactionsResult(code, clan);
        } else {
            callback.onReactionsResult(code, null);
        }
    }
}
