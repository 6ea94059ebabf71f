/*
 * Handles the claim button in an objective's reward dialog. If the objective is not yet completed,
 * it closes the dialog and asks the detail presenter to claim the reward. It then refreshes the
 * fragment's objective list so the rows rebind.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import app.ui2.FullScreenDialogFragment;
import app.game.OneShotClickListener;

class ClaimClickListener extends OneShotClickListener {
    final FullScreenDialogFragment dialog;
    final RewardDialogFactory factory;

    ClaimClickListener(
            RewardDialogFactory factory,
            FullScreenDialogFragment dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        // A completed objective counts as already claimed, so this click does nothing.
        if (this.factory.objective.isCompleted())
            return;

        dialog.dismiss();
        factory.fragment.presenter.claimReward(this.factory.objective);
        ((RecyclerView) factory.fragment.getView().findViewById(R.id.list)).getAdapter().notifyDataSetChanged();
    }
}
