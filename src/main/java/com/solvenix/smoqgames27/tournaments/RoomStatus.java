/*
 * A Firestore model with a numeric status under key s and a room under r.
 */
package com.solvenix.smoqgames27.tournaments;

import com.google.firebase.firestore.PropertyName;

public class RoomStatus {
    @PropertyName("s")
    public int status;

    @PropertyName("r")
    public String room;
}
