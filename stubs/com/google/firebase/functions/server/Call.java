// Part of the game-server stand-in (see GameServer): one request, its caller and its fields,
// plus the small helpers every handler uses to read values and build replies.
package com.google.firebase.functions.server;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps one callable request as the caller's uid and its data map, and gives handlers lenient
 * readers: numbers come from a Number or a decimal String, and anything else reads as 0, false,
 * null or an empty list; replies are maps holding res, returned as already-finished tasks.
 */
final class Call {

    final String uid;
    final Map<String, Object> data;

    Call(String uid, Map<String, Object> data) {
        this.uid = uid;
        this.data = data;
    }

    Object get(String key) {
        return data.get(key);
    }

    String str(String key) {
        Object value = data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    int integer(String key) {
        return toInt(data.get(key));
    }

    long lng(String key) {
        return toLong(data.get(key));
    }

    boolean bool(String key) {
        return toBool(data.get(key));
    }

    List<Object> list(String key) {
        Object value = data.get(key);
        return value instanceof List ? new ArrayList<>((List<?>) value) : new ArrayList<>();
    }

    // ---- value helpers (Firestore hands numbers back as Long; callers cast res to Integer) ----

    static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    static boolean toBool(Object value) {
        return value instanceof Boolean ? (Boolean) value : value != null && "true".equals(String.valueOf(value));
    }

    static List<Integer> toIntList(Object value) {
        List<Integer> out = new ArrayList<>();
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                out.add(o == null ? null : toInt(o));
            }
        }
        return out;
    }

    static Map<String, Object> reply(Object res) {
        Map<String, Object> map = new HashMap<>();
        map.put("res", res);
        return map;
    }

    static Task<Object> done(Object value) {
        return Tasks.forResult(value);
    }

    /** Once {@code step} has succeeded, yields {@code reply}; fails as the step fails. */
    static Task<Object> after(Task<?> step, Object reply) {
        return step.continueWith(task -> {
            task.getResult();
            return reply;
        });
    }

    static Task<Object> res(int res) {
        return done(reply(res));
    }
}
