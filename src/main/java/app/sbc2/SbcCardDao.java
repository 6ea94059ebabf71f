/*
 * Stores and reads pairs of inventory id and challenge code in the `sbc_new` table. Each method
 * opens the database through the helper, does a single operation and closes it again, so no
 * connection is held between calls.
 */
package app.sbc2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class SbcCardDao {
    private final SbcDatabaseHelper helper;

    public SbcCardDao(Context context) {
        this.helper = new SbcDatabaseHelper(context);
    }

    private List<Integer> readIds(Cursor cursor) {
        List<Integer> ids = new ArrayList();
        // Throws if the cursor lacks an `inventory_id` column.
        int index = cursor.getColumnIndexOrThrow("inventory_id");

        while(cursor.moveToNext()) {
            ids.add(cursor.getInt(index));
        }

        return ids;
    }

    public void removeCard(int inventoryId, String sbcCode) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        String where = "inventory_id = ? AND sbc_code = ?";
        String[] args = new String[]{String.valueOf(inventoryId), sbcCode};
        // Deletes only the row with this exact pair; other codes that use the same inventory id
        // stay.
        db.delete("sbc_new", where, args);
        db.close();
    }

    public List<Integer> getIdsByCode(String sbcCode) {
        SQLiteDatabase db = this.helper.getReadableDatabase();
        String[] columns = new String[]{"inventory_id"};
        String where = "sbc_code = ?";
        String[] args = new String[]{sbcCode};
        // Newest rows come first, because `_id` grows with each insert.
        Cursor cursor = db.query("sbc_new", columns, where, args, null, null, "_id DESC");
        List<Integer> ids = this.readIds(cursor);
        cursor.close();
        db.close();
        return ids;
    }

    public int addCard(int inventoryId, String sbcCode) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("inventory_id", inventoryId);
        values.put("sbc_code", sbcCode);
        // A pair that is already stored breaks the table's UNIQUE constraint, so this throws
        // instead of adding a duplicate.
        long id = db.insertOrThrow("sbc_new", (String)null, values);
        db.close();
        // The row id is narrowed from long to int.
        return (int)id;
    }
}
