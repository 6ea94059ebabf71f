/*
 * Persists task entries in the entry table through RenraNexTaskDbHelper. replaceAll rewrites the
 * whole table, loadAll reads it back ordered by idx, updateCount changes the cnt of one row, and
 * deleteAll empties the table. Each method gets its own database handle from the helper.
 */
package com.solvenix.smoqgames27.renraNex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.renranex.RenraNexTaskDbHelper;

import java.util.ArrayList;
import java.util.List;

public class RenraNexTaskStore {
    private RenraNexTaskDbHelper helper;

    public RenraNexTaskStore(Context context) {
        helper = new RenraNexTaskDbHelper(context);
    }

    /**
     * The delete and the inserts share one transaction, so if any insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back, leaving the old rows in
     * place.
     */
    public void replaceAll(List<RenraNexTaskEntry> entryList) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("entry", null, null);
            for (int i = 0; i < entryList.size(); i++) {
                ContentValues values = new ContentValues();
                RenraNexTaskEntry taskEntry = entryList.get(i);
                values.put("guid", taskEntry.guid);
                values.put("total", taskEntry.total);
                values.put("cnt", taskEntry.count);
                values.put("obj_code", taskEntry.objCode);
                // Each entry's index is overwritten with its list position, so idx runs 0, 1, 2 in
                // list order whatever index the entry held before; a single-entry list is always
                // stored at idx 0.
                taskEntry.index = i;
                values.put("idx", i);
                values.put("xp", taskEntry.xp);
                values.put("points", taskEntry.points);
                // Null part or type indexes are stored as SQL NULL.
                values.put("part_idx", taskEntry.partIndex);
                values.put("p_type_idx", taskEntry.playerTypeIndex);
                db.insertOrThrow("entry", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public List<RenraNexTaskEntry> loadAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] columns =
                { "idx", "total", "cnt", "obj_code", "guid", "xp", "points", "part_idx",
                        "p_type_idx" };
        // Sorting by idx returns the entries in the order replaceAll wrote them.
        Cursor result = db.query("entry", columns, null, null, null, null, "idx");
        List<RenraNexTaskEntry> taskEntries = new ArrayList<>();
        // An empty table skips the loop and yields an empty list.
        if (result.moveToFirst()) {
            while (!result.isAfterLast()) {

                int index = result.getInt(result.getColumnIndex("idx"));
                int total = result.getInt(result.getColumnIndex("total"));
                int count = result.getInt(result.getColumnIndex("cnt"));
                String objCode = result.getString(result.getColumnIndex("obj_code"));

                String guid = result.getString(result.getColumnIndex("guid"));
                int xp = result.getInt(result.getColumnIndex("xp"));
                int points = result.getInt(result.getColumnIndex("points"));
                Integer partIndex = null;
                // Column position of part_idx; the nullable columns are checked with isNull, so a
                // missing value stays null and is not read as 0.
                int pTypeIndex = result.getColumnIndex("part_idx");
                if (!result.isNull(pTypeIndex)) {
                    partIndex = result.getInt(pTypeIndex);
                }
                Integer playerTypeIndex = null;
                int ptIndex = result.getColumnIndex("p_type_idx");
                if (!result.isNull(ptIndex)) {
                    playerTypeIndex = result.getInt(ptIndex);
                }

                RenraNexTaskEntry taskEntry = new RenraNexTaskEntry();
                taskEntry.index = index;
                taskEntry.total = total;
                taskEntry.count = count;
                taskEntry.objCode = objCode;
                taskEntry.guid = guid;
                taskEntry.xp = xp;
                taskEntry.points = points;
                taskEntry.partIndex = partIndex;
                taskEntry.playerTypeIndex = playerTypeIndex;

                taskEntries.add(taskEntry);
                result.moveToNext();
            }
        }
        result.close();
        db.close();
        return taskEntries;
    }

    /**
     * Empties the table, after which loadAll returns an empty list and both registry handlers do
     * nothing.
     */
    public void deleteAll() {
        helper.getReadableDatabase().delete("entry", null, null);
    }

    /**
     * Sets cnt on the row whose idx matches and leaves its other columns unchanged; an idx with no
     * row updates nothing.
     */
    public void updateCount(int index, int count) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("cnt", count);
        db.update("entry", values, "idx = ? ", new String[] { String.valueOf(index) });
    }
}
