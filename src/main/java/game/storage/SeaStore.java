/*
 * Keeps a SeaDbHelper built from the given context and offers no operations.
 */
package game.storage;

import android.content.Context;

public class SeaStore {
	private SeaDbHelper helper;

	public SeaStore(Context context) {
		helper = new SeaDbHelper(context);
	}
}
