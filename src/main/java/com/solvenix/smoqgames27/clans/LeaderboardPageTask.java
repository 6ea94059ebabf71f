/*
 * Turns a completed leaderboard call into a LeaderboardCallback result once ClanDataLoader's
 * Handler runs it, 750 ms after completion. For a non-premium MainActivity it ignores the server
 * task entirely and reports a synthetic empty first page as a success. For a premium user it
 * follows the loader's convention: null values on a failed call, the raw "res" with nulls when it
 * is nonzero, and otherwise the whole result map converted into ClanListData.
 */
package com.solvenix.smoqgames27.clans;

import android.util.Log;

import app.game.MainActivity;
import app.util.MapConverter;

import com.google.android.gms.tasks.Task;

import java.util.Map;

class LeaderboardPageTask implements Runnable {

    private final ClanDataLoader clanDataLoader;
    private final ClanDataLoader.LeaderboardCallback callback;
    /**
     * A raw Task, so the result must be cast to Map before it is read.
     */
    private final Task task;

    LeaderboardPageTask(ClanDataLoader clanDataLoader, ClanDataLoader.LeaderboardCallback callback, Task task) {
        this.clanDataLoader = clanDataLoader;
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void run() {
        // without premium an empty first page is shown instead of the server's data
        if (!((MainActivity) clanDataLoader.activity).isPremium()) {
            // Code 0 makes callers treat the placeholder exactly like a successful server page.
            Integer code = 0;
            ClanListData clanListData = new ClanListData();
            // An empty array rather than null, so callers that loop over clans still work.
            clanListData.clans = new ClanOnListData[0];
            clanListData.pageNum = 0;
            clanListData.seasonNum = 1;
            // 5 * 24 * 60 * 60 is 432000 seconds, five days of remaining season time.
            clanListData.remainingSeconds = 5 * 24 * 60 * 60L;
            callback.onLeaderboardPageResult(code, clanListData.pageNum, clanListData);
            return;
        }

        // Reached only by premium users, so a failed call is never reported to non-premium users,
        // who always get the placeholder.
        if (!task.isSuccessful()) {
            Log.i("smok", "getLeaderboardPage unsuccessful");
            Log.e("smok", "getLeaderboardPage failed", task.getException());
            callback.onLeaderboardPageResult(null, null, null);
            return;
        }

        Map<String, Object> resultData = (Map<String, Object>) task.getResult();
        Integer code = (Integer) ((Map<String, Object>) task.getResult()).get("res");
        if (code == 0) {
            ClanListData clanListData = MapConverter.convertMap(resultData, ClanListData.class);
            // The page number passed on is the one in the converted data, not the number that was
            // requested.
            callback.onLeaderboardPageResult(code, clanListData.pageNum, clanListData);
        } else {
            callback.onLeaderboardPageResult(code, null, null);
        }
    }
}
