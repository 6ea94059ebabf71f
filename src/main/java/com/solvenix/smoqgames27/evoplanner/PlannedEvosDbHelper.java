/*
 * Creates and opens the SQLite database of planned evolutions. It holds a single "entry" table
 * with the row id, the card id and the evolution ids stored as text.
 */
package com.solvenix.smoqgames27.evoplanner;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlannedEvosDbHelper extends SQLiteOpenHelper {
    public static final int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "evoPlannerSaved_conv.db";

    private static final String COMMA_SEP = ",";
    /**
     * These column names must match the ones PlannedEvolutionDao reads and writes. Because _id is
     * an INTEGER PRIMARY KEY, SQLite assigns it on insert, which is why insert leaves it out.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + "entry" + " (" +
            "_id INTEGER NOT NULL PRIMARY KEY" + COMMA_SEP +
            "card_id INTEGER NOT NULL" + " " + COMMA_SEP +
            "evo_ids TEXT NOT NULL" + " " +
            ")";

    public PlannedEvosDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
