/*
 * Name-keyed view over a caller-supplied map of CardGroup objects; getGroupMap returns that same
 * map, so edits through it show up here.
 */
package app.model;

import java.util.Map;

public class GroupIndex {
    private Map groupsByName;

    public GroupIndex(Map groups) {
        this.groupsByName = groups;
    }

    public CardGroup getGroup(String name) {
        return (CardGroup) groupsByName.get(name);
    }

    public Map getGroupMap() {
        return groupsByName;
    }
}
