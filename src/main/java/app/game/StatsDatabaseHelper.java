/*
 * Creates the SQLite file holding the entry table used by PlayerStatsRepository, at schema version
 * 1. The UNIQUE constraint on inventory_id allows one row per card, which saveStats relies on when
 * choosing between insert and update. Upgrade and downgrade do nothing, so the table is left as it
 * is.
 */
package app.game;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatsDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "statsy.db";


    public StatsDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE entry (" +
                "inventory_id INTEGER NOT NULL ," +
                "yellows INTEGER NOT NULL ," +
                "red INTEGER NOT NULL ," +
                "appearances INTEGER NOT NULL ," +
                "goals INTEGER NOT NULL ," +
                "assists INTEGER NOT NULL ," +
                "goals_lost INTEGER NOT NULL , UNIQUE (inventory_id))");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
