/*
 * Round-check reply, filled from the cloud function's "res" map.
 */
package com.solvenix.smoqgames27.lighting;

import java.util.List;

public class LightingRoundResult {
    public boolean inLightingRound;
    public String roundId;
    public int remaining;
    public List<LightingRoundPack> packs;
    public boolean hasNeverVersion;
}
