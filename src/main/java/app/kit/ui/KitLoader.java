/*
 * Builds CustomKit values from packed ids, from Gson JSON in a KitStore, or as a fixed default,
 * and packs a kit back into two longs. A missing stored record, or any failure while rebuilding
 * from packed ids, falls back to defaultKit.
 */
package app.kit.ui;

import android.graphics.Color;

import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.solvenix.smoqgames27.kitcreator.KitPartOnMyKit;
import com.solvenix.smoqgames27.kitcreator.KitPartType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.game.MainActivity;

public abstract class KitLoader {
    public static CustomKit fromStoredIds(long kitPartsId, long colorsId) {
        try {
            // Any exception is recorded to Crashlytics and replaced by the default kit; the result
            // has id 0 in both cases.
            return new CustomKit(0, CustomKit.getKitPartsOnMyKit(kitPartsId, colorsId));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return defaultKit();
        }
    }

    public static CustomKit loadKit(MainActivity activity, int kitId) {
        KitStore store = new KitStore(activity);
        StoredKit storedKit = store.findById(kitId);
        // A missing record yields the default kit, whose id is 0.
        if (storedKit != null) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            return gson.fromJson(storedKit.getKitData(), CustomKit.class);
        } else {
            return defaultKit();
        }
    }

    public static LongPair loadKitPacked(MainActivity activity) {
        CustomKit kit = loadKit(activity, activity.getProfile().getKit());
        return packKit(kit);
    }

    public static CustomKit defaultKit() {
        Map<KitPartType, KitPartOnMyKit> kitPartsOnMyKit = new HashMap<>();
        // The background has one white color and the COLLAR1 collar has two; other part types are
        // absent, so applyKit clears them.
        kitPartsOnMyKit.put(KitPartType.BACKGROUND, new KitPartOnMyKit("BACKGROUND", Arrays.asList(Color.WHITE)));
        kitPartsOnMyKit.put(KitPartType.COLLAR, new KitPartOnMyKit("COLLAR1", Arrays.asList(Color.WHITE, Color.WHITE)));

        CustomKit customKit = new CustomKit(0, kitPartsOnMyKit);
        return customKit;
    }

    public static LongPair packKit(CustomKit kit) {
        // Parts come first and colors second, the same order fromStoredIds takes.
        return new LongPair(kit.kitPartsToLong(), kit.kitColorsToLong());
    }
}
