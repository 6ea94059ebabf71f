/*
 * Enumerates eight grid states, from EMPTY through the filter categories to SORT.
 */
package com.solvenix.smoqgames27.mycards;

public enum FilterGridState {
    EMPTY, POSITIONS, CARDS, OVERALLS, NATIONS, LEAGUES, CLUBS, SORT
}
