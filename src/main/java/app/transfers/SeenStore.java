/*
 * Keeps the set of opened levels in the seen table, one row per level. markSeen adds a level and
 * getSeenLevels reads every stored level back as a set. Each call opens and closes its own
 * database handle, so the two methods need no order between them.
 */
package app.transfers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * Guess-the-Player seasons that were opened once (their pack is granted on the first visit).
 */
public class SeenStore {

    private final TransferDbHelper helper;

    public SeenStore(Context context) {
        helper = new TransferDbHelper(context);
    }

    public void markSeen(int level) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("level", level);
        // The UNIQUE constraint on level together with CONFLICT_IGNORE makes marking a level a
        // second time do nothing, keeping the first row.
        db.insertWithOnConflict("seen", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.close();
    }

    public Set<Integer> getSeenLevels() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("seen", new String[]{"level"}, null, null, null, null, null);
        Set<Integer> levels = new HashSet<>();
        while (cursor.moveToNext()) {
            levels.add(cursor.getInt(0));
        }
        cursor.close();
        db.close();
        return levels;
    }
}
