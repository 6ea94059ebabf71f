/*
 * A Firestore document model for a player queued in a tournament. Each public field is stored
 * under the short key in its PropertyName, so renaming a Java field keeps the stored key.
 */
package com.solvenix.smoqgames27.tournaments;

import com.google.firebase.firestore.PropertyName;

import java.util.List;

public class QueuePlayer {
    @PropertyName("p")
    public List<Integer> players;

    @PropertyName("k")
    public long kitId;

    @PropertyName("k2")
    public long kitCdId;

    @PropertyName("u")
    public String uid;

    @PropertyName("n")
    public String teamName;

    @PropertyName("f")
    public String formation;

    @PropertyName("t")
    public int tournamentNum;

    @PropertyName("c")
    public int flag;

    //pro
    @PropertyName("pc")
    public String proColors;
    @PropertyName("pi")
    public String proInfos;
    @PropertyName("pp1")
    public String proParts1;
    @PropertyName("pp2")
    public String proParts2;
    @PropertyName("ps")
    public int proSho;
    @PropertyName("pn")
    public int proNationId;

    /**
     * A boxed Integer, so a missing key reads back as null rather than 0 as with the int fields.
     */
    @PropertyName("po")
    public Integer proOverall;

    @PropertyName("ev")
    public List<Integer> evolutionBuffer;

    @PropertyName("seed")
    public int seed;
}
