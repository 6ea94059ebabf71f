/*
 * Creates the version 1 Objectives.db with one entry table keyed by a unique obj_code, holding a
 * count and a claimed flag that defaults to 0, so ObjectiveStore can insert rows without setting
 * claimed. Upgrade and downgrade change nothing.
 */
package game.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ObjectivesDbHelper extends SQLiteOpenHelper {

	public ObjectivesDbHelper(Context context) {
		super(context, "Objectives.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,obj_code TEXT NOT NULL ,claimed INTEGER NOT NULL  DEFAULT(0) ,cnt INTEGER NOT NULL , UNIQUE(obj_code) )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
