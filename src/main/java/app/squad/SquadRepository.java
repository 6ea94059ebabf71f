/*
 * Loads, saves and deletes saved squads in the SQLite table built by SquadDatabaseHelper, with
 * rows kept apart by a squad group string. Each method opens the database through the helper, does
 * its work and closes it again, so no connection stays open between calls.
 */
package app.squad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.CardRepository;

import java.util.ArrayList;
import java.util.List;

public class SquadRepository {
    private CardRepository cardStore;
    private SquadDatabaseHelper dbHelper;

    public SquadRepository(Context cont, CardRepository cardStore) {
        dbHelper = new SquadDatabaseHelper(cont);
        this.cardStore = cardStore;
    }

    /**
     * Returns the SavedSquad rows for one group, highest _id first, or an empty list when the
     * group has none.
     */
    public List loadSquads(String squadGroup) {
        SQLiteDatabase mDb = dbHelper.getReadableDatabase();
        String keyId = "_id";
        String keyName = "name";

        String[] columns = new String[]
                {keyId, "squad_prefix", "name", "score", "formation", "card_id1", "card_id2", "card_id3", "card_id4",
                        "card_id5", "card_id6", "card_id7", "card_id8", "card_id9", "card_id10", "card_id11",
                        "card_id12", "card_id13", "card_id14", "card_id15",
                        "card_id16", "card_id17", "card_id18", "card_id19", "card_id20", "card_id21", "card_id22", "card_id23"};

        Cursor cursor =
                mDb.query("entry", columns, "squad_prefix = ? ", new String[]{squadGroup}, null, null, keyId + " DESC");

        List squadList = new ArrayList();

        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                int id = cursor.getInt(cursor.getColumnIndex(keyId));
                String name = cursor.getString(cursor.getColumnIndex(keyName));
                String formation = cursor.getString(cursor.getColumnIndex("formation"));
                int score = cursor.getInt(cursor.getColumnIndex("score"));

                SavedSquad squad = new SavedSquad();
                squad.cardIds = new ArrayList();
                // cardIds always gets 23 entries, one per card column, including the nullable
                // columns past card_id11.
                for (int i = 1; i <= 23; ++i) {
                    squad.cardIds.add
                            (cursor.getInt(cursor.getColumnIndex("card_id" + i)));
                }

                squad.squadName = name;
                squad.teamRating = score;
                squad.squadId = id;
                squad.formation = formation;

                squadList.add(squad);

                cursor.moveToNext();
            }
        }

        cursor.close();
        mDb.close();

        return squadList;
    }

    /**
     * Returns true only when exactly one row had that id; an unknown id deletes nothing and
     * returns false.
     */
    public boolean deleteSquad(int id) {
        SQLiteDatabase mDb =
                dbHelper.getReadableDatabase();
        int r = mDb.delete("entry", "_id = ? ", new String[]{String.valueOf(id)});
        mDb.close();
        return r == 1;
    }

    /**
     * Card ids go to card_id1 upward in list order, so 15 ids fill card_id1 to card_id15 and leave
     * the rest NULL. Fewer than 11 ids break a NOT NULL constraint and more than 23 name a column
     * the table lacks; both make the insert throw.
     */
    public int saveSquad(String squadGroup, String name, int score, List squad, String formation) {
        SQLiteDatabase mDb = dbHelper.getWritableDatabase();

        ContentValues cv = new
                ContentValues();

        cv.put("squad_prefix", squadGroup);
        cv.put("name", name
        );
        cv.put("score", score);
        cv.put("formation", formation
        );

        for (int i = 0; i < squad.size(); ++i) {
            cv.put("card_id" + (i + 1), (Integer) squad.get(i));

        }
        // insertOrThrow returns the new row id, which loadSquads later reports as squadId; on
        // failure it throws SQLException rather than returning -1.
        int result = (int) mDb.insertOrThrow("entry", null, cv);
        mDb.close();
        return result;
    }
}
