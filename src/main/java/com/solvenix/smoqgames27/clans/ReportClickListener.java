/*
 * Handles a tap on the popup's report button. It hides the blur overlay and sends a report for the
 * long-pressed message; ReportResultCallback turns the result into a toast.
 */
package com.solvenix.smoqgames27.clans;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final MessageLongClickListener parent;

    ReportClickListener(MessageLongClickListener parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        (this.parent.fragment).blurView.setVisibility(View.GONE);

        ClanDataLoader clanDataLoader = new ClanDataLoader((this.parent.fragment).activity);
        clanDataLoader.requestReportClanMsg((this.parent.fragment).membership.clanId, (this.parent.log).messageId, (ClanDataLoader.ResultCallback) new ReportResultCallback(this));
    }
}
