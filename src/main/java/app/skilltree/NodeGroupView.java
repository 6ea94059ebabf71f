/*
 * Holds a view with its level, plus two maps from tier to LineInfo, one for lines and one for
 * nodes. Putting a second entry under the same tier replaces the first. getLines returns the map's
 * live values collection, so later putLine calls show through it.
 */
package app.skilltree;

import android.view.View;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class NodeGroupView {

    private View view;
    private int level;
    private Map lines;
    private Map nodes;

    public NodeGroupView(View view, int level) {
        this.lines = new HashMap<>();
        this.nodes = new HashMap<>();
        this.view = view;
        this.level = level;
    }

    public Collection getLines() {
        return lines.values();
    }

    public View getView() {
        return view;
    }

    public void putLine(int tier, LineInfo lineInfo) {
        this.lines.put(tier, lineInfo);
    }

    public void putNode(int tier, LineInfo lineInfo) {
        this.nodes.put(tier, lineInfo);
    }

    public int getLevel() {
        return level;
    }
}
