/*
 * Container for an array of per-group camp evolution entries.
 */
package com.solvenix.smoqgames27.evoCamp;

public class CampEvoListData {

    public CampEvoOnListData[] groups;
}
