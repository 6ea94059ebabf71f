/*
 * Maps each squad context to the drawable for its empty card shield. Some constants share a
 * drawable, e.g. MY_SQUAD and TOTW both use empty_card.
 */
package com.solvenix.smoqgames27.app;

import com.smoqgames.smoq27.R;

public enum SquadShieldType {
    DRAFT(R.drawable.empty_card_draft), MY_SQUAD(R.drawable.empty_card), SBC(R.drawable.empty_card_sbc),
    TOTW(R.drawable.empty_card), DRAFT_MINIGAME(R.drawable.empty_card_draft), CHAMPIONS(R.drawable.empty_card_champions), TOURNAMENTS(R.drawable.empty_card_tournaments);

    private int shieldResId;

    SquadShieldType(int shieldResId) {
        this.shieldResId = shieldResId;
    }

    public int getShieldResId() {
        return shieldResId;
    }
}
