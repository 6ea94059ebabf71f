/*
 * Wraps an array of ClansTop3 entries under one field.
 */
package com.solvenix.smoqgames27.champions;

public class ClansPastSeasonsResponse {
    public ClansTop3[] pastSeasonsTop3;
}
