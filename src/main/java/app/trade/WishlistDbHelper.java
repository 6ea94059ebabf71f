/*
 * Opens the WishlistTrade_conv.db SQLite database at version 1. On first creation it builds a
 * wishlist table whose UNIQUE card_id column stores each card id at most once; upgrade and
 * downgrade leave the table untouched.
 */
package app.trade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WishlistDbHelper extends SQLiteOpenHelper {
    public WishlistDbHelper(Context context) {
        super(context, "WishlistTrade_conv.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE wishlist (_id INTEGER NOT NULL PRIMARY KEY,card_id INTEGER NOT NULL , UNIQUE ( card_id)  )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
