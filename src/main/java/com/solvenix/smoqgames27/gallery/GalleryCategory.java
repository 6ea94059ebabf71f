/*
 * Lists the gallery categories. Each has a name string plus either a league id or an icon
 * drawable, and each constant sets exactly one of the two.
 */
package com.solvenix.smoqgames27.gallery;

import com.smoqgames.smoq27.R;

public enum GalleryCategory {
    RARITIES(R.string.rarities, null, R.drawable.mini_gold),
    PL_WSL(R.string.pl_wsl, 1, null),
    LA_LIGA(R.string.lalig, 2, null),
    LIGUE1(R.string.ligue1, 5, null),
    SERIEA(R.string.seriea, 3, null),
    LEAGUES(R.string.leagues, null, R.drawable.sbc_league);

    /**
     * Null for RARITIES and LEAGUES, which carry an icon instead.
     */
    private Integer leagueId;
    private int nameResId;
    private Integer resId;



    GalleryCategory(int nameResId, Integer leagueId, Integer resId) {
        this.nameResId = nameResId;
        this.leagueId = leagueId;
        this.resId = resId;
    }

    public Integer getLeagueId() {
        return leagueId;
    }

    public int getNameResId() {
        return nameResId;
    }

    /**
     * Null for the four league categories, which carry a league id instead.
     */
    public Integer getResId() {
        return resId;
    }

}
