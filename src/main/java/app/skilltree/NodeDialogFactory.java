/*
 * Builds the content view for the full-screen dialog shown when a tree node is tapped. It fills in
 * the node's picture through TreeLayout.bindNodeView, a title from the first bonus's type and the
 * descriptions of all bonuses. It then wires the buttons: BuyClickListener goes on the buy button
 * for ACTIVE nodes only, and CloseClickListener goes on the cancel button in every state. Both
 * listeners read the fragment and node back from this factory.
 */
package app.skilltree;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvenix.smoqgames27.missiontree.NodeState;
import com.solvenix.smoqgames27.renraNex.RenraNexBonusType;
import com.smoqgames.smoq27.R;

import app.renranex.RenraNexBonus;
import app.ui2.FullScreenDialogFragment;

class NodeDialogFactory implements FullScreenDialogFragment.ContentFactory {
    final SkillTreeFragment fragment;
    final TreeNode node;
    final boolean goalkeeper;

    NodeDialogFactory(SkillTreeFragment skillTreeFragment, TreeNode node, boolean goalkeeper) {
        this.fragment = skillTreeFragment;
        this.node = node;
        this.goalkeeper = goalkeeper;
    }

    @Override
    public View createContent(ViewGroup container, FullScreenDialogFragment optionDialog) {
        LayoutInflater inflater = this.fragment.getGameActivity().getLayoutInflater();

        ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.dialog_skill_tree, container, false);
        TextView okButtonText = dialogView.findViewById(R.id.ok_button_text);
        dialogView.findViewById(R.id.ok_button_icon).setVisibility(View.GONE);
        okButtonText.setText(this.fragment.getGameActivity().getString(R.string.buy));
        TreeLayout.bindNodeView(dialogView.findViewById(R.id.node_container), this.node, this.goalkeeper);
        TextView itemName = (TextView) dialogView.findViewById(R.id.name);

        String treeInfo = "";
        // The title comes only from the first bonus, so bonuses must hold at least one entry or
        // get(0) throws; a null type leaves the title empty.
        if (((RenraNexBonus) this.node.bonuses.get(0)).type != null) {
            RenraNexBonusType giftType = ((RenraNexBonus) this.node.bonuses.get(0)).type;
            treeInfo = this.fragment.getGameActivity().getString(this.goalkeeper ? giftType.getNameIdGk() : giftType.getNameId());
            if (this.node.maxLevel > 1) {
                // Shows the level about to be bought, with no space before the number:
                // upgradeCount 0 gives "Name level1" and upgradeCount 1 gives "Name level2".
                treeInfo = treeInfo + " level" + (this.node.upgradeCount + 1);
            }
        }
        // Locked nodes get the upper-cased locked string in parentheses after the title.
        itemName.setText(this.node.getState() == NodeState.INACTIVE ? treeInfo + " (" + this.fragment.getGameActivity().getString(R.string.locked).toUpperCase() + ")" : treeInfo);

        TextView itemBonus = (TextView) dialogView.findViewById(R.id.bonus_text);
        String str = "";
        for (int i = 0; i < this.node.bonuses.size(); i++) {
            // Descriptions use the host player's goalkeeper flag rather than the goalkeeper field,
            // and they are joined by single spaces with none at the end.
            str = str + ((RenraNexBonus) this.node.bonuses.get(i)).describe(this.fragment.getGameActivity(), this.fragment.host.getPlayer().isGoalkeeper());
            if (i < this.node.bonuses.size() - 1) {
                str = str + " ";
            }
        }
        itemBonus.setText(str);

        ViewGroup okButton = dialogView.findViewById(R.id.ok_button);
        // Locked and finished nodes show no buy button, so a purchase can start only from an
        // ACTIVE node.
        if (this.node.getState() == NodeState.INACTIVE || this.node.getState() == NodeState.FINISHED) {
            okButton.setVisibility(View.GONE);
        } else {
            okButton.setOnClickListener(new BuyClickListener(this, okButton, optionDialog));
        }

        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        if (this.node.getState() == NodeState.INACTIVE || this.node.getState() == NodeState.FINISHED) {
            // With nothing to buy, the only remaining button reads OK instead of Cancel.
            cancelButton.setText(this.fragment.getGameActivity().getString(R.string.ok));
        } else {
            cancelButton.setText(this.fragment.getGameActivity().getString(R.string.cancel));
        }
        cancelButton.setOnClickListener(new CloseClickListener(this, optionDialog));
        return dialogView;
    }
}
