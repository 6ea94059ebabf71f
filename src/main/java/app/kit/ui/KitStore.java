/*
 * Reads and writes kit rows in the entry table through KitDbHelper, opening and closing the
 * database in each call. Each kit is text in the data column, keyed by an integer _id. getAll and
 * findById share query, which returns StoredKit objects ordered by _id.
 */
package app.kit.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class KitStore {

    private KitDbHelper dbHelper;

    public KitStore(Context context) {
        dbHelper = new KitDbHelper(context);
    }

    public int insert(String kitData ) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("data", kitData);

            // No _id is supplied, so SQLite assigns the row id. The long id is narrowed to int,
            // which is exact only below 2^31. A failure throws SQLException, and the finally block
            // still closes the database.
            long newRowId = db.replaceOrThrow("entry", null, contentValues);
            return (int) newRowId;
        } finally {
            db.close();
        }
    }

    public void update(int kitId, String kitData ) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("data", kitData);

        String selection = "_id = ? ";
        String[] selectionArgs = {String.valueOf(kitId)};
        // A missing id updates no rows and raises no error.
        db.update("entry", contentValues, selection, selectionArgs);
        db.close();
    }


    public List getAll() {
        return query(null);
    }

    /**
     * Returns null when no row has the id, otherwise the first match.
     */
    public StoredKit findById(Integer id ) {
        List result = query(id);

        if(result.isEmpty()){
            return null;
        }
        return (StoredKit) result.get(0);
    }

    public List query(Integer id ) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] projection = {
                "_id",
                "data",
        };

        String whereClause = null;
        String[] args = null;

        // A null id leaves the WHERE clause empty, so every row is returned.
        if (id != null) {
            whereClause = "_id = ? ";
            args = new String[]{String.valueOf(id)};
        }

        Cursor cursor = db.query(
                "entry",
                projection,
                whereClause,              // The columns for the WHERE clause
                args,          // The values for the WHERE clause
                null,               // don't group the rows
                null,               // don't filter by row groups
                "_id"                 // The sort order
        );

        List results = new ArrayList<>();
        // An empty cursor skips the loop, and an empty list is returned.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int itemId = cursor.getInt(cursor.getColumnIndex("_id"));
                String data = cursor.getString(cursor.getColumnIndex("data"));
                StoredKit obj = new StoredKit(itemId, data);
                results.add(obj);

                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();
        return results;
    }

    public void deleteById(int id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selection = "_id = ? ";
        String[] selectionArgs = {String.valueOf(id)};
        // Deleting an id that does not exist removes nothing.
        db.delete("entry", selection, selectionArgs);
        db.close();
    }
}
