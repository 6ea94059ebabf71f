/*
 * Gallery ranks, each tied to its drawable. They are declared from unranked through D, C, B and A
 * to S, so ordinal() follows that order.
 */
package com.solvenix.smoqgames27.gallery;

import com.smoqgames.smoq27.R;

public enum GalleryRank {
    RANK_UNRANKED(R.drawable.pustak),
    RANK_D(R.drawable.gallery_rank_d),
    RANK_C(R.drawable.gallery_rank_c),
    RANK_B(R.drawable.gallery_rank_b),
    RANK_A(R.drawable.gallery_rank_a),
    RANK_S(R.drawable.gallery_rank_s);

    private int resId;

    GalleryRank(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
