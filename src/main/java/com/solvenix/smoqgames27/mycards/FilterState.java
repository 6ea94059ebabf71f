/*
 * Two-value enum marking a filter as EMPTY or CHOSEN.
 */
package com.solvenix.smoqgames27.mycards;

public enum FilterState {
    EMPTY, CHOSEN
}
