/*
 * Holds a list of node ids together with a count; only the id list has a getter.
 */
package app.skilltree;

import java.util.List;

public class LineInfo {
    List nodeIds;
    int count;

    public LineInfo(List nodeIds, int count) {
        this.nodeIds = nodeIds;
        this.count = count;
    }

    public List getNodeIds() {
        return nodeIds;
    }
}
