/*
 * Opens a version-1 SQLite database file holding one dropped_card table. The table stores each
 * card_id at most once, under an integer _id, with a first_owner flag that defaults to 0.
 */
package app.dropped;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DroppedCardDbHelper extends SQLiteOpenHelper {
    public DroppedCardDbHelper(Context context) {
        super(context, "all_cards_ever.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String SQL_CREATE_ENTRIES =
                "CREATE TABLE dropped_card (" +
                        "_id INTEGER NOT NULL PRIMARY KEY, " +
                        "card_id INTEGER NOT NULL, " +
                        "first_owner INTEGER NOT NULL DEFAULT 0, " +
                        "UNIQUE (card_id)" +
                        ")";

        db.execSQL(SQL_CREATE_ENTRIES);

    }

    /**
     * A version change in either direction leaves the existing table untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
