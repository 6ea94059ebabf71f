/*
 * Creates and opens the version 1 "QuizLevels_conv.db" SQLite file, which holds one levels table
 * in which each level number can appear only once.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LevelDbHelper extends SQLiteOpenHelper {

	public LevelDbHelper(Context context) {
		super(context, "QuizLevels_conv.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE levels (_id INTEGER NOT NULL PRIMARY KEY,level INTEGER NOT NULL , UNIQUE ( level)  )");
	}

	/**
	 * Overriding onDowngrade replaces the default, which throws, so a version change in either
	 * direction leaves the existing table as it is.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
