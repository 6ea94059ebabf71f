/*
 * A hello message with name, badge and wishlist; Firestore sets a null timestamp to the server
 * time on write.
 */
package com.solvenix.smoqgames27.trading.model;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;
import java.util.List;

public class HelloMessage {
    public String name;
    @ServerTimestamp
    public Date timestamp;
    public int badgeId;
    public List<Long> wishlist;
}
