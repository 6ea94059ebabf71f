/*
 * Mutable holder for one sale entry: guid, item id, price, buyer uid.
 */
package com.solvenix.smoqgames27.market.model;

public class MySaleItem {
    public String itemGuid;
    public int itemId;
    public int price;
    public String buyerUid;
}
