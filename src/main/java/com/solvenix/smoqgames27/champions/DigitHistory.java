/*
 * Keeps a result history of up to five digits packed in an int, with the newest result as the
 * leading digit; stored digits above 3 read back as 0.
 */
package com.solvenix.smoqgames27.champions;

import java.util.ArrayList;
import java.util.List;

public abstract class DigitHistory {

    /**
     * Example: 12345 unpacks to [1,2,3,0,0], pushing 2 gives [2,1,2,3,0], and that packs to 21230.
     */
    public static int updateHistory(int history, int newDigit) {
        List<Integer> list = toDigitList(history);
        addToHistory(list, newDigit);
        return fromDigitList(list);
    }

    public static void addToHistory(List<Integer> history, int newDigit) {
        history.add(0, newDigit);
        if (history.size() > 5) {
            history.remove(5);
        }
    }

    /**
     * Reads the five lowest decimal digits, prepending each one so the list runs most significant
     * first; any higher digits are dropped.
     */
    public static List<Integer> toDigitList(int history) {
        int historyBuffer = history;
        List<Integer> list = new ArrayList<>();
        int NUMBER_COUNT = 5;

        for (int i = 0; i < NUMBER_COUNT; i++) {
            int last = historyBuffer % 10;
            if (last > 0) {
                if (last > 3) {
                    last = 0;
                }
                list.add(0, last);
            } else {
                list.add(0, 0);
            }
            historyBuffer = historyBuffer / 10;
        }
        return list;
    }

    /**
     * Packs the first five entries; leading zeros vanish, so [0,0,1,2,3] gives 123.
     */
    public static int fromDigitList(List<Integer> history) {
        int result = 0;
        for (int i = 0; i < Math.min(history.size(), 5); i++) {
            result = (result * 10) + history.get(i);
        }
        return result;
    }
}
