/*
 * Keeps recently played opponents in the SQLite table played_players through
 * PlayedPlayersDbHelper. save deletes any row with the same uid and then inserts a fresh row
 * stamped with the current time. As a result each uid appears at most once, and the latest invite
 * moves it to the top of getAll's descending list. Each method opens the database and closes it
 * before returning.
 */
package app.friendly;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayedPlayersStore {

    private SQLiteOpenHelper helper;

    public PlayedPlayersStore(Context context) {
        helper = new PlayedPlayersDbHelper(context);
    }

    public void deleteByUid(String uid) {
        SQLiteDatabase db = helper.getReadableDatabase();

        String selection = "uid = ? ";
        String[] selectionArgs = {uid};

        db.delete("played_players", selection, selectionArgs);
        db.close();
    }

    public List getAll() {
        SQLiteDatabase db = helper.getReadableDatabase();

        String[] projection = {
                "uid", "name", "badge_id", "last_played",
        };

        String sortOrder = "last_played" + " DESC";

        Cursor cursor = db.query(
                "played_players",
                projection,
                null,
                null,
                null,
                null,
                sortOrder
        );

        List players = new ArrayList();
        // An empty table gives an empty list.
        if (cursor.moveToFirst ()) {
            while (!cursor.isAfterLast()) {
                PlayedPlayer p = new PlayedPlayer();
                p.badgeId = cursor.getInt(cursor.getColumnIndex("badge_id"));
                p.uid = cursor.getString(cursor.getColumnIndex("uid"));
                p.name = cursor.getString(cursor.getColumnIndex("name"));
                p.lastPlayed = cursor.getLong(cursor.getColumnIndex("last_played"));
                players.add(p);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();

        return players;
    }

    public int save(PlayedPlayer player) {

        deleteByUid(player.uid);

        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("uid", player.uid);
        values.put("name", player.name);
        values.put("badge_id", player.badgeId);
        // The player's own lastPlayed is ignored, and the row always gets the time of saving.
        values.put("last_played", System.currentTimeMillis());

        // insertOrThrow raises an SQLException on failure instead of returning -1, and the row id
        // is narrowed to int.
        long newRowId = db.insertOrThrow("played_players", null, values);
        db.close();
        return (int) newRowId;
    }
}
