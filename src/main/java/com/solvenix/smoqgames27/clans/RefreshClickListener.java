/*
 * Starts a forced clan reload from the refresh button, bypassing the host's cached list.
 */
package com.solvenix.smoqgames27.clans;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.UiHelper;

class RefreshClickListener implements View.OnClickListener {

    final FindClanFragment fragment;
    final ViewGroup group;
    final TextView statusText;
    final ImageView progress;

    RefreshClickListener(FindClanFragment fragment, ViewGroup group, TextView statusText, ImageView progress) {
        this.fragment = fragment;
        this.group = group;
        this.statusText = statusText;
        this.progress = progress;
    }

    @Override
    public void onClick(View v) {
        // The button, list and status text are hidden and the spinner animated until
        // RefreshCallback restores them; hiding the button keeps it from being pressed again in
        // the meantime.
        group.setVisibility(View.GONE);
        fragment.clanList.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        UiHelper.startAnimation(progress);

        fragment.clanActions.loadClans(true, new RefreshCallback(this));
    }

}
