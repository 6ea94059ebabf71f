/*
 * Fixed trading chat messages, each carrying the string resource id of its text, which getResId
 * returns.
 */
package com.solvenix.smoqgames27.trading;

import com.smoqgames.smoq27.R;

public enum MessageType {
    HELLO(R.string.message_hello), DONT_HAVE_THAT(R.string.message_dont_have),
    ONLY_WISHLIST(R.string.message_only_wishlist), THANKS(R.string.message_thanks), HURRY_UP(R.string.message_hurry_up),
    GIVE_MORE(R.string.message_give_me_more_cards), YOU_ARE_ASKING(R.string.message_asking_too_much),
    GIVE_MORE_MONEY(R.string.message_give_more_sc);

    /**
     * Set once by the constructor; each constant points to a different string resource.
     */
    private int resId;

    MessageType(int i) {
        this.resId = i;
    }

    public int getResId() {
        return resId;
    }
}
