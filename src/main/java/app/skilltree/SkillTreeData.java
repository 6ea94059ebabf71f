/*
 * Holds one skill tree's name, its nodes and its lines as stored in SkillInfo; getNodes hands back
 * the stored list typed as TreeNode.
 */
package app.skilltree;

import java.util.List;

public class SkillTreeData {
    private String name;
    private List nodes;
    private List lines;

    public SkillTreeData(String name, List nodes, List lines) {
        this.name = name;
        this.nodes = nodes;
        this.lines = lines;
    }

    public List<TreeNode> getNodes() {
        return nodes;
    }

    public List getLines() {
        return lines;
    }
}
