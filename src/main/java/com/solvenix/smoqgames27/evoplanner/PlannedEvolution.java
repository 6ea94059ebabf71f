package com.solvenix.smoqgames27.evoplanner;

import java.util.ArrayList;
import java.util.List;

/**
 * One saved evolution plan: a card and the evolutions to apply to it, in order. The ids are
 * stored in the database as one comma-separated text.
 */
public class PlannedEvolution {
    public int id;
    public int cardId;
    public List<Integer> evolutionIds;

    public PlannedEvolution(int id, int cardId, List<Integer> evolutionIds) {
        this.id = id;
        this.cardId = cardId;
        this.evolutionIds = evolutionIds;
    }

    public static String getIdsString(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }

    public static List<Integer> getIdsListFromString(String text) {
        List<Integer> ids = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return ids;
        }
        for (String part : text.split(",")) {
            ids.add(Integer.parseInt(part.trim()));
        }
        return ids;
    }
}
