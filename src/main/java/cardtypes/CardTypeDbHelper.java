/*
 * Opens a version-1 SQLite database that holds a single table of card type names. The table is
 * created the first time the database is opened.
 */
package cardtypes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CardTypeDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "CollectioRewards.db";

    public CardTypeDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on card_type makes a second insert of the same name fail.
        db.execSQL("CREATE TABLE card_types_table (_id INTEGER NOT NULL PRIMARY KEY,card_type TEXT NOT NULL , UNIQUE ( card_type)  )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The base helper throws on downgrade; this empty override lets a database with a higher
     * version open unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
