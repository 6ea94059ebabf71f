/*
 * Appends and reads per-match score rows in the seasons table, grouped by a season number. The
 * static currentSeason is shared process-wide and selects which season deleteCurrentSeason and
 * loadCurrentSeason act on. Until it is assigned, they act on season -1.
 */
package app.career;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SeasonRepository {
    public static int currentSeason=-1;
    private SeasonDbHelper helper;

    public SeasonRepository(Context context) {
        this.helper = new SeasonDbHelper(context);
    }

    /**
     * Each call adds a new row, so repeated calls with the same season accumulate matches rather
     * than overwrite one.
     */
    public void insertSeason(int season, int scored, int lost) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv =new ContentValues();
        cv.put("season", season);
        cv.put("scored", scored);
        cv.put("lost", lost);
        db.insertOrThrow("seasons", null, cv);
        db.close();

    }

    /**
     * Removes every match row whose season equals currentSeason at the time of the call.
     */
    public void deleteCurrentSeason() {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.delete("seasons", "season = ? ",new String[]{String.valueOf(currentSeason)});
        db.close();

    }


    public List<ScoreRecord> loadCurrentSeason() {
        return loadSeason(currentSeason);
    }

    /**
     * Rows come newest first because they are ordered by match_num descending; an empty list means
     * the season has no matches.
     */
    public List<ScoreRecord> loadSeason(int season) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("seasons",new String[]{"match_num","scored","lost"},"season = ? ",new String[]{String.valueOf(season)},null,null,"match_num DESC");
        List<ScoreRecord> r = new ArrayList<>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int scored = cursor.getInt(cursor.getColumnIndex("scored"));
                int lost = cursor.getInt(cursor.getColumnIndex("lost"));
                ScoreRecord sr = new ScoreRecord();
                sr.scored = scored;
                sr.lost = lost;
                r.add(sr);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return r;
    }

}
