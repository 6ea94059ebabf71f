/*
 * Lists the seven attributes an evolution bonus can target. Each constant carries outfield and
 * goalkeeper name resources, outfield and goalkeeper short-name resources, and a numeric code from
 * 1 to 7. getEvolutionBonusTypeFromNum maps a code back to its constant. The accessors return the
 * stored resource ids for display code.
 */
package com.solvenix.smoqgames27.evolutions;

import com.smoqgames.smoq27.R;

public enum EvolutionBonusType {
    PAC_DIV(R.string.pac_desc,R.string.pac,R.string.div_desc,R.string.div,1),
    SHO_HAN(R.string.sho_desc,R.string.sho,R.string.han_desc,R.string.han,2),
    PAS_KIC(R.string.pas_desc,R.string.pas,R.string.kic_desc,R.string.kic,3),
    DRI_REF(R.string.dri_desc,R.string.dri,R.string.ref_desc,R.string.ref,4),
    DEF_SPE(R.string.def_desc,R.string.def,R.string.spe_desc,R.string.spe,5),
    PHY_POS(R.string.phy_desc,R.string.phy,R.string.pos_desc,R.string.pos,6),
    OVERALL(R.string.overall,R.string.ovr,R.string.overall,R.string.ovr,7);



    /**
     * Linear scan over all constants. An unknown code such as 0 or 8 does not fail; it returns
     * PAC_DIV.
     */
    public static EvolutionBonusType getEvolutionBonusTypeFromNum(int num) {
        for(EvolutionBonusType evolutionBonusType: EvolutionBonusType.values()) {
            if(evolutionBonusType.getNum()==num) {
                return evolutionBonusType;
            }
        }
        return PAC_DIV;
    }

    private int num;

    private String additionalPos;

    public int getNameId() {
        return nameId;
    }

    public int getNameIdGk() {
        return nameIdGk;
    }

    private int nameId;
    private int shortNameId;
    private int shortNameIdGk;
    private int nameIdGk;

    /**
     * Argument order is nameId, shortNameId, nameIdGk, shortNameIdGk, num. OVERALL passes the same
     * pair twice, so it reads the same for goalkeepers.
     */
    EvolutionBonusType(int nameId, int shortNameId,int nameIdGk, int shortNameIdGk,int num) {
        this.nameId=nameId;
        this.num=num;
        this.shortNameId=shortNameId;
        this.nameIdGk=nameIdGk;
        this.shortNameIdGk=shortNameIdGk;
    }

    EvolutionBonusType(String additionalPos,int nameId) {
        this.additionalPos =additionalPos;
    }

    public int getNum() {
        return num;
    }

    public int getShortNameId() {
        return shortNameId;
    }

    /**
     * Same choice the requirement classes make with a ternary on getShortNameIdGk and
     * getShortNameId.
     */
    public int getShortNameId(boolean isGoalkeeper) {
        if(isGoalkeeper)
            return this.shortNameIdGk;
        else
            return this.shortNameId;
    }

    public int getShortNameIdGk() {
        return shortNameIdGk;
    }
}
