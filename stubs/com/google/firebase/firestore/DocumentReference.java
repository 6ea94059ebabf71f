// Stand-in for Firebase Firestore (an in-memory, single-process replacement): DocumentReference.
package com.google.firebase.firestore;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/** A document by path. Writes finish at once; their Tasks are returned already completed. */
public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** A subcollection of this document. */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /** Replaces the document with data: a Map, or an object written by its public fields and getters. */
    public Task<Void> set(Object data) {
        firestore.write(path, ClassMapper.serializeDocument(data, firestore));
        return Tasks.forResult(null);
    }

    /** Sets the given fields (dotted paths reach into nested maps); fails with NOT_FOUND when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        if (!firestore.update(path, data)) {
            return Tasks.forException(new FirebaseFirestoreException(
                    "No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
        }
        return Tasks.forResult(null);
    }

    /** Deletes the document (its subcollections stay). */
    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(firestore, path, firestore.read(path)));
    }

    /** Gets the current state at once and then every change, on the main thread. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.addWatch(new DocumentWatch(listener));
    }

    /** As addSnapshotListener(listener), removed when the activity stops. */
    public ListenerRegistration addSnapshotListener(Activity activity, EventListener<DocumentSnapshot> listener) {
        return FirebaseFirestore.scopeToActivity(activity, addSnapshotListener(listener));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && path.equals(((DocumentReference) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    private final class DocumentWatch extends FirebaseFirestore.Watch {
        private final EventListener<DocumentSnapshot> listener;
        private boolean delivered;
        private Map<String, Object> last;

        DocumentWatch(EventListener<DocumentSnapshot> listener) {
            super(DocumentReference.this.firestore);
            this.listener = listener;
        }

        @Override
        void onWrite(String writtenPath) {
            if (writtenPath != null && !writtenPath.equals(path)) {
                return;
            }
            Map<String, Object> current = firestore.read(path);
            if (delivered && (current == null ? last == null : current.equals(last))) {
                return;
            }
            delivered = true;
            last = current;
            FirebaseFirestore.deliver(this, listener, new DocumentSnapshot(firestore, path, current));
        }
    }
}
