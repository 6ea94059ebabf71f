/*
 * Holds one reaction string with the uid and lgn1 passed to its constructor.
 */
package com.solvenix.smoqgames27.clans;

public class ClanLogReaction {
    public ClanLogReaction(String reaction, String uid, String lgn1) {
        this.reaction = reaction;
        this.uid = uid;
        this.lgn1 = lgn1;
    }

    String reaction;
    String uid;
    String lgn1;
}
