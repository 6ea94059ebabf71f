/*
 * Handles a finished claimTaskNew call once the DAO's delayed post runs. It turns the reply map
 * into a ClaimTaskFunResult, adds a RenraNexResult when res calls for it, and passes both to the
 * callback, or two nulls on failure.
 */
package com.solvenix.smoqgames27.renraNex;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import app.util.MapConverter;

import java.util.Map;

class ClaimTaskRunnable implements Runnable {

    final Task task;
    final RenraNexCloudFunDao.ClaimTaskCallback callback;
    final RenraNexCloudFunDao cloudFunDao;

    ClaimTaskRunnable(RenraNexCloudFunDao cloudFunDao, Task task, RenraNexCloudFunDao.ClaimTaskCallback callback) {
        this.cloudFunDao = cloudFunDao;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.i("smok", "Claim task finished");
        if (task.isSuccessful()) {
            // Both conversions read this same reply map, so one reply fills both result types.
            Map<String, Object> result = (Map<String, Object>) task.getResult();
            ClaimTaskFunResult claimTaskFunResult =
                    (ClaimTaskFunResult) MapConverter.convertMap(result, ClaimTaskFunResult.class);
            RenraNexCloudFunDao.RenraNexResult renraNexResult = null;
            // Only res 10 carries the updated pro player; any other res leaves RenraNexResult
            // null.
            if (claimTaskFunResult.res == 10) {
                renraNexResult = (RenraNexCloudFunDao.RenraNexResult) MapConverter.convertMap(result,
                        RenraNexCloudFunDao.RenraNexResult.class);
            }
            callback.onResult(claimTaskFunResult, renraNexResult);
        } else {
            Log.i("smok", "claimTask unsuccessful");
            Log.e("smok", "claimTask failed", task.getException());
            // Failure gives the callback two nulls, the same values claimTask sends when offline.
            callback.onResult(null, null);
        }
    }
}
