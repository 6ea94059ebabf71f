package com.solvenix.smoqgames27.app;

import app.game.MainActivity;
import app.ui.UserIdStore;
import app.ui2.FullScreenDialogFragment;

/**
 * Redeem-code bookkeeping for one redeem dialog: which codes were used (kept as "used_<code>" in
 * the "ccc" store), where a code is looked up (the local table first, then the server), and what
 * saving a redeemed code grants.
 */
public class CodeUsage {
    private final MainActivity activity;
    private final FullScreenDialogFragment dialog;
    private final UserIdStore store;

    public CodeUsage(MainActivity activity, FullScreenDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
        this.store = activity.getOpenPackComponent().getSeasonTickets().getCccManager();
    }

    public boolean isUsed(String code) {
        return store.isUsed(code);
    }

    /**
     * A code found in the local table answers at once; any other code is checked by the server.
     */
    public void redeem(CodeUsage usage, String code, CodesCloudFunDao.CodeCallback callback) {
        String playerId = activity.getPlayerId();
        CodesUtils.GameCode gameCode = CodesUtils.findCode(usage, code, playerId, playerId);
        if (gameCode != null) {
            callback.onResult(gameCode, false);
        } else {
            CodesCloudFunDao.checkCode(activity, false, code, callback);
        }
    }

    /**
     * Marks the code used and grants its reward, quantity times.
     */
    public void saveCode(CodesUtils.GameCode gameCode, String code) {
        store.markUsed(code);
        if (gameCode.reward != null) {
            for (int i = 0; i < gameCode.quantity; i++) {
                gameCode.reward.grant(activity);
            }
        }
    }

    /**
     * A personal code is used once per prefix.
     */
    public void markUsed(CodesUtils.GameCode gameCode, String prefix) {
        store.markUsed(prefix);
    }
}
