/*
 * Opens kits.db at version 1 and creates a single entry table, keyed by an integer _id, whose data
 * column holds each kit's text. The upgrade and downgrade hooks do nothing, so a version change
 * leaves the table as it is.
 */
package app.kit.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KitDbHelper extends SQLiteOpenHelper {


    public KitDbHelper(Context context) {
        super(context, "kits.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,data TEXT NULL )");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int i, int i1) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
