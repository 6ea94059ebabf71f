// Stand-in for Firebase Firestore (an in-memory, single-process replacement): ListenerRegistration.
package com.google.firebase.firestore;

/** Returned by addSnapshotListener; remove() stops further events. */
public interface ListenerRegistration {
    void remove();
}
