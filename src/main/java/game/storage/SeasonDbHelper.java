/*
 * Creates the version 1 paid_sea_pass.db, whose entry table stores season numbers, each at most
 * once by the UNIQUE constraint; SeasonStore reads and adds the rows. Upgrade and downgrade change
 * nothing.
 */
package game.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SeasonDbHelper extends SQLiteOpenHelper {

	public SeasonDbHelper(Context context) {
		super(context, "paid_sea_pass.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,season INTEGER NOT NULL , UNIQUE(season) )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
