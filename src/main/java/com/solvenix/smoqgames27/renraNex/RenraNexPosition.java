/*
 * Groups short position codes into four roles numbered 0 to 3.
 */
package com.solvenix.smoqgames27.renraNex;

import java.util.Arrays;
import java.util.List;

public enum RenraNexPosition {

    GOALKEEPER(Arrays.asList("GK"), 0),
    DEFENDER(Arrays.asList("CB", "LB", "RB"), 1),
    MIDFIELD(Arrays.asList("CM", "CAM", "CDM", "LM", "RM"), 2),
    STRIKER(Arrays.asList("ST", "RW", "LW"), 3);

    public int id;
    private List<String> positions;

    RenraNexPosition(List<String> positions, int id) {
        this.id = id;
        this.positions = positions;
    }

    /**
     * Matches num against each role's id; any unmatched number, such as 4 or -1, falls back to
     * GOALKEEPER rather than null, so callers always receive a role.
     */
    public static RenraNexPosition getPositionFromNum(int num) {
        for (int i = 0; i < RenraNexPosition.values().length; i++) {
            if (RenraNexPosition.values()[i].id == num) {
                return RenraNexPosition.values()[i];
            }
        }
        return RenraNexPosition.GOALKEEPER;
    }

    public List<String> getPositions() {
        return positions;
    }
}
