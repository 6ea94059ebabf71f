/*
 * Opens the claim database, whose single table holds a status per achievement code. Upgrade and
 * downgrade do nothing, so a version change keeps the table as it is and a downgrade does not
 * throw.
 */
package app.achievement;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ClaimDbHelper extends SQLiteOpenHelper {

    public ClaimDbHelper(Context context) {
        super(context, "cla.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,status INTEGER NOT NULL ,code TEXT NOT NULL )");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


}
