/*
 * Keeps upgrade packs as JSON text in the packs table, one row per version, through the
 * process-wide database helper, and parses rows back into packs with the update check's Gson on
 * read. Saving, reading and pruning by version all work on that same table.
 */
package stores;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvenix.smoqgames27.updatechecker.UpgradePack;
import com.solvenix.smoqgames27.updatechecker.UpgradeRequestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrade packs as JSON, one row per pack version, read back with the update check's Gson.
 */
public class UpgradePackStore {
    private final UpgradeDbHelper helper;

    public UpgradePackStore(Context context) {
        helper = UpgradeDbHelper.get(context);
    }

    /**
     * The highest stored version, or 0 when no pack is stored.
     */
    public int getLastVersion() {
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT MAX(version) FROM packs", null)) {
            // MAX is an aggregate, so the query yields one row even when no pack is stored.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Packs of the given version and later, oldest first.
     */
    public List<UpgradePack> getPacks(int version) {
        List<UpgradePack> packs = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // The bound is inclusive: with versions 3, 4 and 5 stored, getPacks(4) returns 4 then 5.
        try (Cursor cursor = db.rawQuery("SELECT data FROM packs WHERE version >= ? ORDER BY version",
                new String[]{String.valueOf(version)})) {
            while (cursor.moveToNext()) {
                packs.add(UpgradeRequestResult.getGsonForUpdate().fromJson(cursor.getString(0), UpgradePack.class));
            }
        }
        return packs;
    }

    public void saveUpgradePack(int version, String json) {
        ContentValues values = new ContentValues();
        values.put("version", version);
        values.put("data", json);
        // Saving a version that is already stored replaces that row's JSON rather than adding a
        // second row.
        helper.getWritableDatabase().insertWithOnConflict("packs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteBelowVersion(int version) {
        // Strictly below: deleteBelowVersion(4) removes 3 but keeps 4.
        helper.getWritableDatabase().delete("packs", "version < ?", new String[]{String.valueOf(version)});
    }
}
