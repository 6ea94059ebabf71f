/*
 * Records which season numbers are present in the SeasonDbHelper database. hasSeason looks up the
 * row for a season, and addSeason checks it first and inserts only when it is missing, so repeated
 * calls keep one row per season. Each call opens and closes the database.
 */
package game.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SeasonStore {
	private SeasonDbHelper helper;

	public SeasonStore(Context context) {
		helper = new SeasonDbHelper(context);
	}

	public boolean hasSeason(int season) {
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query("entry", new String[] { "season" }, "season = ? ",
				new String[] { String.valueOf(season) }, null, null, null);

		try {
			boolean ok = cursor.moveToFirst();
			if (ok && !cursor.isAfterLast()) {
				return true;
			}
		} finally {
			cursor.close();
			db.close();
		}
		// Reached only when no row matched; the finally block has already closed the cursor and
		// the database.
		return false;
	}

	public void addSeason(int season) {
		if (hasSeason(season)) {
			return;
		}
		
		SQLiteDatabase db = helper.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();
			values.put("season", season);

			db.insertOrThrow("entry", null, values);

		} finally {
			db.close();
		}
	}
}
