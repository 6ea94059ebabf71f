/*
 * Stores owned cases as rows in the mycases table, each tagged with a random GUID and a checksum
 * built from the GUID and case code. addCase writes rows and removeCase deletes them by row id.
 * listCases reads them back, skips rows whose checksum fails, and groups the rest per case code,
 * sorted by pack price. Each method opens its own database handle and closes it before returning.
 */
package cases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.packs2.PackCatalog;
import app.packs2.PackConfig;
import app.packs2.PackType;

import app.util.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CaseStore {
    private PackCatalog catalog;
    private CaseDbHelper dbHelper;

    public CaseStore(Context context, PackCatalog catalog) {
        dbHelper = new CaseDbHelper(context);
        this.catalog = catalog;
    }

    private String newGuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Argument order matters: it hashes guid followed by packType, and isValidChecksum must
     * concatenate the same way.
     */
    private int computeChecksum(String guid, String packType) {
        return (guid + packType).hashCode();
    }

    /**
     * Returns one CaseRecord per case code that the catalog knows. Each record holds its count of
     * valid rows and the highest _id in wins. The list is sorted by pack price, most expensive
     * first.
     */
    public List listCases() {
        List<CaseRecord> list = new ArrayList<>();
        List<String> GUIDs = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("mycases", new String[]{"_id", "guid", "case_code", CaseDbHelper.SC}, null, null, null, null, "_id DESC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // wins starts as the row _id and is reduced to the largest id per code during
                // grouping below.
                int wins = cursor.getInt(cursor.getColumnIndex("_id"));
                String packType = cursor.getString(cursor.getColumnIndex("case_code"));
                String GUID = cursor.getString(cursor.getColumnIndex("guid"));
                int sc = cursor.getInt(cursor.getColumnIndex(CaseDbHelper.SC));

                boolean validChecksum = isValidChecksum(packType, GUID, sc);

                if (validChecksum) {
                    // GUIDs and list are kept parallel, since both are added to together, so one
                    // index removes from both. A second row with an already seen GUID cancels the
                    // first, and neither is counted; a third would be added again.
                    int index = GUIDs.indexOf(GUID);
                    if (index != -1) {
                        GUIDs.remove(index);
                        list.remove(index);
                    } else {
                        if (catalog.getByKey(packType) != null) {
                            GUIDs.add(GUID);
                            CaseRecord record = new CaseRecord();
                            record.wins = wins;
                            record.caseCode = packType;
                            record.count = 1;
                            list.add(record);
                        }
                    }
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();

        // The first record of a code becomes the map entry, and later ones only bump its count and
        // raise wins. For example, ids 7 then 3 for code X give count 2 and wins 7.
        Map<String, CaseRecord> map = new HashMap<>();
        for (CaseRecord caseRecord : list) {
            final CaseRecord record = map.get(caseRecord.caseCode);
            if (record != null) {
                record.count++;
                if (record.wins < caseRecord.wins) {
                    record.wins = caseRecord.wins;
                }
            } else {
                map.put(caseRecord.caseCode, caseRecord);
            }
        }

        List<CaseRecord> recordList = new ArrayList<>(map.values());
        // Negating compareInts reverses the order to descending price. Every code reaching here
        // was found in the catalog while reading, so both lookups return a pack.
        Collections.sort(recordList, new Comparator<CaseRecord>() {
            @Override
            public int compare(CaseRecord o1, CaseRecord o2) {
                PackConfig p1 = (PackConfig) catalog.getByKey(o1.caseCode);
                PackConfig p2 = (PackConfig) catalog.getByKey(o2.caseCode);

                return -RandomUtils.compareInts(p1.getPrice(), p2.getPrice());
            }
        });
        return recordList;
    }

    /**
     * Returns the GUID stored for row id, or a newly generated random UUID when no row has that
     * id.
     */
    public String getGuid(int id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("mycases", new String[]{"guid"}, "_id = ? ", new String[]{String.valueOf(id)}, null, null, null);
        String value = UUID.randomUUID().toString();
        if (cursor.moveToFirst() && !cursor.isAfterLast()) {
            value = cursor.getString(cursor.getColumnIndex("guid"));
        }
        cursor.close();
        db.close();
        return value;
    }

    /**
     * Inserts one row with a new GUID and its checksum and returns the new _id cast to int.
     * insertOrThrow throws SQLException instead of returning -1 when the insert fails.
     */
    public int addCase(String packCode) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String GUID = newGuid();
        ContentValues values = new ContentValues();
        values.put("guid", GUID);
        values.put("case_code", packCode);
        values.put(CaseDbHelper.SC, computeChecksum(GUID, packCode));

        long rowId = db.insertOrThrow("mycases", null, values);
        db.close();
        return (int) rowId;
    }

    public int addCaseFor(PackType packType) {
       return addCase(packType.getKey());
    }

    /**
     * Recomputes the hash the same way addCase stored it and compares; a row edited outside
     * addCase fails unless its sc is recomputed too.
     */
    public boolean isValidChecksum(String packCode, String guid, int checksum) {
        return computeChecksum(guid, packCode) == checksum;
    }

    /**
     * _id is the primary key, so delete removes 0 or 1 rows, and true means the row existed.
     */
    public boolean removeCase(int rowId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int deleted = db.delete("mycases", "_id = ? ", new String[]{String.valueOf(rowId)});
        db.close();
        return deleted == 1;
    }
}
