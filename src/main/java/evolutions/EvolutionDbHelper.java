/*
 * Opens the evo.db SQLite database at version 1 and, on first creation, builds its single entry
 * table holding an id, a card id, a level and three task progress columns per row.
 */
package evolutions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EvolutionDbHelper extends SQLiteOpenHelper {
    public EvolutionDbHelper(Context context) {
        super(context, "evo.db", null, 1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,id INTEGER NOT NULL ,card_id INTEGER NOT NULL ,lvl INTEGER NOT NULL ,task1_progress INTEGER NOT NULL ,task2_progress INTEGER NOT NULL ,task3_progress)");
    }

    /**
     * The empty override makes opening with a lower version leave the schema as it is instead of
     * raising an error.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
