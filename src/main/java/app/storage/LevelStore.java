/*
 * Records which level numbers are stored in the levels table created by LevelDbHelper; each method
 * opens the database and closes it before returning.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public class LevelStore {

	private LevelDbHelper helper;
 
	public LevelStore(Context context) {
		helper = new LevelDbHelper(context);
	}

	/**
	 * Returns the level numbers as Integer values, or an empty set when the table has no rows.
	 */
	public Set getLevels() {
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query("levels",
                new String[]{"level"},
                null, null, null, null, null);

		Set entries = new HashSet();

		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				int level = cursor.getInt(cursor.getColumnIndex("level"));

				entries.add(level);

				cursor.moveToNext();
			}
		}
		cursor.close();

		db.close();

		return entries;
	}

	public int insertLevel(int level) {
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("level", level);

		long id;
		try {
			// Because the level column is UNIQUE, inserting an existing level throws SQLException;
			// the finally block still closes the database. The row id is narrowed to int.
			id = db.insertOrThrow("levels", null, values);
		} finally {
			db.close();
		}

		return (int)id;
	}

}
