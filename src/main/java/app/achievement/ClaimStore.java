/*
 * Records, per achievement key, whether its reward is claimed. Status 1 means claimed and 0 means
 * open, while getStatus returns -1 for a key with no row. setStatus reads the status first,
 * inserts a row only when none exists, and otherwise updates it. canClaim combines the stored
 * status with the target and progress of an AchievementProgress.
 */
package app.achievement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.HashMap;
import java.util.Map;

public class ClaimStore {
    private ClaimDbHelper dbHelper;

    public ClaimStore(Context context) {
        dbHelper = new ClaimDbHelper(context);
    }

    private int getStatus(String code) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("entry", new String[]{"status"}, "code = ? ", new String[]{code}, null, null, null);

        try {
            // If several rows share a code, the first one returned is used.
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                return cursor.getInt(cursor.getColumnIndex("status"));
            }
            // setStatus only ever writes 1 or 0, so -1 marks a missing row.
            return -1;
        } finally {
            cursor.close();
            db.close();
        }
    }

    private void setStatus(String code, int status) {
        int result = getStatus(code);

        if (result == -1) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            try {
                ContentValues values = new ContentValues();
                values.put("code", code);
                values.put("status", status);
                db.insertOrThrow("entry", null, values);
            } finally {
                db.close();
            }
        } else {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            ContentValues values = new ContentValues();
            values.put("status", status);

            String selection = "code = ? ";
            String[] selectionArgs = {code};

            db.update("entry", values, selection, selectionArgs);
            db.close();
        }
    }

    public Map getAllStatuses() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query("entry", new String[]{"code", "status"}, null, null, null, null, null);

        Map<String, Integer> result = new HashMap<>();

        // An empty table gives an empty map.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                String code = cursor.getString(cursor.getColumnIndex("code"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                // A repeated code keeps the status of its last row.
                result.put(code, status);

                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();

        return result;
    }

    public boolean isClaimed(String achievement) {
        return getStatus(achievement) == 1;
    }

    public long countClaimed() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Counts only status 1 rows; open rows are left out.
        String sql = "select count(*) from  " + "entry" + " where status = " + " 1";
        SQLiteStatement sqLiteStatement = db.compileStatement(sql);

        long result = sqLiteStatement.simpleQueryForLong();
        sqLiteStatement.close();
        db.close();
        return result;
    }

    public boolean isOpen(String achievement) {
        return getStatus(achievement) == 0;
    }

    public boolean canClaim(AchievementProgress achievement) {
        // Reached progress is enough; otherwise only an open status allows a claim. For example,
        // target 10 and progress 4 give false unless reset has set status 0.
        return achievement.target <= achievement.progress || isOpen(achievement.achievement.key);
    }

    public void claim(String achievement) {
        setStatus(achievement, 1);
    }

    /**
     * Status 0 makes isClaimed false and canClaim true whatever the progress is.
     */
    public void reset(String achievement) {
        setStatus(achievement, 0);
    }

}
