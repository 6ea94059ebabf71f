/*
 * Records card drops, writing one dropped_card row per card id through the helper's writable
 * database. A later first-owner drop of a known card raises its flag to 1, and a stored 1 is never
 * lowered.
 */
package app.dropped;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DroppedCardStore {

    private final DroppedCardDbHelper helper;

    public DroppedCardStore(Context context) {
        helper = new DroppedCardDbHelper(context);
    }

    public int recordDrop(int cardId, boolean firstOwner) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long result = insertDroppedCard(db, cardId, firstOwner);
        // The row id is narrowed to int. The value -1 means the card id was already stored, or
        // that the insert failed.
        return (int) result;
    }

    private long insertDroppedCard(SQLiteDatabase db,
                                   int cardId,
                                   boolean firstOwner) {
        ContentValues values = new ContentValues();
        values.put("card_id", cardId);
        values.put("first_owner",
                firstOwner ? 1 : 0);

        // CONFLICT_IGNORE turns a duplicate card_id into a -1 result instead of an error, and the
        // step below relies on that value.
        long rowId = db.insertWithOnConflict(
                "dropped_card",
                null,
                values,
                SQLiteDatabase.CONFLICT_IGNORE
        );

        // If it was already inserted but now first owner, update it
        if (rowId == -1 && firstOwner) {
            ContentValues updateValues = new ContentValues();
            updateValues.put("first_owner", 1);

            // The first_owner = 0 condition leaves rows that already hold 1 unchanged. The
            // returned rowId stays -1 either way.
            db.update(
                    "dropped_card",
                    updateValues,
                    "card_id = ? AND first_owner = 0",
                    new String[] { String.valueOf(cardId) }
            );
        }

        return rowId;
    }
}
