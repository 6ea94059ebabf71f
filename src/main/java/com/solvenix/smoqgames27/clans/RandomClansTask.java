/*
 * Turns a completed random-open-clans call into a ClanListCallback result when the Handler runs
 * it, one second after completion. A failed call gives (null, null) and a nonzero "res" gives
 * (res, null). Only res 0 converts the whole result map into ClanListData.
 */
package com.solvenix.smoqgames27.clans;

import android.util.Log;

import app.util.MapConverter;

import com.google.android.gms.tasks.Task;

import java.util.Map;

class RandomClansTask implements Runnable {

    private final ClanDataLoader clanDataLoader;
    private final Task task;
    private final ClanDataLoader.ClanListCallback callback;

    RandomClansTask(ClanDataLoader clanDataLoader, Task task, ClanDataLoader.ClanListCallback callback) {
        this.clanDataLoader = clanDataLoader;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs on the looper of the Handler that posted it, so the callback is invoked there
        // rather than in the completion listener.
        if (!task.isSuccessful()) {
            Log.i("smok", "getRandomOpenClans unsuccessful");
            Log.e("smok", "getRandomOpenClans failed", task.getException());
            callback.onClanListResult(null, null);
            return;
        }

        Map<String, Object> resultData = (Map<String, Object>) task.getResult();
        Integer code = (Integer) resultData.get("res");
        if (code == 0) {
            // The whole result map, including "res", is converted, so ClanListData reads its
            // fields from the top level of the response.
            ClanListData clan = MapConverter.convertMap(resultData, ClanListData.class);
            callback.onClanListResult(code, clan);
        } else {
            callback.onClanListResult(code, null);
        }
    }
}
