/*
 * Opens the local SQLite file PlayedPlayers.db at schema version 1 and creates its single
 * played_players table on first use. A player's uid can appear in only one row, which the UNIQUE
 * constraint enforces. Version changes run no migration.
 */
package app.friendly;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlayedPlayersDbHelper extends SQLiteOpenHelper {

    public PlayedPlayersDbHelper(Context context) {
        super(context, "PlayedPlayers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql_string;

        sql_string = new StringBuilder();
        sql_string.append("CREATE TABLE played_players (");
        sql_string.append("_id INTEGER NOT NULL PRIMARY KEY,");
        sql_string.append("uid TEXT NOT NULL ,");
        sql_string.append("badge_id INTEGER NOT NULL ,");
        sql_string.append("name TEXT NOT NULL ,");
        // UNIQUE(uid) makes a second row for the same uid conflict. Whether that insert fails or
        // replaces the row depends on the conflict handling the caller uses. last_played is stored
        // as an INTEGER.
        sql_string.append("last_played INTEGER NOT NULL , UNIQUE ( uid)");

        sql_string.append(' ');
        sql_string.append(" )");
        db.execSQL(sql_string.toString());
    }

    /**
     * Both hooks are empty. Overriding onDowngrade also replaces SQLiteOpenHelper's default, which
     * throws on a downgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
