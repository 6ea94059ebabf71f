/*
 * Reads and writes per-node purchase counts in the local entry table, one row per tree id and node
 * id with its node_cnt. Each method opens its own database through MissionProgressDbHelper and
 * closes it before returning, so no connection is held between calls. The table has no uniqueness
 * constraint, so callers choose insertEntry for a node's first purchase and updateCount
 * afterwards, as SkillTreeFragment.buySkill does.
 */
package app.skilltree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionProgressDao {

    private MissionProgressDbHelper dbHelper;

    public MissionProgressDao(Context context) {
        dbHelper = new MissionProgressDbHelper(context);
    }

    public boolean clear() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int result = db.delete("entry", null, null);
        db.close();
        // delete with a null where clause removes every row and returns how many it removed, so
        // this is true for any count, including zero.
        return result >= 0;
    }

    public void updateCount(int treeId, int nodeId, int nodeCnt) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("node_cnt", nodeCnt);

        // Changes node_cnt on every row matching both ids; if no row matches, nothing is written
        // and no error is raised.
        db.update("entry", values, "tree_id = ? AND node_id = ? ", new String[]{String.valueOf(treeId), String.valueOf(nodeId)});

        db.close();
    }

    public void insertEntry(int treeId, int nodeId, int nodeCnt) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();

            values.put("tree_id", treeId);
            values.put("node_id", nodeId);
            values.put("node_cnt", nodeCnt);

            // insertOrThrow raises SQLException on failure, and the finally block still closes the
            // database.
            db.insertOrThrow("entry", null, values);
        } finally {
            db.close();
        }
    }

    public void insertAll(List<NodeEntry> nodeEntries) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            for (NodeEntry nodeEntry : nodeEntries) {
                ContentValues values = new ContentValues();

                values.put("tree_id", nodeEntry.treeId);
                values.put("node_id", nodeEntry.nodeId);
                // Every bulk-inserted node starts at a count of 1, whatever rows already exist for
                // it.
                values.put("node_cnt", 1);

                db.insertOrThrow("entry", null, values);
            }
        } finally {
            db.close();
        }

    }

    /**
     * Returns a map from node id to count for one tree; an unknown tree id gives an empty map.
     */
    public Map getNodeCounts(int treeId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();


        String[] columns = {"_id", "node_id", "node_cnt"};

        Cursor cursor = db.query("entry", columns, "tree_id = ? ", new String[]{String.valueOf(treeId)}, null, null, null);

        Map<Integer, Integer> counts = new HashMap<>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int nodeId = cursor.getInt(cursor.getColumnIndex("node_id"));
                int nodeCount = cursor.getInt(cursor.getColumnIndex("node_cnt"));
                // If several rows share a node_id, the last one the cursor returns wins.
                counts.put(nodeId, nodeCount);
                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();
        return counts;
    }

    public static class NodeEntry {
        public int treeId;
        public int nodeId;

        public NodeEntry(int treeId, int nodeId) {
            this.treeId = treeId;
            this.nodeId = nodeId;
        }
    }
}
