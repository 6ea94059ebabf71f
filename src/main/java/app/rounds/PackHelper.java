package app.rounds;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvenix.smoqgames27.lighting.LightingRoundPack;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the packs opened in a lightning round (the player's or the clan's), per round id and
 * pack key, so each round's allowance can be checked.
 */
public class PackHelper {
    private final SharedPreferences prefs;

    public PackHelper(Context context) {
        this.prefs = context.getSharedPreferences("lightning_rounds", Context.MODE_PRIVATE);
    }

    private static String key(String roundId, String packKey) {
        return roundId + "_" + packKey;
    }

    public void registerPackOpening(String roundId, String packKey) {
        String key = key(roundId, packKey);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    public int getOpenedCount(String roundId, String packKey) {
        return prefs.getInt(key(roundId, packKey), 0);
    }

    /**
     * One count per entry of packs, in the same order.
     */
    public List<Integer> getUsedCounts(String roundId, List<LightingRoundPack> packs) {
        List<Integer> counts = new ArrayList<>();
        for (LightingRoundPack pack : packs) {
            counts.add(getOpenedCount(roundId, pack.pack));
        }
        return counts;
    }
}
