/*
 * Static tables that map a player's ranking or division number to reward data. Each lookup
 * rebuilds its table on every call, scans it from the highest threshold down to the first entry
 * the input reaches, and turns that entry into a result object, with drawables and text resolved
 * through the given Activity. The two top-ranking lookups share the same five rank cut-offs and
 * icon set and differ only in the result type they fill. Division and pack lookups return fixed
 * PackType lists keyed by number, and getPackCardItems wraps one of those lists in CardItem
 * objects. No state is kept between calls.
 */
package com.solvenix.smoqgames27.match;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.solvenix.smoqgames27.champions.RewardInfo;
import com.solvenix.smoqgames27.champions.RewardItem;
import com.smoqgames.smoq27.R;

import rewards.CardItem;
import app.packs2.PackType;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChampionData {

    /**
     * Returns its first argument unchanged and ignores the second; getRankInfo uses it so that the
     * ranking, not pointsOnTopRank, decides the rank entry.
     */
    public static int pickFirst(int first, int second) {
        return first;
    }

    /**
     * Picks the top-ranking bracket the given ranking falls into and returns that bracket's
     * RewardItem with an icon and a "Top N" title set on it; the item is built fresh on each call,
     * so setting its fields does not affect other callers' results.
     */
    public static com.solvenix.smoqgames27.champions.RewardItem buildTopRanking(Activity activity, int ranking) {
        UiHelper uiHelper = new UiHelper(activity);

        List<com.solvenix.smoqgames27.champions.RewardItem> rewards = new ArrayList<>();

        // Entries must stay in ascending rank order, because the backward scan below takes the
        // last entry whose rank does not exceed the input, and each bracket's upper bound is read
        // from the next entry's rank.
        rewards.add(new com.solvenix.smoqgames27.champions.RewardItem(1, 10000));
        rewards.add(new com.solvenix.smoqgames27.champions.RewardItem(2, 5000));
        rewards.add(new com.solvenix.smoqgames27.champions.RewardItem(11, 3000));
        rewards.add(new com.solvenix.smoqgames27.champions.RewardItem(26, 2000));
        rewards.add(new com.solvenix.smoqgames27.champions.RewardItem(51, 1000));



        int selectedRewardIndex = 0;

        for (int i = rewards.size() - 1; i >= 0; i--) {
            if (rewards.get(i).rank <= ranking) {
                selectedRewardIndex = i;
                break;
            }
        }

        com.solvenix.smoqgames27.champions.RewardItem selectedReward = rewards.get(selectedRewardIndex);

        // Icons follow list positions, so reordering or inserting entries shifts which icon each
        // bracket gets; the default branch is reached only if the list holds more than five
        // entries.
        switch (selectedRewardIndex) {
            case 0: selectedReward.icon = uiHelper.getDrawableById(R.drawable.top1); break;
            case 1: selectedReward.icon =uiHelper.getDrawableById(R.drawable.top10); break;
            case 2: selectedReward.icon =uiHelper.getDrawableById(R.drawable.top25); break;
            case 3: selectedReward.icon =uiHelper.getDrawableById(R.drawable.top50); break;
            case 4: selectedReward.icon =uiHelper.getDrawableById(R.drawable.top100); break;
            default: selectedReward.icon =uiHelper.getDrawableById(R.drawable.fc_shield);
        }

        // The bracket's upper bound is one less than the next entry's rank, and the last bracket
        // is capped at 100: ranking 15 selects rank 11 at index 2 and gives "Top 25" from 26 - 1,
        // ranking 60 selects index 4 and gives "Top 100", and a ranking of 0 or below matches
        // nothing, keeps index 0 and gives "Top 1".
        String topRankNumber = selectedRewardIndex == rewards.size() - 1 ? "100" : (rewards.get(selectedRewardIndex + 1).rank - 1) + "";

        selectedReward.title = "Top " + topRankNumber;

        return selectedReward;
    }

    /**
     * Maps a ranking to one of sixteen rank tiers and returns its icon, localized name, minimum
     * value and the keys of its three PackType rewards; the pointsOnTopRank argument is
     * overwritten before use, so only ranking affects the result.
     */
    public static RankInfo getRankInfo(Activity activity, int ranking, int pointsOnTopRank) {
        UiHelper uiHelper = new UiHelper(activity);
        List<RankEntry> rankEntries = new ArrayList<>();
        // Each row holds id, threshold, three reward pack types, icon resource and name resource;
        // thresholds rise by one from 0 to 15 and must stay ascending for the backward scan.
        rankEntries.add(new RankEntry(1, 0, PackType.CLUB, PackType.GOLD, PackType.GOLD, R.drawable.pustak, R.string.unranked));
        rankEntries.add(new RankEntry(2, 1, PackType.CLUB, PackType.PLUS_80, PackType.PLUS_81, R.drawable.champ_icon_1, R.string.rank15));
        rankEntries.add(new RankEntry(3, 2, PackType.CLUB, PackType.PLUS_81, PackType.PLUS_82, R.drawable.champ_icon_2, R.string.rank14));
        rankEntries.add(new RankEntry(4, 3, PackType.PICK_81, PackType.PLUS_82, PackType.PLUS_83, R.drawable.champ_icon_3, R.string.rank13));
        rankEntries.add(new RankEntry(5, 4, PackType.PICK_82, PackType.PLUS_83, PackType.PLUS_83, R.drawable.champ_icon_4, R.string.rank12));
        rankEntries.add(new RankEntry(6, 5, PackType.PICK_82, PackType.PLUS_83, PackType.PLUS_84, R.drawable.champ_icon_5, R.string.rank11));
        rankEntries.add(new RankEntry(7, 6, PackType.PICK_83, PackType.PLUS_84, PackType.PLUS_84, R.drawable.champ_icon_6, R.string.rank10));
        rankEntries.add(new RankEntry(8, 7, PackType.PICK_83, PackType.PLUS_84, PackType.PLUS_85, R.drawable.champ_icon_7, R.string.rank9));
        rankEntries.add(new RankEntry(9, 8, PackType.PICK_83, PackType.PLUS_85, PackType.PLUS_85, R.drawable.champ_icon_8, R.string.rank8));
        rankEntries.add(new RankEntry(10, 9, PackType.PICK_84, PackType.PLUS_85, PackType.PLUS_86, R.drawable.champ_icon_9, R.string.rank7));
        rankEntries.add(new RankEntry(11, 10, PackType.PICK_84, PackType.PLUS_86, PackType.PLUS_87, R.drawable.champ_icon_10, R.string.rank6));
        rankEntries.add(new RankEntry(12, 11, PackType.PICK_85, PackType.PLUS_87, PackType.PLUS_87, R.drawable.champ_icon_11, R.string.rank5));
        rankEntries.add(new RankEntry(13, 12, PackType.PICK_85, PackType.PLUS_87, PackType.PLUS_88, R.drawable.champ_icon_12, R.string.rank4));
        rankEntries.add(new RankEntry(14, 13, PackType.PICK_85, PackType.PLUS_88, PackType.ICON_PACK, R.drawable.champ_icon_13, R.string.rank3));
        rankEntries.add(new RankEntry(15, 14, PackType.PICK_85, PackType.PLUS_88, PackType.ICON_PICK, R.drawable.champ_icon_14, R.string.rank2));
        rankEntries.add(new RankEntry(16, 15, PackType.PICK_86, PackType.PLUS_88, PackType.ICON_PICK, R.drawable.champ_icon_15, R.string.rank1));

        RankEntry selectedRankEntry = null;
        pointsOnTopRank = pickFirst(ranking, pointsOnTopRank);

        // Searches from the highest threshold down: ranking 7 stops at the row with threshold 7
        // (id 8), and any ranking of 15 or more lands on the last row.
        for (int i = rankEntries.size() - 1; i >= 0; i--) {
            if (rankEntries.get(i).threshold <= pointsOnTopRank) {
                selectedRankEntry = rankEntries.get(i);
                break;
            }
        }

        // A negative ranking matches no threshold, so it falls back to the first row, the one with
        // threshold 0.
        if (selectedRankEntry == null) {
            selectedRankEntry = rankEntries.get(0);
        }

        RankInfo rankInfo = new RankInfo();

        // Resource ids are resolved here, so the returned RankInfo holds a ready Drawable and
        // String rather than ids.
        rankInfo.icon = activity.getDrawable(selectedRankEntry.iconRes);
        rankInfo.name = activity.getString(selectedRankEntry.nameRes);
        rankInfo.minPoints = selectedRankEntry.threshold;
        rankInfo.cardName1 = selectedRankEntry.cardA.getKey();
        rankInfo.cardName2 = selectedRankEntry.cardB.getKey();
        rankInfo.cardName3 = selectedRankEntry.cardC.getKey();

        return rankInfo;
    }

    /**
     * Same bracket lookup as buildTopRanking over the same cut-offs 1, 2, 11, 26 and 51, but it
     * compares the input with each RewardInfo's wins field and fills icon and label, with each
     * bracket's three CardItem rewards already attached.
     */
    public static com.solvenix.smoqgames27.champions.RewardInfo getTopRankInfo(Activity activity, int rank) {

        UiHelper uiHelper = new UiHelper(activity);

        List<com.solvenix.smoqgames27.champions.RewardInfo> rewardInfos = new ArrayList<>();
        rewardInfos.add(new com.solvenix.smoqgames27.champions.RewardInfo(1, new CardItem(PackType.ICON_PICK),
                                                            new CardItem(PackType.ICON_PACK),
                                                            new CardItem(PackType.PLUS_88)));
        rewardInfos.add(new com.solvenix.smoqgames27.champions.RewardInfo(2, new CardItem(PackType.ICON_PACK),
                new CardItem(PackType.ICON_PACK),
                new CardItem(PackType.PLUS_88)));
        rewardInfos.add(new com.solvenix.smoqgames27.champions.RewardInfo(11, new CardItem(PackType.ICON_PACK),
                new CardItem(PackType.PLUS_88),
                new CardItem(PackType.PLUS_87)));
        rewardInfos.add(new com.solvenix.smoqgames27.champions.RewardInfo(26, new CardItem(PackType.ICON_PACK),
                new CardItem(PackType.PLUS_87),
                new CardItem(PackType.PLUS_87)));
        rewardInfos.add(new com.solvenix.smoqgames27.champions.RewardInfo(51, new CardItem(PackType.ICON_PACK),
                new CardItem(PackType.PLUS_87),
                new CardItem(PackType.PLUS_86)));


        int selectedIndex = 0;
        for (int i = rewardInfos.size() - 1; i >= 0; i--) {
            if (rewardInfos.get(i).wins <= rank) {
                selectedIndex = i;
                break;
            }
        }

        com.solvenix.smoqgames27.champions.RewardInfo rewardInfo = rewardInfos.get(selectedIndex);

        switch (selectedIndex) {
            case 0: rewardInfo.icon = uiHelper.getDrawableById(R.drawable.top1); break;
            case 1: rewardInfo.icon =uiHelper.getDrawableById(R.drawable.top10); break;
            case 2: rewardInfo.icon =uiHelper.getDrawableById(R.drawable.top25); break;
            case 3: rewardInfo.icon =uiHelper.getDrawableById(R.drawable.top50); break;
            case 4: rewardInfo.icon =uiHelper.getDrawableById(R.drawable.top100); break;
            default: rewardInfo.icon =uiHelper.getDrawableById(R.drawable.fc_shield);
        }

        // As in buildTopRanking, rank 2 selects index 1 and labels it "Top 10" from 11 - 1, rank 0
        // or below gives "Top 1", and the last bracket reads "Top 100".
        String topRankNumber = selectedIndex == rewardInfos.size() - 1 ? "100" : (rewardInfos.get(selectedIndex + 1).wins - 1) + "";

        rewardInfo.label = "Top " + topRankNumber;

        return rewardInfo;
    }

    /**
     * Returns the division with the given 1-based id by position in a freshly built list; ids
     * outside 1 to 10 make List.get throw IndexOutOfBoundsException.
     */
    public static Division getDivision(int divisionId) {
        List<Division> divisions = buildDivisions();
        return divisions.get(divisionId - 1);
    }

    /**
     * Ten divisions ordered by id, where a lower id has a higher point limit and coin reward;
     * getDivision relies on each id equalling its list position plus one.
     */
    public static List<Division> buildDivisions() {
        List<Division> divisions = new ArrayList<>();
        divisions.add(new Division(1, 375, 110000, PackType.PLUS_88, PackType.PICK_86));
        divisions.add(new Division(2, 315, 100000, PackType.PLUS_87, PackType.PICK_86));
        divisions.add(new Division(3, 260, 90000, PackType.PLUS_86, PackType.PICK_86));
        divisions.add(new Division(4, 210, 80000, PackType.PLUS_85, PackType.PICK_86));
        divisions.add(new Division(5, 165, 70000, PackType.PLUS_85, PackType.PICK_85));
        divisions.add(new Division(6, 125, 60000, PackType.PLUS_84, PackType.PICK_85));
        divisions.add(new Division(7, 90, 50000, PackType.PLUS_84, PackType.PICK_84));
        divisions.add(new Division(8, 60, 45000, PackType.PLUS_83, PackType.PICK_84));
        divisions.add(new Division(9, 35, 40000, PackType.PLUS_83, PackType.PICK_83));
        divisions.add(new Division(10, 15, 30000, PackType.PLUS_82, PackType.PICK_83));
        

        return divisions;
    }

    /**
     * Returns the keys of three pack types for a division number; 0 to 3 have their own lists and
     * every other value, including negatives, shares the default list.
     */
    public static List<String> getCardTypeIds(int division) {
        List<PackType> cardIds = null;

        switch (division) {
            case 0: cardIds = Arrays.asList(PackType.CLUB, PackType.GOLD, PackType.GOLD); break;
            case 1: cardIds = Arrays.asList(PackType.CLUB, PackType.ALLGOLD, PackType.ALLGOLD); break;
            case 2: cardIds = Arrays.asList(PackType.CLUB, PackType.ALLGOLD, PackType.PLUS_83); break;
            case 3: cardIds = Arrays.asList(PackType.CLUB, PackType.PLUS_82, PackType.PLUS_84); break;
            default: cardIds = Arrays.asList(PackType.CLUB, PackType.PLUS_83, PackType.PLUS_85); break;
        }

        List<String> result = new ArrayList<>();

        for (PackType c : cardIds) {
            result.add(c.getKey());
        }

        return result;
    }

    /**
     * Returns three pack types for a pattern number 0 to 7, where 6 and 7 give the same list; any
     * other value yields three GOLD entries. The list comes from Arrays.asList, so it is
     * fixed-size and callers cannot add or remove entries.
     */
    public static List<PackType> getRewardPattern(int pattern) {
        List<PackType> result = null;
        switch (pattern) {
            case 0: result = Arrays.asList(PackType.GOLD, PackType.GOLD, PackType.PLUS_80); break;
            case 1: result = Arrays.asList(PackType.PLUS_83, PackType.PLUS_82, PackType.PLUS_83); break;
            case 2: result = Arrays.asList(PackType.PLUS_84, PackType.PLUS_83, PackType.PLUS_84); break;
            case 3: result = Arrays.asList(PackType.PLUS_85, PackType.PLUS_84, PackType.PLUS_84); break;
            case 4: result = Arrays.asList(PackType.PLUS_85, PackType.PLUS_84, PackType.PLUS_85); break;
            case 5: result = Arrays.asList(PackType.PLUS_86, PackType.PLUS_85, PackType.PLUS_86); break;
            case 6: result = Arrays.asList(PackType.PLUS_86, PackType.PLUS_86, PackType.PLUS_86); break;
            case 7: result = Arrays.asList(PackType.PLUS_86, PackType.PLUS_86, PackType.PLUS_86); break;
            default: result = Arrays.asList(PackType.GOLD, PackType.GOLD, PackType.GOLD); break;
        }
        return result;
    }

    /**
     * When the flag is true the rank is shifted down by one before the lookup, so rank 0 maps to
     * the SILVER-led list at -1 and rank 4 maps to case 3; any value not listed, including one
     * below -1, takes the default list.
     */
    public static List<PackType> getRankCards(int rank, boolean comment) {
        List<PackType> resultThumbnails = null;
        if (comment) {
            rank--;
        }

        switch (rank) {
            case -1: resultThumbnails = Arrays.asList(PackType.SILVER, PackType.SILVER, PackType.GOLD); break;
            case 0: resultThumbnails = Arrays.asList(PackType.GOLD, PackType.GOLD, PackType.GOLD); break;
            case 1: resultThumbnails = Arrays.asList(PackType.CLUB, PackType.PLUS_82, PackType.PLUS_82); break;
            case 2: resultThumbnails = Arrays.asList(PackType.CLUB, PackType.PLUS_83, PackType.PLUS_85); break;
            case 3: resultThumbnails = Arrays.asList(PackType.CLUB, PackType.PLUS_85, PackType.PLUS_87); break;
            default: resultThumbnails = Arrays.asList(PackType.CLUB, PackType.PLUS_86, PackType.PLUS_88); break;
        }

        return resultThumbnails;
    }

    public static PackType getDefaultCard() {
        return PackType.CLUB;
    }

    /**
     * Returns three pack types for division ids 1 to 4; any other id returns an empty ArrayList,
     * while the listed ids return fixed-size Arrays.asList lists that reject add and remove.
     */
    public static List<PackType> getPackCards(int divisionId) {
        List<PackType> result = new ArrayList<>();

        switch (divisionId) {
            case 1: result = Arrays.asList(PackType.PLUS_81, PackType.PLUS_81, PackType.PLUS_82); break;
            case 2: result = Arrays.asList(PackType.PLUS_83, PackType.PLUS_83, PackType.PLUS_84); break;
            case 3: result = Arrays.asList(PackType.PLUS_83, PackType.PLUS_84, PackType.PLUS_86); break;
            case 4: result = Arrays.asList(PackType.PLUS_84, PackType.PLUS_85, PackType.PLUS_87); break;
            default:
                break;
        }

        return result;
    }

    /**
     * Wraps each pack type from getPackCards in a new CardItem in the same order, giving an empty
     * list for ids other than 1 to 4.
     */
    public static List<CardItem> getPackCardItems(int divisionId) {
        List<PackType> cardTypes =  getPackCards(divisionId);

        List<CardItem> cardItems = new ArrayList<>();

        for (PackType packType : cardTypes) {
            cardItems.add(new CardItem(packType));
        }
        return cardItems;
    }

    /**
     * Read-only division record built by buildDivisions; its fields are private and set only by
     * the constructor.
     */
    public static class Division {
        private int id;
        private int pointLimit;
        private PackType primaryCard;
        private PackType secondaryCard;
        private int coinReward;


        /**
         * Argument order differs from field order: the coin reward comes third, before the two
         * pack types.
         */
        public Division(int id, int pointLimit, int coinReward, PackType primaryCard, PackType secondaryCard) {
            this.id = id;
            this.pointLimit = pointLimit;
            this.coinReward = coinReward;
            this.primaryCard = primaryCard;
            this.secondaryCard = secondaryCard;
        }

        public int getId() {
            return id;
        }

        public int getPointLimit() {
            return pointLimit;
        }

        public PackType getPrimaryCard() {
            return primaryCard;
        }

        public PackType getSecondaryCard() {
            return secondaryCard;
        }

        public int getCoinReward() {
            return coinReward;
        }

    }

    /**
     * One row of the rank tier table in getRankInfo; threshold is the smallest ranking that
     * selects the row, and iconRes and nameRes are resource ids resolved once the row is chosen.
     */
    private static class RankEntry {
        int id;
        int threshold;
        PackType cardA;
        PackType cardB;
        PackType cardC;
        int iconRes;
        int nameRes;

        public RankEntry(int id, int threshold, PackType cardA, PackType cardB, PackType cardC, int iconRes, int nameRes) {
            this.id = id;
            this.threshold = threshold;
            this.cardA = cardA;
            this.cardB = cardB;
            this.cardC = cardC;
            this.iconRes = iconRes;
            this.nameRes = nameRes;
        }
    }

    /**
     * Result of getRankInfo, holding the chosen tier's drawable, name, minimum threshold and its
     * three pack keys.
     */
    public static class RankInfo {
        public int minPoints;
        public String cardName1;
        public String cardName2;
        public String cardName3;
        public String name;
        public Drawable icon;
    }
}
