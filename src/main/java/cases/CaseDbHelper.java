/*
 * Opens a version-1 SQLite file and creates the single mycases table, whose sc column holds each
 * row's checksum. The upgrade and downgrade hooks are left empty, so a version change keeps the
 * existing rows unchanged.
 */
package cases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CaseDbHelper extends SQLiteOpenHelper {
    final static String SC = "sc";

    public CaseDbHelper(Context context) {
        super(context, "MyCases.db", null, 1);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE mycases (_id INTEGER NOT NULL PRIMARY KEY,case_code TEXT NOT NULL ,guid TEXT NOT NULL ," + SC + " INTEGER NOT NULL  )");
    }
}
