/*
 * Keeps downloaded messages in the messages table of the shared UpgradeDbHelper database. save
 * inserts a row marked unshown, getMessage reads the newest unshown row by highest _id, markShown
 * flags rows as shown, and deleteAll empties the table.
 */
package stores;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvenix.smoqgames27.updatechecker.AdditionalMessage;

/**
 * The message image the update check downloaded, shown once at a later start.
 */
public class AdditionalMessageStore {
    private final UpgradeDbHelper helper;

    public AdditionalMessageStore(Context context) {
        helper = UpgradeDbHelper.get(context);
    }

    public void save(AdditionalMessage message) {
        ContentValues values = new ContentValues();
        values.put("img", message.messageImg);
        values.put("link", message.messageLink);
        // New rows start with shown 0, so getMessage can pick them.
        values.put("shown", 0);
        helper.getWritableDatabase().insert("messages", null, values);
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete("messages", null, null);
    }

    /**
     * The newest message not yet shown, or null.
     */
    public AdditionalMessage getMessage() {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The highest _id is the newest insert; LIMIT 1 returns one row even when several are
        // unshown.
        try (Cursor cursor = db.rawQuery("SELECT img, link FROM messages WHERE shown = ? ORDER BY _id DESC LIMIT 1",
                new String[]{"0"})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AdditionalMessage message = new AdditionalMessage();
            // The image is read back as a blob and the link as a string, matching the columns save
            // wrote.
            message.messageImg = cursor.getBlob(0);
            message.messageLink = cursor.getString(1);
            return message;
        }
    }

    public void markShown() {
        ContentValues values = new ContentValues();
        values.put("shown", 1);
        // There is no where clause, so every row is marked shown, not only the one getMessage
        // returned.
        helper.getWritableDatabase().update("messages", values, null, null);
    }
}
