// Stand-in for Firebase Firestore (an in-memory, single-process replacement): FirebaseFirestore.
package com.google.firebase.firestore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One document store for the whole process. Documents are kept by full path
 * ("Coll/doc/SubColl/doc"); collections exist only through their documents. Snapshot listeners
 * get the current state at once and again on each change, posted to the main thread.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Object>> documents = new HashMap<String, Map<String, Object>>();
    private final List<Watch> watches = new ArrayList<Watch>();
    private long lastServerTime;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** A collection by its slash-separated path, e.g. "ClanLog/{clanId}/Log". */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** A document by its slash-separated path, e.g. "CMatch/{matchId}". */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }

    // ---- store (package-private) ----

    synchronized Map<String, Object> read(String path) {
        return documents.get(path);
    }

    /** Replaces (data != null) or deletes (data == null) one document and tells the watches. */
    synchronized void write(String path, Map<String, Object> data) {
        if (data == null) {
            documents.remove(path);
        } else {
            documents.put(path, data);
        }
        for (Watch watch : new ArrayList<Watch>(watches)) {
            watch.onWrite(path);
        }
    }

    /** Sets the given field paths on an existing document; false when there is no document. */
    synchronized boolean update(String path, Map<String, Object> fields) {
        Map<String, Object> current = documents.get(path);
        if (current == null) {
            return false;
        }
        Map<String, Object> next = ClassMapper.copyMap(current);
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            ClassMapper.setField(next, e.getKey(), ClassMapper.serialize(e.getValue(), this));
        }
        write(path, next);
        return true;
    }

    /** Documents whose parent collection is collectionPath, as a path-to-data copy of the map. */
    synchronized Map<String, Map<String, Object>> readCollection(String collectionPath) {
        Map<String, Map<String, Object>> result = new HashMap<String, Map<String, Object>>();
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            if (parentPath(e.getKey()).equals(collectionPath)) {
                result.put(e.getKey(), e.getValue());
            }
        }
        return result;
    }

    /** The store's clock for server timestamps: never repeats, so writes keep their order. */
    synchronized Date serverTime() {
        lastServerTime = Math.max(System.currentTimeMillis(), lastServerTime + 1);
        return new Date(lastServerTime);
    }

    static String parentPath(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    /** Registers the watch and lets it report the current state. */
    synchronized ListenerRegistration addWatch(Watch watch) {
        watches.add(watch);
        watch.onWrite(null);
        return watch;
    }

    synchronized void removeWatch(Watch watch) {
        watches.remove(watch);
    }

    /** Posts a snapshot to the main thread; it is dropped if the registration was removed meanwhile. */
    static <T> void deliver(final Watch watch, final EventListener<T> listener, final T snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (watch.active) {
                    listener.onEvent(snapshot, null);
                }
            }
        });
    }

    /** Removes the registration when the activity stops, as activity-scoped listeners do. */
    static ListenerRegistration scopeToActivity(final Activity activity, final ListenerRegistration registration) {
        final Application application = activity.getApplication();
        final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity stopped) {
                if (stopped == activity) {
                    registration.remove();
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        };
        application.registerActivityLifecycleCallbacks(callbacks);
        return new ListenerRegistration() {
            @Override
            public void remove() {
                registration.remove();
                application.unregisterActivityLifecycleCallbacks(callbacks);
            }
        };
    }

    /** A snapshot listener's registration; onWrite(null) asks for the first snapshot. */
    abstract static class Watch implements ListenerRegistration {
        final FirebaseFirestore firestore;
        volatile boolean active = true;

        Watch(FirebaseFirestore firestore) {
            this.firestore = firestore;
        }

        abstract void onWrite(String path);

        @Override
        public void remove() {
            active = false;
            firestore.removeWatch(this);
        }
    }
}
