/*
 * Creates the version 1 paid_sea.db with one entry table, where each row holds a season, a level
 * and the claimed and claimed_paid flags. The UNIQUE constraint allows one row per season and
 * level pair. Upgrade and downgrade change nothing.
 */
package game.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ClaimDbHelper extends SQLiteOpenHelper {

	public ClaimDbHelper(Context context) {
		super(context, "paid_sea.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,season INTEGER NOT NULL ,claimed INTEGER NOT NULL ,claimed_paid INTEGER NOT NULL ,lvl INTEGER NOT NULL , UNIQUE(season,lvl) )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
