// Part of the game-server stand-in (see GameServer): waiting queues for random pairing. Each
// queue is a collection ServerQueue_<name> with one entry per waiting player (document id = uid).
package com.google.firebase.functions.server;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

final class Queues {

    private Queues() {
    }

    private static String path(String queue) {
        return "ServerQueue_" + queue;
    }

    /**
     * Pairs the caller with another waiting player, taking that player's entry out of the queue,
     * and yields it (its "uid" field names the player). With nobody else waiting, the caller's
     * entry is queued instead and the task yields null.
     */
    static Task<Map<String, Object>> pairOrWait(String queue, String uid, Map<String, Object> entry) {
        return Store.all(path(queue)).continueWithTask(task -> {
            for (Map.Entry<String, Map<String, Object>> waiting : task.getResult().entrySet()) {
                if (!waiting.getKey().equals(uid)) {
                    Map<String, Object> partner = new HashMap<>(waiting.getValue());
                    partner.put("uid", waiting.getKey());
                    return Store.delete(path(queue) + "/" + waiting.getKey()).continueWith(t -> {
                        t.getResult();
                        return partner;
                    });
                }
            }
            Map<String, Object> mine = new HashMap<>(entry);
            mine.put("uid", uid);
            return Store.write(path(queue) + "/" + uid, mine).continueWith(t -> {
                t.getResult();
                return (Map<String, Object>) null;
            });
        });
    }

    static Task<Void> leave(String queue, String uid) {
        return Store.delete(path(queue) + "/" + uid);
    }

    /** Writes both documents in order: the first must exist before the second is seen. */
    static Task<Void> writeBoth(String firstPath, Map<String, Object> first, String secondPath, Map<String, Object> second) {
        return Store.write(firstPath, first).continueWithTask(task -> {
            task.getResult();
            return Store.write(secondPath, second);
        });
    }

    static Task<Void> none() {
        return Tasks.forResult(null);
    }
}
