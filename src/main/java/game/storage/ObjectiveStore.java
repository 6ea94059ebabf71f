/*
 * Keeps a count and a claimed flag per objective code in the ObjectivesDbHelper database. addCount
 * reads the current count through queryCount and either inserts a first row or writes back the
 * sum, so counts build up across calls. getCount reports 0 for an unknown code. Each query or
 * write opens and closes the database on its own.
 */
package game.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ObjectiveStore {

	private ObjectivesDbHelper helper;

	public ObjectiveStore(Context context) {
		helper = new ObjectivesDbHelper(context);
	}

	/**
	 * Returns null rather than 0 when no row exists, which lets addCount choose between insert and
	 * update.
	 */
	private Integer queryCount(String code) {
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query("entry", new String[] { "cnt" },
				"obj_code = ? ", new String[] { code }, null, null, null);
		try {
			boolean ok = cursor.moveToFirst();
			if (ok && !cursor.isAfterLast()) {
				return cursor.getInt(cursor.getColumnIndex("cnt"));
			}
		} finally {
			cursor.close();
			db.close();
		}
		
		return null;
	}
	
	private void insertCount(String code, int count) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			// claimed is left out and takes the schema default of 0.
			values.put("cnt", count);
			values.put("obj_code", code);

			db.insertOrThrow("entry", null, values);
		} finally {
			db.close();
		}
	}

	private void updateCount(String code, int count) {
		SQLiteDatabase db = helper.getReadableDatabase();

		ContentValues values = new ContentValues();
		values.put("cnt", count);

		db.update("entry", values, "obj_code = ? ", new String[] { code });
		db.close();
	}

	public int getCount(String code) {
		Integer cnt = queryCount(code);
		if (cnt == null) {
			return 0;
		}
		
		return cnt;
	}
	
	/**
	 * One ObjectiveEntry per row in the order the query returns them; an empty list when the table
	 * is empty.
	 */
	public List getAll() {
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query("entry", new String[] { "cnt", "obj_code", "claimed" },
				null, null, null, null, null);
		
		List entries = new ArrayList<>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				int count = cursor.getInt(cursor.getColumnIndex("cnt"));
				String code = cursor.getString(cursor.getColumnIndex("obj_code"));
				int claimed = cursor.getInt(cursor.getColumnIndex("claimed"));

				ObjectiveEntry entry = new ObjectiveEntry();
				entry.count = count;
				entry.code = code;
				entry.claimed = claimed != 0;
				
				entries.add(entry);
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		db.close();
		
		return entries;
	}
	
	/**
	 * Example: for an unknown code addCount(code, 3) inserts 3, then addCount(code, 2) updates the
	 * row to 5.
	 */
	public void addCount(String code, int addedCount) {
		Integer cnt = queryCount(code);
		if (cnt == null) {
			insertCount(code, addedCount);
		} else {
			updateCount(code, cnt + addedCount);
		}
	}

	/**
	 * Only updates an existing row; for a code that was never counted no row matches and nothing
	 * is stored.
	 */
	public void markClaimed(String obj_code) {
		SQLiteDatabase db = helper.getReadableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("claimed", 1);

		db.update("entry", values,
				"obj_code = ? ", new String[] { obj_code });
		db.close();
	}
	

}
