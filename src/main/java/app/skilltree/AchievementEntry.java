package app.skilltree;

import android.util.Pair;

import com.solvenix.smoqgames27.renraNex.RenraNexBonusType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.renranex.RenraNexBonus;

/**
 * The six skill trees of the pro player, one per stat. Every tree has the same shape: 16 nodes on
 * a six-column grid, two roots at the top and four branches going down. A node's id (its tier) is
 * its bit in the server's node mask; each edge makes its first node a prerequisite of its second.
 * Each node adds its amount to the tree's own stat; one tree adds 54 in all, taking a stat from
 * the base 45 to the cap of 99.
 */
public abstract class AchievementEntry {
    // {id, column, row, bonus amount}
    private static final int[][] NODES = {
            {0, 2, 0, 2}, {1, 3, 0, 2},
            {2, 1, 1, 3}, {3, 2, 1, 3}, {4, 3, 1, 3}, {5, 4, 1, 3},
            {6, 1, 2, 3}, {7, 2, 2, 3}, {8, 3, 2, 3}, {9, 4, 2, 3},
            {10, 0, 3, 4}, {11, 2, 3, 4}, {12, 3, 3, 4}, {13, 5, 3, 4},
            {14, 2, 4, 5}, {15, 3, 4, 5},
    };

    // {from, to}
    private static final int[][] EDGES = {
            {0, 2}, {0, 3}, {1, 4}, {1, 5},
            {2, 6}, {3, 7}, {4, 8}, {5, 9},
            {6, 10}, {7, 11}, {8, 12}, {9, 13},
            {11, 14}, {12, 15},
    };

    public static SkillTreeData loadTree(String name) {
        RenraNexBonusType type;
        switch (name) {
            case "PACE":
                type = RenraNexBonusType.PAC_DIV;
                break;
            case "SHOOTING":
                type = RenraNexBonusType.SHO_HAN;
                break;
            case "PASSING":
                type = RenraNexBonusType.PAS_KIC;
                break;
            case "DRIBBLING":
                type = RenraNexBonusType.DRI_REF;
                break;
            case "DEFENDING":
                type = RenraNexBonusType.DEF_SPE;
                break;
            case "PHYSICAL":
                type = RenraNexBonusType.PHY_POS;
                break;
            default:
                throw new IllegalArgumentException("unknown skill tree: " + name);
        }

        List<TreeNode> nodes = new ArrayList<>();
        for (int[] n : NODES) {
            TreeNode node = new TreeNode(n[0], n[1], n[2]);
            node.bonuses = new ArrayList<>(Arrays.asList(new RenraNexBonus(n[3], type)));
            nodes.add(node);
        }

        List<Pair<Integer, Integer>> edges = new ArrayList<>();
        for (int[] e : EDGES) {
            edges.add(new Pair<>(e[0], e[1]));
        }
        return new SkillTreeData(name, nodes, edges);
    }
}
