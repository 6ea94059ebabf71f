/*
 * Reads and writes two claim flags, claimed and claimed_paid, per season and level in the
 * ClaimDbHelper database, one entry row per pair. Each flag has its own single lookup and its own
 * set-of-levels query. markClaimed creates the row on the first claim with just the requested flag
 * set, and afterwards only switches on the requested flag. Each method opens the database, runs
 * one query or write and closes it again.
 */
package game.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public class ClaimStore {
	private ClaimDbHelper helper;

	public ClaimStore(Context context) {
		helper = new ClaimDbHelper(context);
	}

	/**
	 * False both when no row exists for the pair and when its claimed value is 0.
	 */
	public boolean isClaimed(int season, int lvl) {
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query("entry", new String[] { "claimed" }, "lvl = ? AND season = ? ",
				new String[] { String.valueOf(lvl), String.valueOf(season) }, null, null, null);

		try {
			boolean ok = cursor.moveToFirst();
			if (ok && !cursor.isAfterLast()) {
				int claimed = cursor.getInt(cursor.getColumnIndex("claimed"));
				return claimed != 0;
			} else {
				return false;
			}
		} finally {
			cursor.close();
			db.close();
		}
	}

	/**
	 * Levels of the season whose claimed value is non-zero; an empty set when there are none or no
	 * rows.
	 */
	public Set getClaimedLevels(int season) {
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query("entry", new String[] { "lvl", "claimed" }, "season = ? ",
				new String[] { String.valueOf(season) }, null, null, null);

		Set levels = new HashSet<>();
		boolean ok = cursor.moveToFirst();
		if (ok) {
			while (!cursor.isAfterLast()) {
				int lvl = cursor.getInt(cursor.getColumnIndex("lvl"));
				int claimed = cursor.getInt(cursor.getColumnIndex("claimed"));
				if (claimed != 0) {
					levels.add(lvl);
				}
				cursor.moveToNext();
			}
		}

		cursor.close();
		db.close();
		return levels;
	}

	/**
	 * Same as getClaimedLevels but reads claimed_paid.
	 */
	public Set getPaidClaimedLevels(int season) {
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query("entry", new String[] { "lvl", "claimed_paid" }, "season = ? ",
				new String[] { String.valueOf(season) }, null, null, null);

		Set levels = new HashSet<>();
		boolean ok = cursor.moveToFirst();
		if (ok) {
			while (!cursor.isAfterLast()) {
				int lvl = cursor.getInt(cursor.getColumnIndex("lvl"));
				int claimed = cursor.getInt(cursor.getColumnIndex("claimed_paid"));
				if (claimed != 0) {
					levels.add(lvl);
				}
				cursor.moveToNext();
			}
		}

		cursor.close();
		db.close();
		return levels;
	}

	public boolean isPaidClaimed(int season, int lvl) {
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query("entry", new String[] { "claimed_paid" }, "lvl = ? AND season = ? ",
				new String[] { String.valueOf(lvl), String.valueOf(season) }, null, null, null);

		try {
			boolean ok = cursor.moveToFirst();
			if (ok && !cursor.isAfterLast()) {
				int claimed = cursor.getInt(cursor.getColumnIndex("claimed_paid"));
				return claimed != 0;
			} else {
				return false;
			}
		} finally {
			cursor.close();
			db.close();
		}
	}

	/**
	 * True when a row exists for the pair, whatever its flags.
	 */
	public boolean hasEntry(int season, int lvl) {
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query("entry", 
				new String[] { "lvl" },
			    "lvl = ? AND season = ? ",
				new String[] { String.valueOf(lvl), String.valueOf(season) }, 
				null, null, null);
		try {
			return cursor.moveToFirst() && !cursor.isAfterLast();
		} finally {
			cursor.close();
			db.close();
		}
	}

	/**
	 * Example: (3, 5, true) with no row inserts claimed 0 and claimed_paid 1; a later (3, 5,
	 * false) finds the row and sets claimed to 1, leaving claimed_paid as it was.
	 */
	public void markClaimed(int season, int lvl, boolean paid) {
		if (hasEntry(season, lvl)) {
			//update claimed
			SQLiteDatabase db = helper.getReadableDatabase();
			ContentValues values = new ContentValues();
			// Only the requested flag is put into values, so the other column keeps its stored
			// value.
			if (paid) {
				values.put("claimed_paid", 1);
			} else {
				values.put("claimed", 1);
			}
			String[] whereArgs = new String[] { String.valueOf(lvl), String.valueOf(season) };
			db.update("entry", values, "lvl = ? AND season = ? ", whereArgs);
			db.close();
			
		} else if (!isClaimed(season, lvl)) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put("season", season);
				// A new row sets exactly one flag, the one matching paid.
				values.put("claimed", paid ? 0 : 1);
				values.put("claimed_paid", paid ? 1 : 0);
				values.put("lvl", lvl);

				db.insertOrThrow("entry", null, values);
			} finally {
				db.close();
			}
		}
	}
}
