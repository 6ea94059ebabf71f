/*
 * Describes one node of a skill tree: its grid position, its bonuses, how many times it has been
 * bought against maxLevel, and the nodes that unlock it. getState derives ACTIVE, FINISHED or
 * INACTIVE from upgradeCount and the prerequisites, which callers register through
 * addPrerequisite.
 */
package app.skilltree;

import com.solvenix.smoqgames27.missiontree.NodeState;

import app.renranex.RenraNexBonus;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

    private int tier;
    private int column;
    private int row;
    public int gridX;
    public int gridY;
    public List<RenraNexBonus> bonuses;
    boolean owned = false;
    /**
     * A node has a single level unless this is set higher; BuyClickListener stops buying once
     * upgradeCount reaches it.
     */
    int maxLevel = 1;
    int upgradeCount;
    private List prerequisites = new ArrayList();

    private boolean isUpgraded() {
        return upgradeCount > 0;
    }

    public void addPrerequisite(TreeNode node) {
        this.prerequisites.add(node);
    }

    public TreeNode(int tier, int column, int row) {
        this.tier = tier;
        this.column = column;
        this.row = row;
    }

    public int getTier() {
        return this.tier;
    }

    public NodeState getState() {
        boolean isUpgraded = isUpgraded();
        if (prerequisites.isEmpty()) {
            // A node with no prerequisites is ACTIVE until its first purchase and FINISHED after
            // it.
            return isUpgraded ? NodeState.FINISHED : NodeState.ACTIVE;
        }

        // FINISHED means bought at least once, even below maxLevel; for example, upgradeCount 1 of
        // maxLevel 3 is FINISHED.
        if (isUpgraded) {
            return NodeState.FINISHED;
        }

        // A node becomes available once any of its linked nodes has been bought
        for (TreeNode node : (List<TreeNode>) prerequisites) {
            if (node.isUpgraded()) {
                return NodeState.ACTIVE;
            }
        }

        // Reached only when none of the prerequisites has been bought yet.
        return NodeState.INACTIVE;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }
}
