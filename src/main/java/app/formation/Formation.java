package app.formation;

import java.util.Arrays;
import java.util.List;

/**
 * A formation: its code (for example "4-4-2") and the places of its 11 players, in slot order.
 */
public class Formation {
    private final String code;
    public final FieldPosition[] positions;

    public Formation(String code, FieldPosition[] positions) {
        this.code = code;
        this.positions = positions;
    }

    public String getCode() {
        return code;
    }

    public List<FieldPosition> getPositions() {
        return Arrays.asList(positions);
    }
}
