/*
 * Caches the connection type (0 none, 1 cellular, 2 other) and keeps it current through a
 * default-network callback, so getConnectionType reads a field instead of querying
 * ConnectivityManager. The constructor seeds the cache from the parent's live query and then
 * registers the callback; release unregisters it.
 */
package app.shell;

import android.content.Context;

/*
 * Extends NetworkConnectivity with a registered network callback that caches the connection type.
 */
public final class NetworkMonitor extends NetworkConnectivity {
    public int connectionType;
    public final NetworkStateCallback stateCallback;

    public NetworkMonitor(Context context) {
        super(context);
        this.connectionType = 0;
        this.stateCallback = new NetworkStateCallback(this);
        // Without a ConnectivityManager the cache stays 0 and no callback is registered, so
        // release likewise does nothing.
        if (this.connectivityManager == null) {
            return;
        }

        // Seeding before registering means reads made before the first callback arrives still see
        // the current state.
        this.connectionType = super.getConnectionType();
        this.connectivityManager.registerDefaultNetworkCallback(this.stateCallback);
    }

    @Override
    public void release() {
        if (this.connectivityManager == null) return;
        this.connectivityManager.unregisterNetworkCallback(this.stateCallback);
    }

    @Override
    public int getConnectionType() {
        return this.connectionType;
    }
}
