/*
 * Pairs a skill's lowercase name with the tree data loaded for it; only the tree has a getter.
 */
package app.skilltree;

public class SkillInfo {
    String name;
    SkillTreeData tree;

    public SkillInfo(String name, SkillTreeData tree) {
        this.name = name;
        this.tree = tree;
    }

    public SkillTreeData getTree() {
        return tree;
    }
}
