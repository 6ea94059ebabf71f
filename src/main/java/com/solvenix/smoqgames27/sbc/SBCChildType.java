/*
 * Lists the five child kinds: overall, nation, club, league and TOTW.
 */
package com.solvenix.smoqgames27.sbc;

public enum SBCChildType {
        OVERALL, NATION, CLUB, LEAGUE, TOTW
    }
