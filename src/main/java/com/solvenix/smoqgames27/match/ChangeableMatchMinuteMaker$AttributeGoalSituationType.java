/*
 * Lists eight attributes, each bound to an Android string resource id kept in resId for looking up
 * its display label.
 */
package com.solvenix.smoqgames27.match;

import com.smoqgames.smoq27.R;

public enum ChangeableMatchMinuteMaker$AttributeGoalSituationType {
    PAC(R.string.pac), SHO(R.string.sho), PAS(R.string.pas), DRI(R.string.dri), DEF(R.string.def), PHY(R.string.phy), RATING(R.string.rating), STAMINA(R.string.stamina);

    int resId;

    private ChangeableMatchMinuteMaker$AttributeGoalSituationType(int resId) {
        this.resId = resId;
    }

}
