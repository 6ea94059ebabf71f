// Stand-in for Firebase Firestore (an in-memory, single-process replacement): DocumentChange.
package com.google.firebase.firestore;

/** One document added to, changed in or removed from a query's result since the previous snapshot. */
public class DocumentChange {

    public enum Type {
        ADDED,
        MODIFIED,
        REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    /** The new state for ADDED and MODIFIED, the last state for REMOVED. */
    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
