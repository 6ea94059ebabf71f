/*
 * One reaction entry: lgn1, the member's id and the reaction string.
 */
package com.solvenix.smoqgames27.clans;

public class ReactionOnListData {
    String lgn1;
    String memberId;
    String reaction;
}
