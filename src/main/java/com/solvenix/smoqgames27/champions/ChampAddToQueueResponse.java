/*
 * Mutable holder of a key string, a result code, an integer-to-integer map and an integer.
 */
package com.solvenix.smoqgames27.champions;

import java.util.Map;

public class ChampAddToQueueResponse {
    public String responseKey;
    public int res;
    public Map<Integer, Integer> squadMap;
    public int rand;
}
