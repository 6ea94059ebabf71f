/*
 * Turns the result of a delete request into a toast. For a message outside the listened window, it
 * also marks the message deleted locally. It reaches the fragment, the entry and the bound
 * position through the DeleteClickListener and MessageLongClickListener chain.
 */
package com.solvenix.smoqgames27.clans;

import android.util.Log;

import com.smoqgames.smoq27.R;

class DeleteResultCallback
        implements ClanDataLoader.ResultCallback {
    final DeleteClickListener parent;

    DeleteResultCallback(DeleteClickListener parent) {
        this.parent = parent;
    }

    public void onResult(Integer errCode) {
        if (errCode != null) {
            // position is the adapter position captured when the row was bound, compared here with
            // the current count. With 70 items, position 10 is below 20, so the entry is marked
            // with the current player's name and the whole list rebinds. Entries in the newest 50
            // are left to the snapshot listener, and the deletedBy check prevents a second mark.
            if (errCode == 0) {
                // messages outside the listened range are not refreshed by the snapshot listener
                if (this.parent.parent.position < this.parent
                        .parent.fragment.adapter.getItemCount() -
                        50 && this.parent.parent.log.deletedBy == null) {
                    Log.i("smok", "delete outside");
                    (this.parent.parent.log).deletedBy = this.parent.parent.fragment.getGameActivity().getPlayerName();
                    (this.parent.parent.fragment.adapter).notifyDataSetChanged();
                }

                this.parent.parent.fragment.getGameActivity().showToast(this.parent.parent.fragment.activity.getString(R.string.msg_deleted));
            } else {
                // Code 20 shows the operation-limit toast, any other nonzero code appears in the
                // unknown-error toast, and null gives the network toast.
                if (errCode == 20)
                    this.parent.parent.fragment.getGameActivity().showToast(this.parent.parent.fragment.activity.getString(R.string.operation_limit_exceeded));
                else {
                    this.parent.parent.fragment.getGameActivity().showToast(this.parent.parent.fragment.activity.getString(R.string.clan_unknown_error, errCode));
                }
            }
        } else {
            this.parent.parent.fragment.getGameActivity().showToast(this.parent.parent.fragment.activity.getString(R.string.network_error));
        }
    }
}
