/*
 * Keeps the inventory ids chosen for a trade in the chosen_cards table that TradeDbHelper creates,
 * with methods to add one id, remove one id and list them all. Each method opens its own database
 * handle and closes it before returning, so no connection is held between calls.
 */
package app.trade;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ChosenCardsStore {
    private TradeDbHelper helper;

    public ChosenCardsStore(Context context) {
        this.helper = new TradeDbHelper(context);
    }

    /**
     * Deletes the row whose inventory_id equals i; an id that is not stored deletes nothing.
     */
    public void removeChosenCard(int i) {
        SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
        readableDatabase.delete("chosen_cards", "inventory_id = ? ", new String[]{String.valueOf(i)});
        readableDatabase.close();
    }

    /**
     * Returns Integer ids in cursor order; an empty table gives an empty list.
     */
    public List getChosenCardIds() {
        SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
        Cursor query = readableDatabase.query("chosen_cards", new String[]{"inventory_id"}, null, null, null, null, null);
        ArrayList arrayList = new ArrayList();
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                arrayList.add(Integer.valueOf(query.getInt(query.getColumnIndex("inventory_id"))));
                query.moveToNext();
            }
        }
        query.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Because inventory_id is UNIQUE, adding the same id twice makes insertOrThrow throw
     * SQLException. The new row id is returned narrowed to int.
     */
    public int addChosenCard(int i) {
        SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("inventory_id", Integer.valueOf(i));
        long insertOrThrow = writableDatabase.insertOrThrow("chosen_cards", null, contentValues);
        writableDatabase.close();
        return (int) insertOrThrow;
    }
}
