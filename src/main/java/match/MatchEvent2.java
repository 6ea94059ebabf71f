/*
 * Collects every detail event of one match minute; the simulator keeps a group only when it has at
 * least one detail.
 */
package match;

import java.util.ArrayList;
import java.util.List;

public class MatchEvent2 {
    public int minute;
    public List<MatchEvent> details = new ArrayList<>();

    public void addDetails(List events) {
        details.addAll(events);
    }

    public void addDetail(MatchEvent event) {
        details.add(event);
    }

    boolean hasNoDetails() {
        return details.isEmpty();
    }
}
