/*
 * Opens the wish list database at version 1 and, on first creation, makes a table with one unique
 * card id per row.
 */
package app.market;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WishListDbHelper extends SQLiteOpenHelper {

    public WishListDbHelper(Context ref) {
        super(ref, "Wishlist_conv.db", null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on card_id is what makes a duplicate insert fail.
        db.execSQL("CREATE TABLE wishlist (_id INTEGER NOT NULL PRIMARY KEY,card_id INTEGER NOT NULL , UNIQUE ( card_id)  )");
    }

    /**
     * The upgrade hook is empty, so the existing table is kept unchanged on a version change.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The default onDowngrade throws; this empty override opens a higher-versioned file without
     * error.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
