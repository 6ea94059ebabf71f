/*
 * Stores a solved flag per Which-Team slot in one SQLite table where the pair (level, idx) is
 * unique; setSolved writes rows, and every reader goes through query, which turns cursor rows into
 * SelectionEntry objects. Each public method opens and closes its own connection, so calls can
 * come in any order.
 */
package app.progress;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Solved state of each Which-Team slot, keyed by level and index within the level. Each call opens
 * and closes the database itself.
 */
public class SelectionStore {

    private final DbHelper helper;

    public SelectionStore(Context context) {
        helper = new DbHelper(context);
    }

    /** The argument order is index then level, the reverse of getEntry. */
    public void setSolved(int index, int level, boolean solved) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("level", level);
        values.put("idx", index);
        // Stored as 1 or 0; readers treat only 1 as solved.
        values.put("solved", solved ? 1 : 0);
        // CONFLICT_REPLACE on UNIQUE(level, idx) overwrites the slot: setSolved(2, 5, true)
        // followed by setSolved(2, 5, false) leaves a single row for level 5, index 2 with solved
        // 0.
        db.insertWithOnConflict("entry", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /** Returns null when the slot has no row. */
    public SelectionEntry getEntry(int level, int index) {
        List entries = query("level = ? AND idx = ?", new String[]{String.valueOf(level), String.valueOf(index)});
        // UNIQUE(level, idx) allows at most one matching row, so the first row is the only one.
        return entries.isEmpty() ? null : (SelectionEntry) entries.get(0);
    }

    /** Solved entries of every level. */
    public List getSolvedEntries() {
        // SQLite converts the bound text "1" to an integer when comparing it with the INTEGER
        // column, so this matches rows written with solved true.
        return query("solved = ?", new String[]{"1"});
    }

    /** Integer indices of the solved slots of one level. */
    public Set getSolvedIndices(int level) {
        Set indices = new HashSet();
        for (Object o : query("level = ? AND solved = ?", new String[]{String.valueOf(level), "1"})) {
            indices.add(((SelectionEntry) o).index);
        }
        return indices;
    }

    private List query(String selection, String[] args) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // This column order fixes the getInt indices below: 0 is level, 1 is idx, 2 is solved.
        Cursor cursor = db.query("entry", new String[]{"level", "idx", "solved"}, selection, args, null, null, null);
        List entries = new ArrayList();
        while (cursor.moveToNext()) {
            SelectionEntry entry = new SelectionEntry();
            entry.level = cursor.getInt(0);
            entry.index = cursor.getInt(1);
            entry.solved = cursor.getInt(2) == 1;
            entries.add(entry);
        }
        cursor.close();
        db.close();
        return entries;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "TeamSelections.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,level INTEGER NOT NULL ,idx INTEGER NOT NULL ,solved INTEGER NOT NULL , UNIQUE ( level,idx)  )");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
