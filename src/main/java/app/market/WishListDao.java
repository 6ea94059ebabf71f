/*
 * Stores wish list card ids in the SQLite table created by WishListDbHelper. Each method opens the
 * database, runs one statement and closes it again.
 */
package app.market;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class WishListDao {

	private WishListDbHelper helper;

	public WishListDao(Context ctx) {
		helper = new WishListDbHelper(ctx);
	}

	public void removeCard(int cardId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		db.delete("wishlist", "card_id = ? ", new String[]{String.valueOf(cardId)});
		db.close();
	}

	public List getCardIds() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// The rows are sorted by _ID descending, so the most recently inserted ids come first.
		Cursor c = db.query("wishlist", new String[]{"card_id"}, null, null, null, null, "_ID DESC");
		List lst = new ArrayList();
		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				int id = c.getInt(c.getColumnIndex("card_id"));
				lst.add(id);
				c.moveToNext();
			}
		}
		c.close();
		db.close();
		return lst;
	}

	public int insertCard(int cardId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("card_id", cardId);
		// card_id is UNIQUE, so inserting an id that is already stored throws; the callers check
		// the stored ids before calling this.
		long newRowId = db.insertOrThrow("wishlist", null, values);
		db.close();
		// The row id is narrowed to int.
		return (int) newRowId;
	}
}
