/*
 * Stores wishlisted card ids in a SQLite table named wishlist, opened through WishlistDbHelper.
 * Each method opens the database, runs one statement and closes it again, so no connection is held
 * between calls.
 */
package app.trade;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class WishlistStore {
    private WishlistDbHelper dbHelper;

    public WishlistStore(Context context) {
        this.dbHelper = new WishlistDbHelper(context);
    }

    public void remove(int cardId) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // Deletes every row with that card id, so duplicate entries are removed together.
        db.delete("wishlist", "card_id = ? ", new String[]{String.valueOf(cardId)});
        db.close();
    }

    public List getAll() {
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        // Sorted by _ID descending, so the highest row ids come first.
        Cursor query = readableDatabase.query("wishlist", new String[]{"card_id"}, null, null, null, null, "_ID DESC");
        List items = new ArrayList();
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                int id = query.getInt(query.getColumnIndex("card_id"));
                items.add(Integer.valueOf(id));
                query.moveToNext();
            }
        }
        query.close();
        readableDatabase.close();
        return items;
    }

    public int add(int cardId) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("card_id", Integer.valueOf(cardId));
        // insertOrThrow throws SQLException on failure instead of returning -1; the new row id is
        // narrowed to an int.
        long id = db.insertOrThrow("wishlist", null, values);
        db.close();
        return (int) id;
    }

    public void clear() {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.delete("wishlist", null, null);
        db.close();
    }
}
