/*
 * Mutable holder of a day number with win and loss counts.
 */
package com.solvenix.smoqgames27.champions;

public class ChampResponse {
    public int champDay;
    public int wins;
    public int loses;
}
