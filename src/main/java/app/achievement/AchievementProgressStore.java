/*
 * Keeps a count per achievement type in a SQLite table, keyed by the type's enum name. Reads go
 * through queryCount, which yields null when no row exists. Writes use that result to choose
 * insert or update, so a code gets its row on its first write. Each helper opens the database and
 * closes it before returning.
 */
package app.achievement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvenix.smoqgames27.achievements.AchievementType;

public class AchievementProgressStore {
    private ProgressDbHelper dbHelper;

    public AchievementProgressStore(Context context) {
        dbHelper = new ProgressDbHelper(context);
    }

    private int getCount(String code) {
        // A missing row counts as 0.
        Integer result = queryCount(code);
        return result == null ? 0 : result;
    }

    private Integer queryCount(String code) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("entry", new String[]{"cnt"}, "code = ? ", new String[]{code}, null, null, null);

        try {
            // code is UNIQUE in the table, so at most one row matches.
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                return cursor.getInt(cursor.getColumnIndex("cnt"));
            }
            return null;
        } finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * Read, then write: with 5 stored, adding 3 updates the row to 8; with no row, adding 3
     * inserts a row holding 3.
     */
    private void addCount(String code, int count) {
        Integer result = queryCount(code);

        if (result == null) {
            insertCount(code, count);
        } else {
            updateCount(code, result + count);
        }
    }

    private void insertCount(String code, int count) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("cnt", count);
            values.put("code", code);
            // Throws SQLException if the insert fails, for example when a row for code already
            // exists under the UNIQUE constraint.
            db.insertOrThrow("entry", null, values);
        } finally {
            db.close();
        }
    }

    private void updateCount(String code, int count) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("cnt", count);

        String selection = "code = ? ";
        String[] selectionArgs = {code};
        db.update("entry", values, selection, selectionArgs);
        db.close();
    }

    public int getProgress(AchievementType achievement) {
        return getCount(achievement.name());
    }

    public void addProgress(AchievementType achievement, int count) {
        addCount(achievement.name(), count);
    }

    /**
     * Overwrites instead of adding: with 5 stored, setting 3 leaves 3.
     */
    public void setProgress(AchievementType achievement, int count) {
        String code = achievement.name();
        Integer result = queryCount(code);

        if (result == null) {
            insertCount(code, count);
        } else {
            updateCount(code, count);
        }
    }
}
