/*
 * Saves and reads per-stage results in the entry table. saveResult writes one row per season and
 * stage, getRecord looks up a single row, and getRecords reads them all. getDoneStages filters
 * that full list in memory rather than querying by season.
 */
package app.transfers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Results of Guess-the-Player stages. Note the argument order: saveResult takes (stage, season),
 * getRecord takes (season, stage). Each call opens and closes the database itself.
 */
public class TransferStore {

    private final TransferDbHelper helper;

    public TransferStore(Context context) {
        helper = new TransferDbHelper(context);
    }

    /**
     * A stage saved again replaces its earlier row.
     */
    public void saveResult(int stage, int season, boolean done) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("season", season);
        values.put("stage", stage);
        // SQLite has no boolean column, so done is stored as 1 or 0, and read treats any nonzero
        // value as true.
        values.put("done", done ? 1 : 0);
        // CONFLICT_REPLACE deletes the row holding the same season and stage and inserts a new
        // one, so the replaced stage gets a new _id.
        db.insertWithOnConflict("entry", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * Null when the stage was never saved.
     */
    public TransferRecord getRecord(int season, int stage) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("entry", new String[]{"season", "stage", "done"},
                "season = ? AND stage = ?", new String[]{String.valueOf(season), String.valueOf(stage)},
                null, null, null);
        TransferRecord record = null;
        // The unique season and stage pair lets at most one row match, so only the first row is
        // read.
        if (cursor.moveToFirst()) {
            record = read(cursor);
        }
        cursor.close();
        db.close();
        return record;
    }

    public List<TransferRecord> getRecords() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("entry", new String[]{"season", "stage", "done"},
                null, null, null, null, null);
        List<TransferRecord> records = new ArrayList<>();
        while (cursor.moveToNext()) {
            records.add(read(cursor));
        }
        cursor.close();
        db.close();
        return records;
    }

    /**
     * Stage indexes of the season that are solved.
     */
    public Set<Integer> getDoneStages(int season) {
        Set<Integer> stages = new HashSet<>();
        // The whole table is read on every call. With rows (2, 0, done), (2, 1, not done) and (3,
        // 0, done), season 2 gives {0}.
        for (TransferRecord record : getRecords()) {
            if (record.season == season && record.done) {
                stages.add(record.stage);
            }
        }
        return stages;
    }

    /**
     * Column indexes 0, 1 and 2 rely on the projection order season, stage, done, which both
     * queries use.
     */
    private static TransferRecord read(Cursor cursor) {
        TransferRecord record = new TransferRecord();
        record.season = cursor.getInt(0);
        record.stage = cursor.getInt(1);
        record.done = cursor.getInt(2) != 0;
        return record;
    }
}
