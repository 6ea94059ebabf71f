/*
 * Holds an invitation's key, user id, name, badge, flag and version, a server-set timestamp and a
 * locally attached document reference; equality depends only on responseKey.
 */
package com.solvenix.smoqgames27.simulationmatch;

import com.google.firebase.firestore.ServerTimestamp;
import com.google.firebase.firestore.DocumentReference;

import java.util.Date;

public class FriendlyInvitation {

    public String responseKey;
    public String uid;
    public String name;
    public int badgeId;
    public boolean withPro;
    public int version;
    private DocumentReference reference;
    /**
     * Firestore fills this with the server time when the object is written while the field is
     * null.
     */
    @ServerTimestamp
    public Date timestamp;


    public DocumentReference getReference() {
        return reference;
    }

    public void setReference(DocumentReference reference) {
        this.reference = reference;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FriendlyInvitation that = (FriendlyInvitation) o;

        // Two distinct invitations with a null responseKey are never equal, and hashCode gives
        // both 0, which stays consistent with that.
        return responseKey != null && responseKey.equals(that.responseKey);
    }

    @Override
    public int hashCode() {
        return responseKey != null ? responseKey.hashCode() : 0;
    }
}
