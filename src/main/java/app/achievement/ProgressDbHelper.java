/*
 * Opens the progress database, which has one table of counts keyed by a unique code. Upgrade and
 * downgrade are empty, so a version change keeps existing rows and a downgrade does not throw.
 */
package app.achievement;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ProgressDbHelper extends SQLiteOpenHelper {
    public ProgressDbHelper(Context context) {
        super(context, "AchPrg.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,code TEXT NOT NULL ,cnt INTEGER NOT NULL , UNIQUE(code) )");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
