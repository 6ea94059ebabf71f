/*
 * Rarity tiers, each with an ordinal, an odds weight, a gradient drawable and a hex color string.
 * In declaration order the ordinal climbs from 0 to 950 and the odds never fall, from 2 for the
 * first two tiers to 400 for RARITY_CONSUMER. Adjacent tiers often share a drawable and color,
 * such as RARITY_COVERT and RARITY_EXTRAORDINARY.
 */
package com.solvenix.smoqgames27.drop;

import com.smoqgames.smoq27.R;

public enum Rarity {

    RARITY_SPECIAL_ITEM(0, 2, R.drawable.cs_covert, "#853636"),
    RARITY_RARE(10, 2, R.drawable.cs_covert, "#907c11"),

    RARITY_COVERT(20, 5, R.drawable.cs_covert, "#EB4B4B"),
    RARITY_EXTRAORDINARY(21, 5, R.drawable.cs_covert, "#EB4B4B"),

    RARITY_CONTRABAND(22, 5, R.drawable.cs_milspec, "#E4AE33"),

    RARITY_CLASSIFIED(35, 15, R.drawable.cs_classified, "#D32CE6"),
    RARITY_EXOTIC(36, 15, R.drawable.cs_classified, "#D32CE6"),

    RARITY_RESTRICTED(162, 50, R.drawable.cs_restricted, "#8847FF"),
    RARITY_REMARKABLE(163, 50, R.drawable.cs_restricted, "#8847FF"),

    RARITY_MIL_SPEC(773, 120, R.drawable.cs_milspec, "#4B69FF"),
    RARITY_HIGH_GRADE(774, 200, R.drawable.cs_milspec, "#4B69FF"),

    RARITY_INDUSTRIAL(900, 300, R.drawable.cs_milspec, "#5e98d9"),
    RARITY_CONSUMER(950, 400, R.drawable.cs_milspec, "#b0c3d9");


    /**
     * Integer weight per tier, from 2 up to 400.
     */
    private int odds;
    private int gradientResIdForDraw;
    /**
     * Gapped ordinal, e.g. 20, 21, 22 then 35; it rises with each later tier.
     */
    private int rarityOrd;
    private int nameResId;
    private String color;

    Rarity(int rarityOrd,int odds, int gradientResIdForDraw, String color) {
        this.odds = odds;
        this.rarityOrd = rarityOrd;
        this.gradientResIdForDraw = gradientResIdForDraw;
        this.nameResId = nameResId;
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public int getGradientResIdForDraw() {
        return gradientResIdForDraw;
    }

    /**
     * Returns the int weight widened to double.
     */
    public double getOdds() {
        return odds;
    }

    public int getRarityOrd() {
        return rarityOrd;
    }
}
