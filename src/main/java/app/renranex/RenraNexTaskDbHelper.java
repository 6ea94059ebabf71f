/*
 * Creates the RenraNexTasks.db SQLite database at schema version 1 with a single entry table.
 */
package app.renranex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RenraNexTaskDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    public RenraNexTaskDbHelper(Context context) {
        super(context, "RenraNexTasks.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE(idx) allows one row per idx, so a plain insert with an idx that already exists
        // fails. xp and points default to 0, while part_idx and p_type_idx may hold NULL.
        db.execSQL(
                "CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY," +
                        "obj_code TEXT NOT NULL " +
                        ",guid TEXT NOT NULL " +
                        ",total INTEGER NOT NULL " +
                        ",cnt INTEGER NOT NULL " +
                        ",idx INTEGER NOT NULL " +
                        ",xp INTEGER NOT NULL  DEFAULT(0) " +
                        ",points INTEGER NOT NULL  DEFAULT(0) " +
                        ",part_idx INTEGER NULL " +
                        ",p_type_idx INTEGER NULL " +
                        ", UNIQUE(idx) )");
    }

    /**
     * Both overrides are empty. Without this one, SQLiteOpenHelper throws on a downgrade, and
     * raising DATABASE_VERSION leaves the existing table as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
