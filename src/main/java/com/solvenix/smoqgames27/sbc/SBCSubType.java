/*
 * Sub-type labels; each constant carries the string resource id that getResId returns for display.
 */
package com.solvenix.smoqgames27.sbc;

import com.smoqgames.smoq27.R;

public enum SBCSubType {
    PLAYERS(R.string.subtype_players), OTHERS(R.string.menu_sbc),
    EVENT(R.string.event),
    POTM(R.string.potm);
    private int resId;

    SBCSubType(int i) {
        this.resId = i;
    }

    public int getResId() {
        return resId;
    }
}
