/*
 * Creates the database file with a single table whose UNIQUE constraint allows each inventory id
 * only once per challenge code.
 */
package app.sbc2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SbcDatabaseHelper extends SQLiteOpenHelper {

    public SbcDatabaseHelper(Context context) {
        super(context, "SBC_new_conv.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sbc_new (_id INTEGER NOT NULL PRIMARY KEY,inventory_id INTEGER NOT NULL,sbc_code TEXT NOT NULL, UNIQUE (inventory_id, sbc_code))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Overriding this with an empty body keeps a lower version number from raising the exception
     * that `SQLiteOpenHelper` throws by default.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
