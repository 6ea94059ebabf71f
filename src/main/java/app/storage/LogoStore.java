/*
 * Reads and writes logo progress rows in LogoDbHelper's entry table, one row per (level, logo)
 * pair. getEntries is the shared query for lists, and getFinishedLogos and getFinishedEntries
 * filter its results in memory. getEntry fetches a single row and saveEntry replaces one. Each
 * method opens the database and closes it before returning.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LogoStore {

	private LogoDbHelper helper;
 
	public LogoStore(Context context) {
		helper = new LogoDbHelper(context);
	}

	/**
	 * Returns the logo numbers (as Integer) of finished rows for one level; for example, logo 3
	 * finished and logo 5 unfinished give {3}.
	 */
	public Set getFinishedLogos(int level) {
		Set entries = new HashSet();

		List logos = getEntries(level);

		for (Object o : logos) {
		    LogoEntry l = (LogoEntry)o;

		    if (l.finished) {
				entries.add(l.logo);
			}
		}

		return entries;
	}

	public List getFinishedEntries() {
		List entries = new ArrayList();

		// null means no level filter, so rows from every level are loaded and then filtered.
		List logos = getEntries(null);

		for (Object o : logos) {
		    LogoEntry l = (LogoEntry)o;

		    if (l.finished) {
				entries.add(l);
			}
		}

		return entries;
	}

	public LogoEntry getEntry(int level, int logo) {
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query("entry",
                new String[]{"level", "logo", "data", "finished"},
                "level = ? AND logo = ? ", new String[]{String.valueOf(level), String.valueOf(logo)}, null, null, null);

		LogoEntry entry = null;

		// The unique (logo, level) pair allows at most one matching row; null is returned when
		// none matches.
		if (cursor.moveToFirst() && !cursor.isAfterLast()) {
			int levelIndex = cursor.getInt(cursor.getColumnIndex("level"));
			int logoIndex = cursor.getInt(cursor.getColumnIndex("logo"));
			String data = cursor.getString(cursor.getColumnIndex("data"));
			int finishedInt = cursor.getInt(cursor.getColumnIndex("finished"));

			entry = new LogoEntry();
			entry.logo = logoIndex;
			entry.level = levelIndex;
			entry.data = data;
			// Any stored value other than 1 reads as not finished.
			entry.finished = (finishedInt == 1);

			cursor.moveToNext();
		}
		cursor.close();

		db.close();

		return entry;
	}
	
	public List getEntries(Integer level) {
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor;
                
		// level is boxed so that null can select the unfiltered query.
		if (level != null) {
			cursor = db.query("entry", new String[]{"level", "logo", "data", "finished"}, 
			        "level = ? ", new String[]{String.valueOf(level)}, null, null, null);
		} else {
			cursor = db.query("entry", new String[]{"level", "logo", "data", "finished"}, null, null, null, null, null);
		}

		List entries = new ArrayList();

		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				int levelIndex = cursor.getInt(cursor.getColumnIndex("level"));
				int logoIndex = cursor.getInt(cursor.getColumnIndex("logo"));
				String data = cursor.getString(cursor.getColumnIndex("data"));
				int finishedInt = cursor.getInt(cursor.getColumnIndex("finished"));

				LogoEntry entry = new LogoEntry();
				entry.logo = logoIndex;
				entry.level = levelIndex;
				entry.data = data;
				entry.finished = (finishedInt == 1);

				entries.add(entry);

				cursor.moveToNext();
			}
		}
		cursor.close();

		db.close();

		return entries;
	}

	/**
	 * Parameter order is logo then level, the reverse of getEntry(level, logo).
	 */
	public void saveEntry(int logo, int level, String data, boolean finished) {
		SQLiteDatabase db = helper.getWritableDatabase();

		// Deleting first and then inserting replaces any existing row, so the unique (logo, level)
		// constraint is not hit on a repeated save.
		db.delete("entry", "level = ? AND logo = ? ", new String[]{String.valueOf(level), String.valueOf(logo)});
                
		ContentValues values = new ContentValues();
		values.put("logo", logo);
		values.put("level", level);
		values.put("data", data);
		values.put("finished", finished ? 1 : 0);

		db.insertOrThrow("entry", null, values);
		db.close();
	}

}
