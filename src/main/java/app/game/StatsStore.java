/*
 * Builds a FutureCodesDbHelper from the given context and keeps it in a private field.
 */
package app.game;

import android.content.Context;

public class StatsStore {

    private FutureCodesDbHelper store;
    public StatsStore(Context context) {
        store = new FutureCodesDbHelper(context);

    }

}
