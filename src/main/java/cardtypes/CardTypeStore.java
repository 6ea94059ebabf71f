/*
 * Reads and inserts card type names in the table created by CardTypeDbHelper, opening the database
 * at the start of each call and closing it before returning.
 */
package cardtypes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public class CardTypeStore {
    private CardTypeDbHelper dbHelper;

    public CardTypeStore(Context context) {
        this.dbHelper = new CardTypeDbHelper(context);
    }

    /**
     * Returns every stored name as a set, so an empty table gives an empty set; the cursor and
     * database are both closed before returning.
     */
    public Set getCardTypes() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor c = db.query("card_types_table", new String[]{"card_type"}, null, null, null, null, null);
        Set returnSet = new HashSet();
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                String cardType = c.getString(c.getColumnIndex("card_type"));
                returnSet.add(cardType);
                c.moveToNext();
            }
        }
        c.close();
        db.close();

        return returnSet;
    }

    /**
     * Returns the new row id cast to int. insertOrThrow throws SQLException instead of returning
     * -1, for example when the name already exists under the UNIQUE constraint.
     */
    public int addCardType(String cardType) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("card_type", cardType);
        long insert = db.insertOrThrow("card_types_table", null, values);
        db.close();

        return (int) insert;
    }
}
