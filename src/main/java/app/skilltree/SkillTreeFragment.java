/*
 * Shows one skill tree page and runs the purchase flow for its nodes. init must be called with the
 * host, the tree's SkillInfo and the tree id before the view is set up. setupTree then builds a
 * TreeLayout from the host's saved node counts and opens a NodeDialogFactory dialog on each node
 * tap. buySkill sends the purchase through the host; on success it raises the node's upgradeCount,
 * saves it through MissionProgressDao and refreshes the node states, the points label and the
 * player stats.
 */
package app.skilltree;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Map;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;
import com.solvenix.smoqgames27.renraNex.RenraNexCard;
import com.smoqgames.smoq27.R;

public class SkillTreeFragment extends BaseFragment {

    TreeLayout treeView;
    int treeId;
    SkillTreeHost host;
    SkillInfo skillInfo;

    public void init(SkillTreeHost host, SkillInfo skillInfo, int treeId) {
        this.host = host;
        this.skillInfo = skillInfo;
        this.treeId = treeId;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_missions, container, false);
    }

    @Override
    protected void setUpContent() {
        runOnRootLayout(this::setupTree);
    }

    private void setupTree() {
        ViewGroup nodesLayout = (ViewGroup) rootView.findViewById(R.id.tree_container);
        ViewGroup linesLayout = (ViewGroup) rootView.findViewById(R.id.lines_container);

        this.treeView = new TreeLayout(activity, nodesLayout, linesLayout, this.skillInfo, host.getNodeCounts(this.treeId), host.isGoalkeeper());
        // States depend on the counts just loaded, so they are computed before any tap can open a
        // dialog.
        this.treeView.refreshStates();

        this.treeView.setOnNodeClickListener(new TreeLayout.NodeClickListener() {
            @Override
            public void onNodeClick(TreeNode node) {
                openNodeDialog(node, host.isGoalkeeper());
            }
        });
    }

    private void openNodeDialog(TreeNode node, boolean goalkeeper) {
        showOverlay(new NodeDialogFactory(this, node, goalkeeper));
    }

    final void buySkill(TreeNode node, FullScreenDialogFragment dialog, ViewGroup group) {
        // The node's tier is sent as the node id, which matches the node_id that the DAO stores.
        host.buy(this.treeId, node.getTier(), new SkillTreeHostImpl.BuyCallback() {

            @Override
            public void onResult(Integer result, int skillPoints) {
                // The dialog and progress are cleared for every result, including a failed
                // request.
                dialog.hideMainSheet();
                UiHelper.hideProgress(group);

                // null: request failed, 1: already owned, 2: not enough skill points
                if (result == null) {
                    ((MainActivity) activity).showToast(activity.getString(R.string.network_error));
                } else if (result == 1) {
                    ((MainActivity) activity).showToast(activity.getString(R.string.skill_already_have));
                    // The label takes the server's point count; on a null result it is left
                    // unchanged.
                    host.onSkillRejected(skillPoints);
                } else if (result == 2) {
                    ((MainActivity) activity).showToast(activity.getString(R.string.not_enough_skill_points));
                    host.onSkillRejected(skillPoints);
                } else {
                    ((MainActivity) activity).showToast(activity.getString(R.string.skill_bought_sucessfully));
                    // The count changes locally only after the server accepts the purchase.
                    node.upgradeCount++;
                    // The first purchase has no stored row, so it inserts one; later levels update
                    // that row, so going from 1 to 2 writes node_cnt 2 over it.
                    if (node.upgradeCount > 1) {
                        new MissionProgressDao(activity).updateCount(treeId, node.getTier(), node.upgradeCount);
                    } else {
                        new MissionProgressDao(activity).insertEntry(treeId, node.getTier(), node.upgradeCount);
                    }
                    // Redraws the states so the bought node turns FINISHED and the nodes linked to
                    // it can become ACTIVE.
                    treeView.refreshStates();
                    host.onSkillRejected(skillPoints);
                    host.refresh();
                }
            }
        });
    }

    /**
     * Services a tree page needs from its container; SkillTreeHostImpl implements them.
     */
    public interface SkillTreeHost {
        void onSkillRejected(int skillPoints);

        void buy(int tree, int node, SkillTreeHostImpl.BuyCallback callback);

        int getSkillPoints();

        Map getNodeCounts(int treeId);

        boolean isGoalkeeper();

        RenraNexCard getPlayer();

        void refresh();
    }

}
