/*
 * Opens the FutureCodes.db SQLite database at schema version 1 and, when the file is first
 * created, builds one entry table that pairs a code with a generated code.
 */
package app.game;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FutureCodesDbHelper extends SQLiteOpenHelper {
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "FutureCodes.db";

    public FutureCodesDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so an insert that leaves
        // it out gets a new id.
        String createTable = "CREATE TABLE entry (" +
                "_id INTEGER NOT NULL PRIMARY KEY," +
                "code TEXT NOT NULL" + " ," +
                "generated_code TEXT NOT NULL" + "  )";

        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The empty override stops SQLiteOpenHelper's default downgrade exception, so a database with
     * a higher stored version still opens with its tables as they are.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
