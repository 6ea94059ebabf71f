/*
 * One clan log entry: who acted, the action number, when, amounts, message text, and a count per
 * reaction key.
 */
package com.solvenix.smoqgames27.clans;

import java.util.Map;

public class ClanLogData {
    public String id;
    public String memberId;
    public int actionNum;
    public long date;
    public int donated;
    public int daysL;
    public String lgn1;
    public String clrLgn;
    public String lgn2;
    public String msg;
    public Map<String, Integer> reactions;
}
