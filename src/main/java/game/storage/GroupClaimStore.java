/*
 * Tracks which group codes were claimed, in an entry table with group_code and claimed columns
 * reached through the EvolutionFragments helper. claim inserts a row with claimed 1 when isClaimed
 * reports false, and getClaimedGroups returns every code whose claimed value is non-zero. Each
 * method opens and closes the database itself.
 */
package game.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public class GroupClaimStore {
	private EvolutionFragments helper;

	public GroupClaimStore(Context context) {
		helper = new EvolutionFragments(context);
	}

	public Set getClaimedGroups() {
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query("entry", new String[] { "group_code", "claimed" }, null, null,
				null, null, null);

		Set groups = new HashSet<>();
		boolean ok = cursor.moveToFirst();
		if (ok) {
			while (!cursor.isAfterLast()) {
				String groupCode = cursor.getString(cursor.getColumnIndex("group_code"));
				int claimed = cursor.getInt(cursor.getColumnIndex("claimed"));
				if (claimed != 0) {
					groups.add(groupCode);
				}
				cursor.moveToNext();
			}
		}

		cursor.close();
		db.close();
		return groups;
	}

	/**
	 * False both when no row has this code and when its claimed value is 0.
	 */
	public boolean isClaimed(String groupCode) {
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cursor = db.query("entry", new String[] { "claimed" }, "group_code = ? ",
				new String[] { groupCode }, null, null, null);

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
	 * Inserts rather than updates, so it writes a new row for the code and leaves any existing row
	 * untouched.
	 */
	public void claim(String groupCode) {
		if (!isClaimed(groupCode)) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put("group_code", groupCode);
				values.put("claimed", 1);

				db.insertOrThrow("entry", null, values);
			} finally {
				db.close();
			}
		}
	}
}
