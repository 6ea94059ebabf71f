/*
 * Passes the long-pressed message's id to the fragment's onEmojiPicked when the popup's add-emoji
 * button is tapped.
 */
package com.solvenix.smoqgames27.clans;

import android.view.View;

class EmojiAddClickListener implements android.view.View.OnClickListener {
    final MessageLongClickListener parent;

    EmojiAddClickListener(MessageLongClickListener parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        this.parent.fragment.onEmojiPicked(this.parent.log.messageId);
    }
}
