/*
 * Mutable state of one simulated match between two sides, with each per-side value held as a 1/2
 * pair: name, badge, kit ids, formation, form, squad ids, evolution buffer, new form, record and a
 * ChampProInfo. The result list holds ChampMatchMinute events, which is the input
 * ChampSimulationUtils turns into scores and event timelines. toString labels itself
 * SimulationMatch and prints every field except res1 and res2.
 */
package com.solvenix.smoqgames27.champions;

import java.util.List;

public class ChampSimulationMatch {
    public long startTime;
    public int seed;
    public String formation1;
    public String formation2;
    public String name1;
    public String name2;
    public int badgeId1;
    public int badgeId2;

    public long kitId1;
    public long kitId2;
    public long kitCdId1;
    public long kitCdId2;
    public int form1;
    public int form2;
    public List<Integer> squad1;
    public List<Integer> squad2;

    /**
     * Per-side integer lists, printed with the rest of the state but not read by any code shown
     * here.
     */
    public List<Integer> evolutionBuffer1;
    public List<Integer> evolutionBuffer2;

    public int newForm1;
    public int newForm2;

    /**
     * Record of side 1 (wins, losses, goals scored, difference), matching the fields of
     * ChampOneRank.
     */
    public int wins1;
    public int loses1;
    public int scored1;
    public int diff1;

    public int wins2;
    public int loses2;
    public int scored2;
    public int diff2;

    /**
     * Becomes meaningful together with result, the list of events in the order they were stored.
     */
    public boolean finished;
    public List<ChampMatchMinute> result;
    public ChampProInfo pro1;
    public ChampProInfo pro2;
    /**
     * Boxed Integers that start at 0, unlike the primitive fields, so they can also be set to
     * null; toString leaves them out.
     */
    public Integer res1 = 0;
    public Integer res2 = 0;

    @Override
    public String toString() {
        return "SimulationMatch{" +
                "startTime=" + startTime +
                ", seed=" + seed +
                ", formation1='" + formation1 + '\'' +
                ", formation2='" + formation2 + '\'' +
                ", name1='" + name1 + '\'' +
                ", name2='" + name2 + '\'' +
                ", badgeId1=" + badgeId1 +
                ", badgeId2=" + badgeId2 +
                ", kitId1=" + kitId1 +
                ", kitId2=" + kitId2 +
                ", kitCdId1=" + kitCdId1 +
                ", kitCdId2=" + kitCdId2 +
                ", form1=" + form1 +
                ", form2=" + form2 +
                ", squad1=" + squad1 +
                ", squad2=" + squad2 +
                ", evolutionBuffer1=" + evolutionBuffer1 +
                ", evolutionBuffer2=" + evolutionBuffer2 +
                ", newForm1=" + newForm1 +
                ", newForm2=" + newForm2 +
                ", wins1=" + wins1 +
                ", loses1=" + loses1 +
                ", scored1=" + scored1 +
                ", diff1=" + diff1 +
                ", wins2=" + wins2 +
                ", loses2=" + loses2 +
                ", scored2=" + scored2 +
                ", diff2=" + diff2 +
                ", finished=" + finished +
                ", result=" + result +
                ", pro1=" + pro1 +
                ", pro2=" + pro2 +
                '}';
    }
}
