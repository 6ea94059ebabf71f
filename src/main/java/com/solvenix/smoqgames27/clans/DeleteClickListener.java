/*
 * Handles a tap on the popup's delete button. It hides the blur overlay and asks ClanDataLoader to
 * clear the long-pressed message. DeleteResultCallback then reports the outcome, reaching the
 * fragment and the entry through this listener's parent.
 */
package com.solvenix.smoqgames27.clans;

import android.view.View;

class DeleteClickListener implements android.view.View.OnClickListener {
    final MessageLongClickListener parent;

    DeleteClickListener(MessageLongClickListener parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        (this.parent.fragment).blurView.setVisibility(8);

        (new ClanDataLoader((this.parent.fragment).activity)).requestClearClanMsg(
                (this.parent.fragment).membership.clanId,
                (this.parent.log).messageId,
                new DeleteResultCallback(this)
        );
    }
}
