/*
 * Reads and accumulates per-card match totals in the entry table of the StatsDatabaseHelper
 * database. loadStats fetches the rows for a list of ids. saveStats first calls loadStats for the
 * incoming ids, then in one transaction inserts a row for each unknown id or adds the incoming
 * counts to the stored row. Each method opens and closes the database itself.
 */
package app.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerStatsRepository {

    private StatsDatabaseHelper dbHelper;

    public PlayerStatsRepository(Context context) {
        this.dbHelper = new StatsDatabaseHelper(context);
    }

    /**
     * Ids with no row are simply missing from the returned map.
     */
    public Map<Integer, PlayerStats> loadStats(List<Integer> inventoryIds) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = {"inventory_id", "yellows", "appearances", "red", "goals", "assists", "goals_lost"};


        // One ? placeholder per id, bound as strings; ids 4 and 9 give "inventory_id IN ( ?,?)"
        // with arguments "4" and "9".
        StringBuilder idsBuilder = new StringBuilder();
        String [] idsString = new String[inventoryIds.size()];
        int i = 0;
        for (int id : inventoryIds) {
            if (idsBuilder.length() != 0) {
                idsBuilder.append(",");
            }
            idsBuilder.append("?");
            idsString[i] = String.valueOf(id);
            i++;
        }

        Cursor cursor = db.query("entry", columns, "inventory_id IN ( " +idsBuilder+ ")", idsString, null, null, null);
        Map<Integer, PlayerStats> stats = new HashMap<Integer, PlayerStats>();
        if (cursor.moveToFirst()) {

            while(!cursor.isAfterLast()) {

                int inventoryId = cursor.getInt(cursor.getColumnIndex("inventory_id"));
                int yellows = cursor.getInt(cursor.getColumnIndex("yellows"));
                int red = cursor.getInt(cursor.getColumnIndex("red"));
                int goals = cursor.getInt(cursor.getColumnIndex("goals"));
                int appearances = cursor.getInt(cursor.getColumnIndex("appearances"));
                int assists = cursor.getInt(cursor.getColumnIndex("assists"));
                int goalsLost = cursor.getInt(cursor.getColumnIndex("goals_lost"));
                PlayerStats st = new PlayerStats();
                st.inventoryId = inventoryId;
                st.yellows = yellows;
                // The column is named red, the field reds.
                st.reds = red;
                st.assists = assists;
                st.goals = goals;
                st.appearances = appearances;
                st.goalsLost = goalsLost;

                stats.put(inventoryId, st);

                cursor.moveToNext();
            }
        }
        // Closes the cursor and the database before returning; saveStats opens its own writable
        // one afterwards.
        cursor.close();
        db.close();
        return stats;
    }

    public void saveStats(List<PlayerStats> newStats) {
        List<Integer> ids = new ArrayList<Integer>();
        for (PlayerStats playerStats : newStats) {
            ids.add(playerStats.inventoryId);
        }
        // Must come before getWritableDatabase, because loadStats closes the helper's database
        // when it finishes.
        Map<Integer, PlayerStats> oldStats = loadStats(ids);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();

            for (PlayerStats playerStats : newStats) {
                ContentValues values = new ContentValues();
                // A new card gets appearances 1 whatever the incoming value; the other counts are
                // stored as given.
                if (!oldStats.containsKey(playerStats.inventoryId)) {
                    values.put("inventory_id", playerStats.inventoryId);
                    values.put("appearances", 1);
                    values.put("red", playerStats.reds);
                    values.put("yellows", playerStats.yellows);
                    values.put("goals", playerStats.goals);
                    values.put("assists", playerStats.assists);
                    values.put("goals_lost", playerStats.goalsLost);
                    // Throws on failure, e.g. an id listed twice that had no row, whose second
                    // insert breaks the UNIQUE constraint; the finally block then ends the
                    // transaction without success, rolling back every row.
                    db.insertOrThrow("entry", null, values);
                } else {
                    // Existing rows gain one appearance and sum each count: stored goals 3 and
                    // appearances 4 plus incoming goals 2 become goals 5 and appearances 5. An
                    // existing id listed twice is updated from the same old values both times, so
                    // the later entry wins.
                    PlayerStats oldValues = oldStats.get(playerStats.inventoryId);
                    values.put("appearances", oldValues.appearances + 1);
                    values.put("red", playerStats.reds + oldValues.reds);
                    values.put("yellows", playerStats.yellows + oldValues.yellows);
                    values.put("goals", playerStats.goals + oldValues.goals);
                    values.put("assists", playerStats.assists + oldValues.assists);
                    values.put("goals_lost", playerStats.goalsLost + oldValues.goalsLost);
                    db.update("entry", values, "inventory_id = ? ", new String[] {String.valueOf(playerStats.inventoryId)});
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }

    }
}
