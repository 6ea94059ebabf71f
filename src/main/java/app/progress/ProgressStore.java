/*
 * Keeps the set of reached Which-Team levels in one SQLite table with a unique level column;
 * markReached adds a row and getReachedLevels reads every row back. Each method opens its own
 * connection and closes it before returning, so the calls have no required order.
 */
package app.progress;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Which-Team levels whose reward has been granted (the level was reached). Each call opens and
 * closes the database itself.
 */
public class ProgressStore {

    private final DbHelper helper;

    public ProgressStore(Context context) {
        helper = new DbHelper(context);
    }

    /** Integer level indices, or an empty set when nothing is stored. */
    public Set getReachedLevels() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("levels", new String[]{"level"}, null, null, null, null, null);
        // Filled with autoboxed Integers, so callers must look up Integer values: contains(3)
        // matches, contains(3L) does not.
        Set levels = new HashSet();
        while (cursor.moveToNext()) {
            levels.add(cursor.getInt(0));
        }
        cursor.close();
        db.close();
        return levels;
    }

    public void markReached(int level) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("level", level);
        // CONFLICT_IGNORE with UNIQUE(level) makes repeats harmless: marking level 4 twice still
        // leaves one row.
        db.insertWithOnConflict("levels", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.close();
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "TeamLevels.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE levels (_id INTEGER NOT NULL PRIMARY KEY,level INTEGER NOT NULL , UNIQUE ( level)  )");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
