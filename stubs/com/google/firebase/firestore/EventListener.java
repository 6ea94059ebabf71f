// Stand-in for Firebase Firestore (an in-memory, single-process replacement): EventListener.
package com.google.firebase.firestore;

/** Receives snapshots (or an error) from addSnapshotListener. */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
