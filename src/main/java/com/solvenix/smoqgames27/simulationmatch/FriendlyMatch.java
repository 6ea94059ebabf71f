/*
 * Carries two sides' data as public field pairs suffixed 1 and 2, with one shared seed; the squads
 * travel as Firestore Blob byte payloads.
 */
package com.solvenix.smoqgames27.simulationmatch;

public class FriendlyMatch {

    public int badge1;
    public int badge2;
    public String nam1;
    public String nam2;
    public String parts1;
    public String parts2;
    public String parts21;
    public String parts22;
    public int sho1;
    public int sho2;
    public int ovr1;
    public int ovr2;
    public String infos1;
    public String infos2;
    public int seed;
    public String colors1;
    public String colors2;
    public long kitCd1;
    public long kitCd2;
    public long kit1;
    public long kit2;
    public com.google.firebase.firestore.Blob squad1;
    public com.google.firebase.firestore.Blob squad2;
}
