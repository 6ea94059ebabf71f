/*
 * Keeps a set of evolution group ids in the entry table of evospeed.db, one row per id. Each
 * method opens its own database handle through EvolutionDbHelper and closes it before returning.
 * EvolutionPresenter checks presence with isEntryPresent and removes ids with deleteEntry.
 */
package app.welmerio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public class EvoSpeedDao {

    private EvolutionDbHelper db;

    public EvoSpeedDao(Context context) {
        db = new EvolutionDbHelper(context);
    }

    /**
     * Answers by loading every stored id and checking membership.
     */
    public static boolean isEntryPresent(Context context, int groupId) {
        EvoSpeedDao evoSpeedDao = new EvoSpeedDao(context);
        return evoSpeedDao.getAllIds().contains(groupId);
    }

    public Set getAllIds() {
        SQLiteDatabase sqLiteDatabase = this.db.getReadableDatabase();
        // The _id ordering does not carry into the result, because the ids go into a HashSet.
        Cursor cursor = sqLiteDatabase.query("entry", new String[]{"id"}, null, null, null, null, "_ID ASC");
        Set<Integer> result = new HashSet();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                result.add(cursor.getInt(cursor.getColumnIndex("id")));
                cursor.moveToNext();
            }
        }
        cursor.close();
        sqLiteDatabase.close();
        return result;
    }

    public void insert(int id) {
        // Deleting first keeps the UNIQUE(id) constraint from making insertOrThrow throw when the
        // id is already stored.
        deleteEntry(id);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", id);
            sqLiteDatabase.insertOrThrow("entry", null, values);
        } finally {
            sqLiteDatabase.close();
        }
    }

    public boolean deleteEntry(int id) {
        SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();
        int value = sqLiteDatabase.delete("entry", "id = ? ", new String[]{String.valueOf(id)});
        sqLiteDatabase.close();
        // True when a row with that id existed; at most one can exist, given UNIQUE(id).
        return value > 0;
    }


}
