/*
 * Mutable description of one squad: ids, formation, buffer, name, badge, kit ids, counters, a
 * match id and a flag.
 */
package com.solvenix.smoqgames27.champions;

import java.util.List;

public class ChampSquadInfo {
    public List<Integer> squad;
    public String formation;
    public List<Integer> evolutionBuffer;
    public String name;
    public int badgeId;
    public long kitId;
    public long kitCdId;
    public int num;
    public int overall;
    public String matchId;
    public boolean withPro;
}
