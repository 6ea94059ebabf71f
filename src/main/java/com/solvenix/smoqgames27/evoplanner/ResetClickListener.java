/*
 * Opens the reset confirmation overlay, built by ResetDialogFactory, from the planner fragment it
 * was given.
 */
package com.solvenix.smoqgames27.evoplanner;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final EvoPlannerFragment fragment;

    ResetClickListener(EvoPlannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showOverlay(new ResetDialogFactory(this));
    }
}
