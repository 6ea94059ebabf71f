/*
 * Plain holder pairing an int res field with a price.
 */
package com.solvenix.smoqgames27.market.model;

public class FinalizeSellResult {
    public int res, price;
}
