package stores;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One database for what the update check downloads: the upgrade packs (JSON), their card types
 * (JSON) and the one message image.
 */
class UpgradeDbHelper extends SQLiteOpenHelper {

    private static UpgradeDbHelper instance;
    private static Context instanceContext;

    /** One helper (and so one open database) for the process, shared by the three stores. */
    static synchronized UpgradeDbHelper get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instanceContext != app) {
            instance = new UpgradeDbHelper(app);
            instanceContext = app;
        }
        return instance;
    }

    private UpgradeDbHelper(Context context) {
        super(context, "Upgrades.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE packs (version INTEGER NOT NULL PRIMARY KEY, data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE card_types (version INTEGER NOT NULL PRIMARY KEY, data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE messages (_id INTEGER NOT NULL PRIMARY KEY, img BLOB, link TEXT, shown INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
