/*
 * Pairs six bonus kinds with string resources for a name and a short name, plus separate Gk
 * variants. Each kind also has an id num from 1 to 6, used to look it up.
 */
package com.solvenix.smoqgames27.renraNex;

import com.smoqgames.smoq27.R;

public enum RenraNexBonusType {
    PAC_DIV(R.string.pac_desc, R.string.pac, R.string.div_desc, R.string.div, 1),
    SHO_HAN(R.string.sho_desc, R.string.sho, R.string.han_desc, R.string.han, 2),
    PAS_KIC(R.string.pas_desc, R.string.pas, R.string.kic_desc, R.string.kic, 3),
    DRI_REF(R.string.dri_desc, R.string.dri, R.string.ref_desc, R.string.ref, 4),
    DEF_SPE(R.string.def_desc, R.string.def, R.string.spe_desc, R.string.spe, 5),
    PHY_POS(R.string.phy_desc, R.string.phy, R.string.pos_desc, R.string.pos, 6);

    private int num;
    private int nameId;
    private int nameIdGk;
    private int shortNameId;
    private int shortNameIdGk;

    /**
     * Argument order is nameId, shortNameId, nameIdGk, shortNameIdGk, num, so each constant lists
     * its two non-Gk strings first.
     */
    private RenraNexBonusType(int nameId, int shortNameId, int nameIdGk, int shortNameIdGk, int num) {
        this.nameId = nameId;
        this.num = num;
        this.shortNameId = shortNameId;
        this.nameIdGk = nameIdGk;
        this.shortNameIdGk = shortNameIdGk;
    }

    public int getNum() {
        return num;
    }

    public int getNameId() {
        return nameId;
    }

    public int getShortNameIdGk() {
        return shortNameIdGk;
    }

    public int getNameIdGk() {
        return nameIdGk;
    }

    public int getShortNameId() {
        return shortNameId;
    }

    /**
     * Linear search by num; an unknown num such as 0 or 7 falls back to PAC_DIV instead of null.
     */
    public static RenraNexBonusType getRenraNexBonusTypeFromNum(int num) {
        for (RenraNexBonusType renraNexBonusType : values()) {
            if (renraNexBonusType.getNum() == num) {
                return renraNexBonusType;
            }
        }
        return PAC_DIV;
    }
}
