/*
 * Checks a redeem code through the cloud function "checkCode" and reports the result through
 * CodeCallback. checkCode first requires a network connection. checkCodeOnline then sends the
 * code, converts the reply map into a CodeResult and turns an accepted result into a REWARD
 * GameCode that holds a pack, a card or coins. The callback's error flag is true only when there
 * is no network or the call itself fails. A rejected or unusable code gives a null code with error
 * false.
 */
package com.solvenix.smoqgames27.app;

import android.app.Activity;

import app.util.MapConverter;

import java.util.HashMap;
import java.util.Map;

import rewards.CardItem;
import rewards.CardReward;
import rewards.CoinReward;

import app.game.CoinSource;
import app.game.FunctionsClient;
import app.game.MainActivity;

import app.market.MarketController;

public abstract class CodesCloudFunDao {
    public static void checkCode(Activity activity, boolean needsForAll, String code, CodeCallback callback) {
        if(!MarketController.isNetworkAvailable(activity)) {
            callback.onResult(null, true);
            return;
        }
        checkCodeOnline(activity, needsForAll, code, callback);
    }
    public interface CodeCallback {void onResult(CodesUtils.GameCode gameCode, boolean error);}


    public static void checkCodeOnline(Activity activity, boolean needsForAll, String code, CodeCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("code", code);
        data.put("system", 0);
        data.put("version", 141);

        new FunctionsClient()
                .callFunction("checkCode", data)
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        CodeResult codeResult = (CodeResult) MapConverter.convertMap((Map) task.getResult(), CodeResult.class);
                        if(codeResult.res) {

                            // A caller that needs a code valid for all users rejects a result
                            // whose forAll is false, without flagging an error.
                            if(!codeResult.forAll && needsForAll) {
                                callback.onResult(null, false);
                                return;
                            }

                            // The reply fields are checked in the order pack, cardId, coins. The
                            // first non-null one decides the reward and the later ones are
                            // ignored.
                            if(codeResult.pack != null) {
                                // The activity must be a MainActivity. A pack key unknown to its
                                // local data is treated as an invalid code, not as an error.
                                if(((MainActivity)activity).getOpenPackComponent().getDataManager().getByKey(codeResult.pack) == null) {
                                    callback.onResult(null, false);
                                    return;
                                }
                                callback.onResult(new CodesUtils.GameCode(code, CodesUtils.GameCodeKind.REWARD, !codeResult.forAll, new CardItem(codeResult.pack)), false);
                            } else if(codeResult.cardId != null) {
                                // In the same way, a card id missing from the local teams data
                                // rejects the code.
                                if(((MainActivity)activity).getOpenPackComponent().getTeams().getCard(codeResult.cardId) == null) {
                                    callback.onResult(null, false);
                                    return;
                                }
                                callback.onResult(new CodesUtils.GameCode(code, CodesUtils.GameCodeKind.REWARD, !codeResult.forAll, new CardReward(codeResult.cardId)), false);
                            } else if(codeResult.coins != null) {
                                callback.onResult(new CodesUtils.GameCode(code, CodesUtils.GameCodeKind.REWARD, !codeResult.forAll, new CoinReward(codeResult.coins, CoinSource.FROM_CODES)), false);
                            } else {
                                callback.onResult(null, false);
                            }
                        } else {
                            callback.onResult(null, false);
                        }
                    } else {
                        callback.onResult(null, true);
                    }
                });
    }

    /**
     * Reply of the cloud function. res tells whether the code was accepted, and a null pack,
     * cardId or coins means the reply has no reward of that kind.
     */
    public static class CodeResult {
        public boolean res;
        public boolean forAll;
        public String pack;
        public Integer cardId;
        public Integer coins;
    }


}
