/*
 * Tournament stages, from adding players through three watched steps to finished.
 */
package com.solvenix.smoqgames27.tournaments;

public enum TournamentStatus {
    READY_TO_ADD, WAIT_FOR_PLAYERS, WATCHED1, WATCHED2, WATCHED3, FINISHED
}
