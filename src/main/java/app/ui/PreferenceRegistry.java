/*
 * Keeps PreferenceStore instances in a map keyed by name. register gives each store its
 * preferences file name and throws on a duplicate name. loadAll calls load on every registered
 * store, in the map's unspecified order.
 */
package app.ui;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class PreferenceRegistry {
    private final Context context;
    private Map prefs = new HashMap();

    protected PreferenceRegistry(Context context) {
        this.context = context;
    }

    public void loadAll() {
        Iterator it = prefs.values().iterator();
        while (it.hasNext()) {
            ((PreferenceStore) it.next()).load();
        }
    }

    protected void register(String prefName, PreferenceStore pref) {
        if (prefs.containsKey(prefName))
            throw new RuntimeException("Powielona nazwa prefName: " + prefName);

        pref.setPrefName(prefName);

        prefs.put(prefName, pref);
    }

}
