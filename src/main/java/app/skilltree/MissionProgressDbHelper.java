/*
 * Creates the MissionProgress.db database at schema version 1, with the single entry table that
 * MissionProgressDao uses.
 */
package app.skilltree;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MissionProgressDbHelper extends SQLiteOpenHelper {

    public MissionProgressDbHelper(Context context) {
        super(context, "MissionProgress.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // _id is an INTEGER PRIMARY KEY, so SQLite fills it from the row id when an insert leaves
        // it out.
        sqLiteDatabase.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,tree_id INTEGER NOT NULL ,node_id INTEGER NOT NULL ,node_cnt INTEGER NOT NULL  )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * An empty override stops SQLiteOpenHelper's default exception on a version downgrade and
     * leaves the data as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
