/*
 * Creates the "career.db" SQLite database at schema version 1 with one "entry" table of per-item
 * card, injury, fatigue, morale, goal and assist counts. The key is the pair of division and
 * inventory_id, so each item has at most one row per division.
 */
package app.career;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EntryDbHelper extends SQLiteOpenHelper{
    public EntryDbHelper(Context context) {
        super(context, "career.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE entry " +
                "(inventory_id INTEGER NOT NULL ," +
                "division INTEGER NOT NULL ," +
                "yellows INTEGER NOT NULL ," +
                "red INTEGER NOT NULL ," +
                "injury INTEGER NOT NULL ," +
                "fatigue INTEGER NOT NULL ," +
                "morale INTEGER NOT NULL ," +
                "goals INTEGER NOT NULL ," +
                "assists INTEGER NOT NULL , " +
                "PRIMARY KEY (division, inventory_id))");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    /**
     * Overriding with an empty body stops SQLiteOpenHelper's default downgrade handling, which
     * throws, so opening with a lower version keeps the existing table.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


}
