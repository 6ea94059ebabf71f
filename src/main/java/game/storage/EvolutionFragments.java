package game.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of claimed season groups: one row per group code, read and written by GroupClaimStore.
 */
public class EvolutionFragments extends SQLiteOpenHelper {

	public EvolutionFragments(Context context) {
		super(context, "GroupClaims.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,group_code TEXT NOT NULL ,claimed INTEGER NOT NULL  DEFAULT(0) , UNIQUE(group_code) )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
