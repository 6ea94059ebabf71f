/*
 * Opens evospeed.db at version 1 and creates the entry table that EvoSpeedDao reads and writes.
 */
package app.welmerio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EvolutionDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    public EvolutionDbHelper(Context context) {
        super(context, "evospeed.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE(id) allows each group id at most once.
        db.execSQL(
                "CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY," +
                        "id INTEGER NOT NULL" +
                        " , UNIQUE(id))");
    }

    /**
     * No migration is done: raising DATABASE_VERSION keeps the existing table, and the empty
     * onDowngrade stops SQLiteOpenHelper from throwing on a lower version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
