/*
 * Opens the local SQLite database of saved squads. When the file is first created, it builds the
 * database's one table: an id, a squad group prefix, name, score, formation and 23 card id
 * columns. SquadRepository creates this helper and goes through it for every load, save and
 * delete.
 */
package app.squad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SquadDatabaseHelper extends SQLiteOpenHelper{

    // database schema.
    private static final String DB_NAME = "squadsm_conv.db";
    private static final String ENTRY_TABLE_NAME = "entry";
    /**
     * Passed to SQLiteOpenHelper; raising it makes Android call onUpgrade on the next open, and
     * onUpgrade here has an empty body.
     */
    private static final int mDbVersion = 1;

    public SquadDatabaseHelper(Context c) {
        super(c, DB_NAME, null, mDbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database does not exist yet, so schema edits here do not reach
        // databases that were already created.
        StringBuilder createTableBuilder = new StringBuilder();
        createTableBuilder.append("CREATE TABLE " + ENTRY_TABLE_NAME + " (");
        // An INTEGER PRIMARY KEY is SQLite's rowid alias, so the id returned by an insert is this
        // column's value.
        createTableBuilder.append("_id INTEGER NOT NULL PRIMARY KEY,");
        createTableBuilder.append("squad_prefix TEXT NOT NULL ,");
        createTableBuilder.append("name TEXT NOT NULL ,");
        createTableBuilder.append("score INTEGER NOT NULL ,");
        createTableBuilder.append("formation TEXT NOT NULL ,");
        // card_id1 to card_id11 are NOT NULL, so SQLite rejects a row with fewer than 11 card ids.
        createTableBuilder.append("card_id1 INTEGER NOT NULL ,");
        createTableBuilder.append("card_id2 INTEGER NOT NULL ,");
        createTableBuilder.append("card_id3 INTEGER NOT NULL ,");
        createTableBuilder.append("card_id4 INTEGER NOT NULL ,");
        createTableBuilder.append("card_id5 INTEGER NOT NULL ,");
        createTableBuilder.append("card_id6 INTEGER NOT NULL ,");
        createTableBuilder.append("card_id7 INTEGER NOT NULL ,");
        createTableBuilder.append("card_id8 INTEGER NOT NULL ,");
        createTableBuilder.append("card_id9 INTEGER NOT NULL ,");
        createTableBuilder.append("card_id10 INTEGER NOT NULL ,");
        createTableBuilder.append("card_id11 INTEGER NOT NULL ,");
        // card_id12 to card_id23 may be NULL, so a stored squad holds 11 to 23 cards.
        createTableBuilder.append("card_id12 INTEGER NULL ,");
        createTableBuilder.append("card_id13 INTEGER NULL ,");
        createTableBuilder.append("card_id14 INTEGER NULL ,");
        createTableBuilder.append("card_id15 INTEGER NULL ,");
        createTableBuilder.append("card_id16 INTEGER NULL ,");
        createTableBuilder.append("card_id17 INTEGER NULL ,");
        createTableBuilder.append("card_id18 INTEGER NULL ,");
        createTableBuilder.append("card_id19 INTEGER NULL ,");
        createTableBuilder.append("card_id20 INTEGER NULL ,");
        createTableBuilder.append("card_id21 INTEGER NULL ,");
        createTableBuilder.append("card_id22 INTEGER NULL ,");
        createTableBuilder.append("card_id23 INTEGER NULL  )");

        db.execSQL(createTableBuilder.toString());
    }

    @Override
    public void onDowngrade (SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
