/*
 * One pack entry of a round: the pack key and its allowed openings.
 */
package com.solvenix.smoqgames27.lighting;

public class LightingRoundPack {
    public int count;
    public String pack;
}
