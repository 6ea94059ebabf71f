// Stand-in for Firebase Firestore (an in-memory, single-process replacement): FirebaseFirestoreException.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

/** The error a failed operation reports. */
public class FirebaseFirestoreException extends FirebaseException {

    /** The error codes this replacement reports. */
    public enum Code {
        NOT_FOUND
    }

    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }
}
