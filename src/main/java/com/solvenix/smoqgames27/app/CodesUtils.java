/*
 * Resolves typed-in codes to GameCode entries from two built-in tables. findCode first looks in
 * the fixed table of special codes. When lastUserId is non-null, it then treats the text before
 * the first "X" as a prefix into the reward table. It accepts the code only if the code equals
 * that prefix plus five characters of a hash of the prefix and the user id. A prefix is marked
 * used through CodeUsage on success and refused after that. Both tables are built as new maps on
 * every call.
 */
package com.solvenix.smoqgames27.app;

import util.HashUtil;

import java.util.HashMap;
import java.util.Map;

import rewards.CardItem;
import rewards.CoinReward;
import rewards.Reward;

import app.game.CoinSource;

import app.packs2.PackType;

public abstract class CodesUtils {
    /**
     * A code and its effect: kind selects the handling, and quantity defaults to 1. Every
     * non-REWARD entry in the tables has a null reward.
     */
    public static class GameCode {

        GameCode(String code, GameCodeKind kind, boolean forAll, Reward reward) {
            this.code = code;
            this.kind = kind;
            this.forAll = forAll;
            this.reward = reward;
        }

        public String code;
        public Reward reward;
        public boolean forAll;
        public GameCodeKind kind;
        public int quantity = 1;
    }

    public enum GameCodeKind {
        REWARD, INSTALL, UID, VERSION, TESTUPDATE, TEST, INTERNAL,
    } ;


    private static void putCoinCode(Map<String, GameCode> map, String code, int coins) {
        GameCode gameCode = new GameCode(code, GameCodeKind.REWARD, false, new CoinReward(coins, CoinSource.FROM_CODES));
        map.put(gameCode.code, gameCode);
    }
    private static void putPackCode(Map<String, GameCode> map, String code, PackType packType) {
        GameCode gameCode = new GameCode(code, GameCodeKind.REWARD, false, new CardItem(packType.getKey()));
        map.put(gameCode.code, gameCode);
    }
    /**
     * Works like putPackCode but also sets quantity. Because the map is keyed by code, a repeated
     * code replaces the earlier entry.
     */
    private static void putCardCode(Map<String, GameCode> map, String code, PackType packType, int quantity) {
        GameCode gameCode = new GameCode(code, GameCodeKind.REWARD, false, new CardItem(packType.getKey()));
        gameCode.quantity = quantity;
        map.put(gameCode.code, gameCode);
    }

    public static GameCode findCode(CodeUsage codeUsage, String code, String lastUserId, String userId) {
        // Any code that starts with INTERNAL, such as INTERNAL42, is folded into the single
        // INTERNAL entry.
        if(code != null && code.startsWith("INTERNAL")) {
            code = "INTERNAL";
        }
        GameCode sta = CodesUtils.defaultCodes().get(code);
        if(sta != null) {
            return sta;
        }

        // Without lastUserId, only the special codes can match.
        if(lastUserId == null) {
            return null;
        }

        // indexOf is case-sensitive, so the separator must be an upper-case X. The prefix before
        // it is upper-cased for the lookup, e.g. "sea1Xabcde" gives SEA1.
        int i = code.indexOf("X");
        if(i == -1) {
            return null;
        }
        String prefix = code.substring(0, i).toUpperCase();
        sta = CodesUtils.cardRewardCodes().get(prefix);
        if(sta == null) {
            return null;
        }

        // A prefix that was already redeemed is refused even when its hash matches, so each reward
        // prefix works once per CodeUsage record.
        if(codeUsage.isUsed(prefix)) {
            return null;
        }

        // The expected code is rebuilt from the prefix and userId and compared ignoring case. Only
        // a match marks the prefix as used.
        if(buildCodeRaw(prefix, userId).equalsIgnoreCase(code)) {
            codeUsage.markUsed(sta, prefix);
            return sta;
        }

        return null;
    }

    /**
     * Returns the result of buildCodeRaw upper-cased. Because findCode compares ignoring case,
     * either form is accepted.
     */
    public static String buildCode(String prefix, String lastUserId) {
        return (prefix + "X" + HashUtil.hash(prefix + lastUserId.toUpperCase()).substring(0,5)).toUpperCase();
    }

    public static String buildCodeRaw(String prefix, String lastUserId) {
        // The user id is upper-cased before hashing, so ids that differ only in case give the same
        // code. The result is the prefix, then X, then the first five hash characters.
        return prefix + "X" + HashUtil.hash(prefix + lastUserId.toUpperCase()).substring(0,5);
    }

    /**
     * Special codes that carry no reward. TALKBACK maps to the VERSION kind, the same as VERSION
     * itself.
     */
    public static Map<String, GameCode> defaultCodes(){
        Map<String, GameCode> map = new HashMap<String, GameCode>();
        GameCode codeUid = new GameCode("UID", GameCodeKind.UID, false, null);
        map.put(codeUid.code, codeUid);
        GameCode codeInstall = new GameCode("INST", GameCodeKind.INSTALL, false, null);
        map.put(codeInstall.code, codeInstall);
        GameCode codeVersion = new GameCode("VERSION", GameCodeKind.VERSION, false, null);
        map.put(codeVersion.code, codeVersion);
        GameCode codeT = new GameCode("TALKBACK", GameCodeKind.VERSION, false, null);
        map.put(codeT.code, codeT);
        GameCode codeTt = new GameCode("TEST", GameCodeKind.TEST, false, null);
        map.put(codeTt.code, codeTt);
        GameCode codeTu = new GameCode("INTERNAL", GameCodeKind.INTERNAL, false, null);
        map.put(codeTu.code, codeTu);
        GameCode codeTut = new GameCode("TESTUPDATE", GameCodeKind.TESTUPDATE, false, null);
        map.put(codeTut.code, codeTut);
        return map;
    }

    /**
     * Reward prefixes for personal codes. Card codes carry a pack key with a quantity, pack codes
     * carry a single pack, and coin codes carry an amount.
     */
    public static Map<String, GameCode> cardRewardCodes(){
        HashMap<String, GameCode> map = new HashMap<String, GameCode>();

        putCardCode(map, "SEA1", PackType.PLUS_82, 3);
        putCoinCode(map, "SEA2", 50000);
        putCardCode(map, "FC7", PackType.PLUS_84, 3);
        putCardCode(map, "FC6", PackType.PLUS_82, 2);
        putCardCode(map, "FC1", PackType.PLUS_84, 2);
        putCoinCode(map, "FC2", 25000);
        putCoinCode(map, "SEA4", 50000);
        putCardCode(map, "SEA3", PackType.PLUS_82, 3);
        putPackCode(map, "FC3", PackType.PLUS_85);
        putCardCode(map, "FC5", PackType.PLUS_83, 2);

        return map;
    }
}
