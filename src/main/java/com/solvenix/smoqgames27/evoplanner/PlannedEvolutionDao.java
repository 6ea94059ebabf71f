package com.solvenix.smoqgames27.evoplanner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Access to the "entry" table. Each call opens the database itself and closes it before returning.
 */
public class PlannedEvolutionDao {

    private PlannedEvosDbHelper dbHelper;


    public PlannedEvolutionDao(Context context) {
        dbHelper = new PlannedEvosDbHelper(context);
    }

    public Map<Integer, PlannedEvolution> getAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] projection = {
                "_id",
                "card_id",
                "evo_ids",
        };

        // SQLite column names are case-insensitive, so "_ID ASC" sorts by _id. The LinkedHashMap
        // below then keeps that order.
        Cursor cursor = db.query(
                "entry",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                "_ID ASC"               // The sort order
        );
        Map<Integer, PlannedEvolution> result = new LinkedHashMap<>();
        // An empty table makes moveToFirst return false, which yields an empty map.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                int cardId = cursor.getInt(cursor.getColumnIndex("card_id"));
                String evoIdsStr = cursor.getString(cursor.getColumnIndex("evo_ids"));
                // evo_ids is stored as text and parsed back into a list by PlannedEvolution.
                List<Integer> evoIds = PlannedEvolution.getIdsListFromString(evoIdsStr);
                result.put(id, new PlannedEvolution(id, cardId, evoIds));
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return result;
    }

    public void insert(int cardId, List<Integer> evoIds) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            // _id is left out so that SQLite assigns it. insertOrThrow throws on failure, and the
            // finally block still closes the database.
            String evoIdsStr = PlannedEvolution.getIdsString(evoIds);

            ContentValues values = new ContentValues();
            values.put("card_id", cardId);
            values.put("evo_ids", evoIdsStr);

            db.insertOrThrow("entry", null, values);
        } finally {
            db.close();
        }

    }


    /**
     * Returns true only when exactly one row matched. An unknown id returns false.
     */
    public boolean delete(int id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Define 'where' part of query.
        String selection = "_id = ? ";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {String.valueOf(id)};
        // Issue SQL statement.
        int deleted = db.delete("entry", selection, selectionArgs);
        db.close();
        return deleted == 1;
    }

}
