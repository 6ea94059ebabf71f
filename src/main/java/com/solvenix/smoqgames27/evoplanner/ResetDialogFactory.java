/*
 * Supplies the content of the reset confirmation overlay: a decision dialog whose prompt and yes
 * and cancel labels are read from the game activity's strings.
 */
package com.solvenix.smoqgames27.evoplanner;

import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;

import app.ui2.DecisionDialogs;
import app.ui2.FullScreenDialogFragment;

class ResetDialogFactory implements FullScreenDialogFragment.ContentFactory {
    final ResetClickListener listener;

    ResetDialogFactory(ResetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createContent( ViewGroup parent, final FullScreenDialogFragment dialog) {
        return DecisionDialogs.createDecisionDialogWithButtons(listener.fragment.getGameActivity(), dialog, parent, listener.fragment.getGameActivity().getString(R.string.reset_evo), listener.fragment.getGameActivity().getString(R.string.yes), listener.fragment.getGameActivity().getString(R.string.cancel), false, new Runnable() {
            @Override
            public void run() {
                // With no card, the following redraw shows the empty placeholder.
                listener.fragment.host.clearCard();
                // A new empty list replaces the chain instead of the old list being cleared, so
                // the old list object keeps its ids.
                listener.fragment.host.setEvolutionIds(new ArrayList());
                listener.fragment.refresh();
                // Both answers end with dialog.hideMainSheet(). Yes first clears the planner and
                // redraws it.
                dialog.hideMainSheet();
            }
        }, new Runnable() {
            @Override
            public void run() {
                dialog.hideMainSheet();
            }
        });

    }
}
