/*
 * Plain data record of one match between two sides. Each per-side field is a pair suffixed 1 and
 * 2: uid, manager id, overall, time, name, squad ids, Elo and form before and after the match, and
 * badge id. The record also holds a shared seed, a formation, a start time and a finished flag.
 */
package com.solvenix.smoqgames27.drareno.model;

import java.util.List;

public class DraftMatch {

    public String uid1;
    public String uid2;
    public long startTime;

    public int managerId1;
    public int managerId2;

    public int seed;

    public int overall1;
    public int overall2;

    public int time1;
    public int time2;

    public String formation;

    public String name1;
    public String name2;

    public List<Integer> squad1;
    public List<Integer> squad2;

    public int eloRating1;
    public int eloRating2;

    public int newEloRating1;
    public int newEloRating2;

    public int form1;
    public int form2;

    public int newForm1;
    public int newForm2;

    public int badgeId1;
    public int badgeId2;

    public boolean finished;

}
