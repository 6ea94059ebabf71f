/*
 * Handles the result of a forced reload from the refresh button, and ignores it once the fragment
 * is inactive. Success shows the list and rebinds it through showClans. Every failure hides the
 * list and shows the message twice, in the status text and as a toast: null is a network error, 20
 * is the operation limit, and any other code goes through clan_unknown_error.
 */
package com.solvenix.smoqgames27.clans;

import android.view.View;

import app.game.MainActivity;

import com.smoqgames.smoq27.R;

import java.util.List;

class RefreshCallback implements ClanListPresenter.ClanListCallback {

    final RefreshClickListener listener;

    RefreshCallback(RefreshClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClansLoaded(Integer errorCode, List clans) {
        if (!listener.fragment.isActive()) {
            return;
        }
        // Both are restored before the code is checked, so another refresh is possible after any
        // outcome.
        listener.group.setVisibility(View.VISIBLE);
        listener.progress.setVisibility(View.GONE);
        if (errorCode == null) {
            listener.fragment.clanList.setVisibility(View.GONE);
            listener.statusText.setVisibility(View.VISIBLE);
            listener.statusText.setText(listener.fragment.activity.getString(R.string.network_error));
            ((MainActivity) listener.fragment.activity).showToast(listener.fragment.activity.getString(R.string.network_error));
        } else if (errorCode == 0) {
            listener.fragment.clanList.setVisibility(View.VISIBLE);
            listener.statusText.setVisibility(View.GONE);
            listener.fragment.showClans(clans);

        } else if (errorCode == 20){
            listener.fragment.clanList.setVisibility(View.GONE);
            listener.statusText.setVisibility(View.VISIBLE);
            listener.statusText.setText(listener.fragment.activity.getString(R.string.operation_limit_exceeded));
            ((MainActivity) listener.fragment.activity).showToast(listener.fragment.activity.getString(R.string.operation_limit_exceeded));
        } else {
            listener.fragment.clanList.setVisibility(View.GONE);
            listener.statusText.setVisibility(View.VISIBLE);
            listener.statusText.setText(listener.fragment.activity.getString(R.string.clan_unknown_error, errorCode));
            ((MainActivity) listener.fragment.activity).showToast(listener.fragment.activity.getString(R.string.clan_unknown_error, errorCode));
        }
    }

}
