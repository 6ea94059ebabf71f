/*
 * Creates the version 1 "LogoStates_conv.db" file with one entry table that is unique on the
 * (logo, level) pair and stores a text data value plus a finished flag kept as 0 or 1.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogoDbHelper extends SQLiteOpenHelper {

	public LogoDbHelper(Context context) {
		super(context, "LogoStates_conv.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,level INTEGER NOT NULL ,logo INTEGER NOT NULL ,data TEXT NOT NULL ,finished INTEGER NOT NULL , UNIQUE ( logo,level)  )");
	}

	/**
	 * As in LevelDbHelper, a version change leaves the table untouched.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
