/*
 * Handles the buy button in a skill node dialog. It checks the node's state and the host's skill
 * points. It then either starts a purchase through the fragment's buySkill, which later closes the
 * dialog and hides the progress, or closes the dialog with a not-enough-skill-points toast.
 */
package app.skilltree;

import android.view.View;
import android.view.ViewGroup;

import com.solvenix.smoqgames27.missiontree.NodeState;
import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

class BuyClickListener implements View.OnClickListener {
    final NodeDialogFactory factory;
    final ViewGroup group;
    final FullScreenDialogFragment dialog;

     BuyClickListener(NodeDialogFactory nodeDialogFactory, ViewGroup group, FullScreenDialogFragment dialog) {
        this.factory = nodeDialogFactory;
        this.group = group;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A node counts as FINISHED after its first purchase, so a finished node stays buyable
        // until upgradeCount reaches maxLevel; for example, maxLevel 3 with upgradeCount 1 passes
        // this check.
        if (this.factory.node.getState() == NodeState.FINISHED && this.factory.node.upgradeCount >= this.factory.node.maxLevel) {
            return;
        }
        if (this.factory.fragment.host.getSkillPoints() > 0) {
            // Only ACTIVE nodes and FINISHED nodes below maxLevel get past this block; INACTIVE
            // nodes return here.
            if (this.factory.node.getState() != NodeState.ACTIVE) {
                NodeState state = this.factory.node.getState();
                NodeState nodeState = NodeState.FINISHED;
                if (state != nodeState) {
                    return;
                }
                if (this.factory.node.upgradeCount >= this.factory.node.maxLevel) {
                    return;
                }
            }
            UiHelper.showProgressOutside(this.group);
            this.factory.fragment.buySkill(this.factory.node, this.dialog, this.group);
            return;
        }
        UiHelper.showProgressOutside(this.group);
        this.dialog.hideMainSheet();
        ((MainActivity) this.factory.fragment.getGameActivity()).showToast(this.factory.fragment.getGameActivity().getString(R.string.not_enough_skill_points));
    }
}
