/*
 * Stores card types as JSON text in the card_types table of the shared UpgradeDbHelper database,
 * one row per version. The same Gson from UpgradeRequestResult both writes and reads the rows, so
 * stored text follows its settings.
 */
package stores;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvenix.smoqgames27.updatechecker.AdditionalCardType;
import com.solvenix.smoqgames27.updatechecker.UpgradeRequestResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The card type that came with an upgrade pack, as JSON, keyed by the pack version.
 */
public class CardTypeStore {
    private final UpgradeDbHelper helper;

    public CardTypeStore(Context context) {
        helper = UpgradeDbHelper.get(context);
    }

    /**
     * Card types of the given version and later, by version.
     */
    public Map<Integer, AdditionalCardType> getCardTypes(int version) {
        Map<Integer, AdditionalCardType> cardTypes = new HashMap<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // The version is bound as a string argument; for example, version 5 returns the rows for 5
        // and every later version.
        try (Cursor cursor = db.rawQuery("SELECT version, data FROM card_types WHERE version >= ?",
                new String[]{String.valueOf(version)})) {
            while (cursor.moveToNext()) {
                // Each row is parsed into an AdditionalCardType and keyed by its version.
                cardTypes.put(cursor.getInt(0),
                        UpgradeRequestResult.getGsonForUpdate().fromJson(cursor.getString(1), AdditionalCardType.class));
            }
        }
        return cardTypes;
    }

    public void saveCardType(int version, AdditionalCardType cardType) {
        ContentValues values = new ContentValues();
        values.put("version", version);
        values.put("data", UpgradeRequestResult.getGsonForUpdate().toJson(cardType));
        // With CONFLICT_REPLACE, an insert that breaks a uniqueness constraint replaces the old
        // row instead of failing.
        helper.getWritableDatabase().insertWithOnConflict("card_types", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteBelowVersion(int version) {
        // The complement of getCardTypes: after deleteBelowVersion(5), getCardTypes(0) returns
        // only versions 5 and up.
        helper.getWritableDatabase().delete("card_types", "version < ?", new String[]{String.valueOf(version)});
    }
}
