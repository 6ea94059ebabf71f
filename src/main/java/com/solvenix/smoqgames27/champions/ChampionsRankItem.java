/*
 * Pairs a rank with a selected flag; getOpponents marks one row in each list it builds.
 */
package com.solvenix.smoqgames27.champions;

import com.solvenix.smoqgames27.match.ChampionData.RankInfo;

public class ChampionsRankItem {
    public RankInfo rank;
    public boolean selected;

    public ChampionsRankItem(RankInfo rank) {
        this.rank = rank;
    }
}
