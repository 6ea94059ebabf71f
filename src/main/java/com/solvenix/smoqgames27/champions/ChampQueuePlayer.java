/*
 * Mutable holder of a version number and a list of integer ids.
 */
package com.solvenix.smoqgames27.champions;

import java.util.List;

public class ChampQueuePlayer {
    public int version;
    public List<Integer> squad;
}
