/*
 * Penalty game modes, each paired with a fixed integer code from 1 to 5 that getCode returns.
 */
package app.penalties;

public enum PenaltyMode {

    RANDOM_PENALTIES(1),
    CREATE_PENALTIES(2),
    JOIN_PENALTIES(3),
    WORLD_CUP(4),
    WORLD_CUP_LOAD(5),;

    private final int code;

    PenaltyMode(int code) {
        this.code = code;
    }


    public int getCode() {
        return code;
    }
}
