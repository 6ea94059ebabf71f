/*
 * Opens the Players.db SQLite database at schema version 1 and creates its three tables: entry for
 * owned cards with guid, checksum and flag columns, names for player ids, and items for inventory
 * items with a type and an on-sale flag.
 */
package player.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlayerDbHelper extends SQLiteOpenHelper {

    public PlayerDbHelper(Context context) {
        // onCreate runs only when the database has no schema yet, so editing the statements below
        // does not change tables on an existing install.
        super(context, "Players.db", null, 1);


    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The flags favorite, on_sale and fo are stored as 0 or 1 integers, which PlayerRepository
        // compares with 1.
        db.execSQL("CREATE TABLE " + "entry" + " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "card_id INTEGER NOT NULL ," +
                "guid TEXT NOT NULL ," +
                "cs INTEGER NOT NULL ," +
                "favorite INTEGER NOT NULL ," +
                "on_sale INTEGER NOT NULL ," +
                "fo INTEGER NOT NULL  " +
                ")");

        db.execSQL("CREATE TABLE " + "names" + " (_id INTEGER NOT NULL PRIMARY KEY," +
                "player_id INTEGER NOT NULL  " +
                ")");

        db.execSQL("CREATE TABLE " + "items" + " (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "item_id INTEGER NOT NULL ," +
                "on_sale INTEGER NOT NULL ," +
                "item_type INTEGER NOT NULL  " +
                ")");
    }

    /**
     * Both version hooks are empty, so a version change leaves the existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Overriding this replaces SQLiteOpenHelper's default onDowngrade, which throws when the
     * stored version is higher.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
