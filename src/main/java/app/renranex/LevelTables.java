/*
 * Turns an XP total into a level from 1 to 100, and maps levels to per-level values through
 * 100-entry tables indexed by level minus one. levelForXp is the core lookup. currentLevel feeds
 * it the XP bonus from the pro manager and shifts the result down by one. availableLevels
 * subtracts the skill-tree nodes recorded in six trees from that level. RandomReward reads
 * valueFromLevelA and valueFromLevelB with a level from levelForXp, which keeps the index inside
 * the tables.
 */
package app.renranex;

import app.game.MainActivity;

import app.skilltree.MissionProgressDao;

import java.util.Map;

public abstract class LevelTables {
    /**
     * Ascending XP cut-offs, one per level. The level for an XP total is one more than the number
     * of entries at or below it.
     */
    public static int[] xpThresholds = {
            10, 23, 41, 66, 100, 145, 203, 276, 366, 475, 605, 758, 936, 1141, 1375, 1640, 1938, 2271, 2641, 3050,
            3500, 3993, 4531, 5116, 5750, 6435, 7173, 7966, 8816, 9725, 10695, 11728, 12826, 13991, 15225, 16530, 17908, 19361,
            20891, 22500, 24190, 25963, 27821, 29766, 31800, 33925, 36143, 38456, 40866, 43375, 45985, 48698, 51516, 54441,
            57475, 60620, 63878, 67251, 70741, 74350, 78080, 81933, 85911, 90016, 94250, 98615, 103113, 107746, 112516, 117425,
            122475, 127668, 133006, 138491, 144125, 149910, 155848, 161941, 168191, 174600, 181170, 187903, 194801, 201866, 209100, 216505,
            224083, 231836, 239766, 247875, 256165, 264638, 273296, 282141, 291175, 300400, 309818, 319431, 329241, 340000};

    /**
     * Read only through valueFromLevelA, at index level minus one.
     */
    public static int[] valuesA = {
            10, 20, 30, 35, 48, 60, 73, 86, 100, 114, 130, 147, 164, 182, 201, 220, 240, 261, 282, 304,
            327, 350, 373, 398, 422, 447, 473, 499, 526, 553, 580, 608, 637, 665, 695, 725, 755,
            785, 816, 848, 879, 911, 944, 977, 1010, 1044, 1078, 1112, 1147, 1182, 1218, 1254,
            1290, 1326, 1363, 1400, 1438, 1476, 1514, 1553, 1591, 1631, 1670, 1710, 1750, 1790,
            1831, 1872, 1914, 1955, 1997, 2040, 2082, 2125, 2168, 2211, 2255, 2299, 2343, 2388,
            2433, 2478, 2523, 2569, 2615, 2661, 2708, 2754, 2801, 2849, 2896, 2944, 2992, 3040,
            3089, 3138, 3187, 3236, 3286, 3350
    };
    public static int[] valuesB = {
            15, 16, 18, 21, 25, 29, 34, 39, 45, 52, 60, 68, 76, 86, 96, 106, 118, 129, 142, 155, 168, 183, 197, 213, 229,
            245, 263, 280, 299, 318, 337, 357, 378, 399, 421, 443, 466, 489, 513, 538, 563, 589, 615, 642, 669, 697, 726,
            755, 784, 814, 845, 876, 908, 940, 973, 1007, 1041, 1075, 1110, 1146, 1182, 1218, 1256, 1293, 1331, 1370, 1409,
            1449, 1490, 1531, 1572, 1614, 1656, 1699, 1743, 1787, 1832, 1877, 1922, 1968, 2015, 2062, 2110, 2158, 2207, 2256,
            2306, 2356, 2407, 2458, 2510, 2563, 2616, 2669, 2723, 2777, 2832, 2888, 2944, 3000};
    public static int[] valuesC = {
            10, 11, 12, 14, 16, 19, 22, 26, 30, 35, 40, 45, 51, 57, 64, 71, 78, 86, 94, 103, 112, 122, 131, 142, 152, 163, 175, 187,
            199, 212, 225, 238, 252, 266, 280, 295, 310, 326, 342, 359, 375, 392, 410, 428, 446, 465, 484, 503, 523, 543, 563, 584,
            605, 627, 649, 671, 694, 717, 740, 764, 788, 812, 837, 862, 887, 913, 939, 966, 993, 1020, 1048, 1076, 1104, 1133, 1162,
            1191, 1221, 1251, 1281, 1312, 1343, 1375, 1406, 1439, 1471, 1504, 1537, 1571, 1605, 1639, 1673, 1708, 1744, 1779, 1815,
            1851, 1888, 1925, 1962, 2000};

    /**
     * Level is 1-based: level 1 reads index 0 and level 100 reads the last entry. A level of 0, or
     * any level above 100, throws ArrayIndexOutOfBoundsException.
     */
    public static int valueFromLevelA(int levelIndex) {
        return valuesA[levelIndex - 1];
    }

    /**
     * Reads valuesC with the same 1-based indexing as valueFromLevelA.
     */
    public static int valueFromLevelB(int levelIndex) {
        return valuesC[levelIndex - 1];
    }

    /**
     * Example: 30 XP gives level 3 from levelForXp, so this returns 2. The result lies between 0
     * and 99.
     */
    public static Integer currentLevel(MainActivity activity) {
        int xp = (int) activity.getOpenPackComponent().getSeasonTickets().getProManager().getXpBonus();
        int level = levelForXp(xp);
        return level - 1;
    }

    /**
     * Scans until the first threshold above xp. With xp 30, the entries 10 and 23 raise result to
     * 3 and 41 stops the scan, so 3 is returned. Below 10 XP the result is 1. From 340000 XP every
     * threshold is passed and the loop ends, so 100 is returned instead of 101.
     */
    public static int levelForXp(int xp) {
        int result = 1;
        for (int i = 0; i < xpThresholds.length; i++) {
            int value = xpThresholds[i];
            if (value > xp) {
                return result;
            }
            result++;
        }

        return 100;
    }

    public static int availableLevels(MainActivity activity) {
        int usedItems = 0;

        // Sums the number of distinct node keys in trees 1 through 6. The result goes negative
        // when these trees hold more node entries than the current level.
        for (int treeIndex = 1; treeIndex <= 6; treeIndex++) {
            MissionProgressDao missionProgressDao = new MissionProgressDao(activity);

            Map<Integer, Integer> nodeCounts = missionProgressDao.getNodeCounts(treeIndex);

            usedItems += nodeCounts.size();
        }

        Integer currentLevel = currentLevel(activity);

        return currentLevel - usedItems;
    }
}
