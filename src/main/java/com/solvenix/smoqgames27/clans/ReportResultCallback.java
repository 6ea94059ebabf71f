/*
 * Shows a toast for the outcome of a report request. A code of 0 confirms the report, 20 shows the
 * report-limit message, other nonzero codes appear in the unknown-error message, and null shows
 * the network error. The list itself is not changed here.
 */
package com.solvenix.smoqgames27.clans;

import com.smoqgames.smoq27.R;

class ReportResultCallback
        implements ClanDataLoader.ResultCallback {
    final ReportClickListener parent;

    ReportResultCallback(ReportClickListener parent) {
        this.parent = parent;
    }

    public void onResult(Integer errCode) {
        if (errCode != null) {
            if (errCode == 0) {
                this.parent.parent.fragment.getGameActivity().showToast(this.parent.parent.fragment.activity.getString(R.string.msg_reported));
            } else {
                if (errCode == 20) {
                    this.parent.parent.fragment.getGameActivity().showToast(this.parent.parent.fragment.activity.getString(R.string.report_limit_reached));
                } else {
                    this.parent.parent.fragment.getGameActivity().showToast(this.parent.parent.fragment.activity.getString(R.string.clan_unknown_error, errCode));
                }
            }
        } else {
            this.parent.parent.fragment.getGameActivity().showToast(this.parent.parent.fragment.activity.getString(R.string.network_error));
        }
    }
}
