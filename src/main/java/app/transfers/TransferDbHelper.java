/*
 * Creates version 1 of the database that SeenStore and TransferStore each open through their own
 * helper instance.
 */
package app.transfers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Guess-the-Player progress: solved stages (table entry) and the seasons already opened once
 * (table seen).
 */
class TransferDbHelper extends SQLiteOpenHelper {

    TransferDbHelper(Context context) {
        super(context, "Transfers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE (season, stage) pair is what lets TransferStore's CONFLICT_REPLACE swap out
        // the earlier row of a stage.
        db.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY, season INTEGER NOT NULL, stage INTEGER NOT NULL, done INTEGER NOT NULL, UNIQUE (season, stage))");
        db.execSQL("CREATE TABLE seen (_id INTEGER NOT NULL PRIMARY KEY, level INTEGER NOT NULL, UNIQUE (level))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
