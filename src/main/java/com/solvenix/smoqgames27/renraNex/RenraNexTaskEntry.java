/*
 * One stored task instance, as RenraNexTaskStore reads and writes it, with its progress count
 * against its total, its xp and points, and an optional part reward.
 */
package com.solvenix.smoqgames27.renraNex;

import app.renranex.PartRegistry;
import app.renranex.RenraNexPart;

public class RenraNexTaskEntry {
    public int index;
    public String objCode;
    public int count;
    public boolean claimed;
    public String guid;
    int total;
    public int xp;
    public int points;

    public Integer partIndex;
    public Integer playerTypeIndex;

    public RenraNexPart getRewardType() {
        // Without a player type index there is no part reward.
        if (playerTypeIndex == null) {
            return null;
        }
        return PartRegistry.getPartByIdAndTypeId(partIndex, playerTypeIndex);
    }
}
