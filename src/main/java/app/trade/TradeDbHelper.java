/*
 * Opens the Trade.db SQLite database at version 1. On first creation it builds chosen_cards and
 * wanted_cards, each with an integer row id and a UNIQUE integer column, so each id is stored at
 * most once.
 */
package app.trade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TradeDbHelper extends SQLiteOpenHelper {
    public TradeDbHelper(Context context) {
        super(context, "Trade.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE chosen_cards (_id INTEGER NOT NULL PRIMARY KEY,inventory_id INTEGER NOT NULL , UNIQUE ( inventory_id)  )");
        sQLiteDatabase.execSQL("CREATE TABLE wanted_cards (_id INTEGER NOT NULL PRIMARY KEY,card_id INTEGER NOT NULL , UNIQUE ( card_id)  )");
    }

    /**
     * Upgrade and downgrade do nothing, so a version change keeps the existing tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
