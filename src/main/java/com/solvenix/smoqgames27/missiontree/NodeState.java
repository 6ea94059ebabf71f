/*
 * Lists three node states: finished, active and inactive.
 */
package com.solvenix.smoqgames27.missiontree;

public enum NodeState {
    FINISHED, ACTIVE, INACTIVE
}
