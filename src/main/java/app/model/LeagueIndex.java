/*
 * Indexes leagues by key through IndexedList and also by short name in a second map, where a
 * repeated short name keeps the last league.
 */
package app.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeagueIndex extends IndexedList<League> {
    private Map byShortName = new HashMap();
    public LeagueIndex(List items) {
        super(items);

        for(Object item: items){
            League league = (League) item;
            this.byShortName.put(league.shortName, league);
        }
    }
}
