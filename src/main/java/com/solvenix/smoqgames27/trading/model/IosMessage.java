/*
 * A message holding a list of integers m; Firestore fills a null timestamp on write.
 */
package com.solvenix.smoqgames27.trading.model;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;
import java.util.List;

public class IosMessage {
    @ServerTimestamp
    public Date timestamp;
    public List<Integer> m;
}
