/*
 * Reads and writes the entry table one division at a time. saveStats calls loadEntries first to
 * learn which item ids already have a row. It then updates those rows and inserts the rest inside
 * one transaction. resetStats zeroes the card and injury columns for a whole division. Each method
 * opens its own database handle and closes it before returning.
 */
package app.career;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntryRepository {
    private EntryDbHelper helper;

    public EntryRepository(Context context) {
        this.helper = new EntryDbHelper(context);
    }

    /**
     * Zeroes red, yellows and injury on every row of the division; other columns and other
     * divisions keep their values.
     */
    public void resetStats(int season) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues cv =new ContentValues();
        cv.put("red", 0);
        cv.put("yellows", 0);
        cv.put("injury", 0);

        db.update("entry",cv,"division = ? ",new String[]{String.valueOf(season)});
        db.close();
    }
    public void saveStats(int season, List<Integer> all, Map<Integer, Integer> injuries, List<Integer> yellows, List<Integer> red) {
        List<EntryRecord> previous = loadEntries(season);
        Map<Integer, EntryRecord> map = new HashMap<>();
        for (EntryRecord e : previous) {
            map.put(e.inventoryId, e);
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            db.beginTransaction();
            for (int inventoryId : all) {
                if (inventoryId == 0) continue;
                EntryRecord cr = map.get(inventoryId);
                if (cr != null) {
                    ContentValues cv =new ContentValues();

                    cv.put("red", red.contains(inventoryId) ? 1 : 0);
                    // With a new yellow the stored count goes up by one, e.g. 1 becomes 2. Without
                    // one, an even count clears (2 becomes 0) and an odd count stays (1 stays 1).
                    int yellowValue = yellows.contains(inventoryId) ? cr.yellowCards + 1 : cr.yellowCards % 2;
                    cv.put("yellows", yellowValue);
                    // An injury value in the map replaces the stored one; otherwise the stored
                    // value drops by one on each save, e.g. 3 becomes 2 and 0 becomes -1, which
                    // HealthyRequirement's > 0 check treats as healthy.
                    int injuryValue = injuries.containsKey(inventoryId) ? injuries.get(inventoryId) : cr.injuryCount-1 ;
                    cv.put("injury", injuryValue);

                    db.update("entry",cv,"division = ? AND inventory_id = ? ",new String[]{String.valueOf(season),String.valueOf(inventoryId)});

                } else {
                    ContentValues cv =new ContentValues();
                    cv.put("division", season);
                    cv.put("inventory_id", inventoryId);
                    cv.put("red",red.contains(inventoryId) ? 1 : 0);
                    cv.put("yellows", yellows.contains(inventoryId) ? 1 : 0);
                    cv.put("injury", injuries.containsKey(inventoryId) ? injuries.get(inventoryId) : 0);
                    cv.put("assists", 0);
                    cv.put("fatigue", 0);
                    cv.put("goals", 0);
                    cv.put("morale", 0);

                    // If an id appears twice in all and has no stored row, both occurrences reach
                    // this insert, and the second one throws on the primary key. The finally block
                    // then ends the transaction without marking it successful, rolling back the
                    // whole call.
                    db.insertOrThrow("entry",null,cv);

                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns the division's rows in no set order, or an empty list; fatigue, morale, goals and
     * assists are not read.
     */
    public List<EntryRecord> loadEntries(int season) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("entry",new String[]{"inventory_id","yellows","red","injury"},"division = ? ",new String[]{String.valueOf(season)},null,null,null);
        List<EntryRecord> r = new ArrayList<>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int inventory_id = cursor.getInt(cursor.getColumnIndex("inventory_id"));
                int yellows = cursor.getInt(cursor.getColumnIndex("yellows"));
                int red = cursor.getInt(cursor.getColumnIndex("red"));
                int injury = cursor.getInt(cursor.getColumnIndex("injury"));
                EntryRecord er = new EntryRecord();
                er.inventoryId = inventory_id;
                er.yellowCards = yellows;
                er.redCards = red;
                er.injuryCount = injury;
                r.add(er);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return r;
    }

}
