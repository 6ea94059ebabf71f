/*
 * Creates the "Seasons.db" database at version 1 with a seasons table of one row per match.
 * match_num autoincrements, so later rows get larger numbers. The upgrade and downgrade callbacks
 * leave the table unchanged.
 */
package app.career;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SeasonDbHelper extends SQLiteOpenHelper{
    public SeasonDbHelper(Context context) {
        super(context, "Seasons.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE seasons " +
                "(match_num INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL," +
                "season INTEGER NOT NULL ," +
                "scored INTEGER NOT NULL ," +
                "lost INTEGER NOT NULL " +
                " )");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


}
