/*
 * Ties each sort key to two string resources, a label read by getResId and a description read by
 * getDescResId. The constructor takes them in that order.
 */
package com.solvenix.smoqgames27.mycards;

import com.smoqgames.smoq27.R;

public enum GridSortType {
    OVR(R.string.ovr, R.string.overall),
    PAC(R.string.pac, R.string.pac_desc),
    PHY(R.string.phy, R.string.phy_desc),
    PAS(R.string.pas, R.string.pas_desc),
    SHO(R.string.sho, R.string.sho_desc),
    DEF(R.string.def, R.string.def_desc),
    DRI(R.string.dri, R.string.dri_desc);

    private final int resId;
    private final int descResId;

    GridSortType(int textResource, int descResource) {
        this.resId = textResource;
        this.descResId = descResource;
    }

    public int getResId() {
        return resId;
    }

    public int getDescResId() {
        return descResId;
    }
}
