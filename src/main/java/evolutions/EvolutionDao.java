/*
 * Stores per-id progression rows in an "entry" table reached through EvolutionDbHelper; each row
 * ties an id to a card_id, a level and three task counters. Levels and counters are coupled, since
 * setLevel and levelUp both set all three counters to zero. Each method opens the database and
 * does one read or write, except addTaskProgress, which reads and then writes through
 * updateTaskProgress. Task index 0 and 1 select the first two counters, and any other value
 * selects the third.
 */
package evolutions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.solvenix.smoqgames27.evolutions.EvolutionProgress;

import java.util.LinkedHashMap;
import java.util.Map;

public class EvolutionDao {

    private EvolutionDbHelper dbHelper;

    public EvolutionDao(Context context) {
        dbHelper = new EvolutionDbHelper(context);
    }

    public int getLevel(int cardId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteStatement statement = db.compileStatement("select lvl from  entry where id =  " + cardId);
        // simpleQueryForLong reads the first column of the first row and throws
        // SQLiteDoneException if no row has this id.
        int result = (int) statement.simpleQueryForLong();
        db.close();
        return result;
    }

    public void setLevel(int cardId, int level) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteStatement statement = db.compileStatement("select count(*) from  entry where id =  " + cardId);
        int result = (int) statement.simpleQueryForLong();

        // Only an existing row is changed; an unknown id is ignored rather than inserted.
        if (result > 0) {
            ContentValues values = new ContentValues();
            values.put("lvl", level);
            values.put("task1_progress", 0);
            values.put("task2_progress", 0);
            values.put("task3_progress", 0);

            db.update(
                    "entry",
                    values,
                    "id = ? ",
                    new String[]{String.valueOf(cardId)});
        }

        db.close();
    }

    public boolean deleteByCardId(int cardId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Matches the card_id column and returns true only when exactly one row is removed, so no
        // match and several matches both give false.
        int deletedRows = db.delete("entry",
                "card_id = ? ",
                new String[]{String.valueOf(cardId)});
        db.close();
        return deletedRows == 1;
    }

    public boolean deleteById(int cardId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Matches the id column, whatever the parameter name says.
        int deletedRows = db.delete("entry",
                "id = ? ",
                new String[]{String.valueOf(cardId)});
        db.close();
        return deletedRows == 1;
    }

    public void insert(int id, int cardId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("card_id", cardId);
            values.put("lvl", 0);
            values.put("task1_progress", 0);
            values.put("task2_progress", 0);
            values.put("task3_progress", 0);

            // insertOrThrow raises SQLException when the insert fails; the finally block still
            // closes the database.
            db.insertOrThrow("entry", null, values);
        } finally {
            db.close();
        }
    }

    public boolean hasCardEvolutions(int cardId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteStatement statement = db.compileStatement("select count(*) from  entry where card_id =  " + cardId);
        int result = (int) statement.simpleQueryForLong();
        return result > 0;
    }

    public void addTaskProgress(int id, int progress, int task) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int currentProgress;
        // Reads the current counter, so a missing id throws SQLiteDoneException. For example, task
        // 1 holding 3 with progress 2 stores 5 in task2_progress, and a negative progress lowers
        // the counter.
        if (task == 0) {
            currentProgress = (int) db.compileStatement("select task1_progress from  entry where id =  " + id).simpleQueryForLong();
        } else if (task == 1) {
            currentProgress = (int) db.compileStatement("select task2_progress from  entry where id =  " + id).simpleQueryForLong();
        } else {
            currentProgress = (int) db.compileStatement("select task3_progress from  entry where id =  " + id).simpleQueryForLong();
        }

        db.close();
        // The write opens the database again, so the read and the write are two separate steps.
        updateTaskProgress(id, currentProgress + progress, task);
    }

    private void updateTaskProgress(int id, int newProgress, int task) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();

        if (task == 0) {
            values.put("task1_progress", newProgress);
        } else if (task == 1) {
            values.put("task2_progress", newProgress);
        } else {
            values.put("task3_progress", newProgress);
        }

        // An id with no row updates zero rows without an error.
        db.update(
                "entry",
                values,
                "id = ? ",
                new String[]{String.valueOf(id)});
        db.close();
    }

    public void levelUp(int id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        long currentLevel = db.compileStatement("select lvl from  entry where id =  " + id).simpleQueryForLong();

        ContentValues values = new ContentValues();
        // For example, level 2 becomes 3 with all three counters back at 0; a missing id throws
        // before any update.
        values.put("lvl", (int) currentLevel + 1);
        values.put("task1_progress", 0);
        values.put("task2_progress", 0);
        values.put("task3_progress", 0);
        db.update(
                "entry",
                values,
                "id = ? ",
                new String[]{String.valueOf(id)});
        db.close();
    }

    public Map getAllProgress() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] projection = {
                "id",
                "card_id",
                "lvl",
                "task1_progress",
                "task2_progress",
                "task3_progress",
        };
        String sortOrder = "_ID ASC";

        Cursor cursor = db.query(
                "entry",                // The table to query
                projection,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );

        // LinkedHashMap keeps the cursor's order, keyed by id. An empty table gives an empty map,
        // and a repeated id keeps only its last row.
        Map result = new LinkedHashMap();
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int cardId = cursor.getInt(cursor.getColumnIndex("card_id"));
                int level = cursor.getInt(cursor.getColumnIndex("lvl"));
                int task1 = cursor.getInt(cursor.getColumnIndex("task1_progress"));
                int task2 = cursor.getInt(cursor.getColumnIndex("task2_progress"));
                int task3 = cursor.getInt(cursor.getColumnIndex("task3_progress"));
                result.put(id, new EvolutionProgress(cardId, level, task1, task2, task3));
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();

        return result;
    }


}
