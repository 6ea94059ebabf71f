/*
 * Two emoticons, each tied to the drawable resource id that getResId returns.
 */
package com.solvenix.smoqgames27.trading;

import com.smoqgames.smoq27.R;

public enum Emoticon {
    HAPPY(R.drawable.emoji_ok), SAD(R.drawable.emoji_no);

    private int resId;

    Emoticon(int i) {
        this.resId = i;
    }

    public int getResId() {
        return resId;
    }
}
